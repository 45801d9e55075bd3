package cn.jaldetor.mryxtzd.module.order.api.params;

/**
 * Body of the cancel and the declined-reason requests: the order, the status it is cancelled from, the reason chosen.
 */
public class RequestParamOrderCancel {
    private int orderId;
    private String status;
    private String reason;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
