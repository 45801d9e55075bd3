package cn.jaldetor.mryxtzd.module.order.refund.event;

/**
 * Posted on the default EventBus once a refund was applied for, so the after-sale lists load
 * again.
 */
public class RefundEvent {
    public final String orderId;
    public final String orderItemId;

    public RefundEvent(String orderId, String orderItemId) {
        this.orderId = orderId;
        this.orderItemId = orderItemId;
    }
}
