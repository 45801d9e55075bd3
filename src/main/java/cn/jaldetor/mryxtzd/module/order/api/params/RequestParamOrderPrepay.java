package cn.jaldetor.mryxtzd.module.order.api.params;

/**
 * Body of the prepay call: the order to pay and the pay way ("wxpay", "alipay", ...).
 */
public class RequestParamOrderPrepay {
    private int orderId;
    private String payWay;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }
}
