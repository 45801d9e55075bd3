package cn.jaldetor.mryxtzd.module.order.api.params;

/**
 * Body of the after-sale items of one order (co/order/refund/itemDetails/).
 */
public class RequestParamRefundItemDetails {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
