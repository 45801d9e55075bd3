package cn.jaldetor.mryxtzd.module.order.api.params;

import java.util.List;

/**
 * Body of a refund application (co/order/refund/apply): the order line, the share of its amount
 * asked back (a FillOutRefundForm.RefundPaymentType key), the issue tag chosen, the problem's
 * degree, the note, and the URLs of the uploaded photos.
 */
public class RequestParamCommitRefund {
    private String orderId;
    private String orderItemId;
    private String refundPaymentType;
    private String attachTag;
    private String brokenLabel;
    private String customerMsg;
    private List<String> images;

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

    public String getRefundPaymentType() {
        return refundPaymentType;
    }

    public void setRefundPaymentType(String refundPaymentType) {
        this.refundPaymentType = refundPaymentType;
    }

    public String getAttachTag() {
        return attachTag;
    }

    public void setAttachTag(String attachTag) {
        this.attachTag = attachTag;
    }

    public String getBrokenLabel() {
        return brokenLabel;
    }

    public void setBrokenLabel(String brokenLabel) {
        this.brokenLabel = brokenLabel;
    }

    public String getCustomerMsg() {
        return customerMsg;
    }

    public void setCustomerMsg(String customerMsg) {
        this.customerMsg = customerMsg;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
