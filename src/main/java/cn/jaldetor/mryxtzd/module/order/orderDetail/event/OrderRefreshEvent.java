package cn.jaldetor.mryxtzd.module.order.orderDetail.event;

/**
 * Posted on the default EventBus after an order was cancelled or refunded, so the order lists
 * load again.
 */
public class OrderRefreshEvent {
}
