package cn.jaldetor.mryxtzd.module.order.api.params;

/**
 * Body of the order detail request (co/order/view/{id}); the id goes in the path too.
 */
public class RequestParamOrderDetail {
    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

}
