package cn.jaldetor.mryxtzd.module.order.api.params;

/**
 * Body of a refund's progress (co/order/refund/progress): the order and its line.
 */
public class RequestParamRefundProgress {
    private String orderId;
    private String orderItemId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

}
