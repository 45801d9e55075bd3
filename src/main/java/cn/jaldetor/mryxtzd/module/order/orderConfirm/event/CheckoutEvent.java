package cn.jaldetor.mryxtzd.module.order.orderConfirm.event;

/**
 * The order has been placed (data: the new order) or not: then message says why, couponInvalid
 * tells that the chosen coupon no longer applies, and needRefresh that the prepared order is out
 * of date and must be prepared again.
 */
public class CheckoutEvent {
    /** The server's code for a prepared order that no longer holds. */
    public static final int CODE_PREPARE_EXPIRED = 4100;
    /** The server's code for a coupon that can't be used any more. */
    public static final int CODE_COUPON_INVALID = 4101;

    public final boolean success;
    public final Order data;
    public final int code;
    public final String message;
    public final boolean couponInvalid;

    public CheckoutEvent(boolean success, Order data, int code, String message) {
        this.success = success;
        this.data = data;
        this.code = code;
        this.message = message;
        this.couponInvalid = code == CODE_COUPON_INVALID;
    }

    public boolean needRefresh() {
        return code == CODE_PREPARE_EXPIRED;
    }

    /** The placed order. */
    public static class Order {
        public int orderId;
        public String orderNo;
        public int orderType;
    }
}
