package cn.jaldetor.mryxtzd.module.order.api.params;

/**
 * Body of the after-pay call: the order that was paid.
 */
public class RequestParamAfterPay {
    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
