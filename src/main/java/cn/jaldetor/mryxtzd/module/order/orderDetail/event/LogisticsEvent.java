package cn.jaldetor.mryxtzd.module.order.orderDetail.event;

import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.Logistic;

import java.util.List;

/**
 * Posted on the default EventBus with an order's logistics trace, newest first.
 */
public class LogisticsEvent {
    public final boolean success;
    public final List<Logistic> logistics;

    public LogisticsEvent(boolean success, List<Logistic> logistics) {
        this.success = success;
        this.logistics = logistics;
    }
}
