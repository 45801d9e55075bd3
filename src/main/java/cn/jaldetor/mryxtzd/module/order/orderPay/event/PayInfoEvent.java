package cn.jaldetor.mryxtzd.module.order.orderPay.event;

import cn.jaldetor.mryxtzd.module.order.orderPay.bean.PayInfo;

/**
 * The pay parameters of an order (data) for the pay SDK, or a failure (message).
 */
public class PayInfoEvent {
    public final boolean success;
    public final PayInfo data;
    public final String message;

    public PayInfoEvent(boolean success, PayInfo data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }
}
