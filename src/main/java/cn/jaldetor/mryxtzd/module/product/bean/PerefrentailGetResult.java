package cn.jaldetor.mryxtzd.module.product.bean;

/**
 * The answer to claiming a voucher: whether it is now the user's, and the server's message.
 */
public class PerefrentailGetResult {
    private boolean success;
    private String voucherId;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
