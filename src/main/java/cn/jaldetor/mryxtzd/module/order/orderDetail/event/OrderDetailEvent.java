package cn.jaldetor.mryxtzd.module.order.orderDetail.event;

import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.OrderDetail;

/**
 * An order's detail has been loaded (success, with detail) or could not be (message).
 */
public class OrderDetailEvent {
    public final boolean success;
    public final OrderDetail detail;
    public final String message;

    public OrderDetailEvent(boolean success, OrderDetail detail, String message) {
        this.success = success;
        this.detail = detail;
        this.message = message;
    }
}
