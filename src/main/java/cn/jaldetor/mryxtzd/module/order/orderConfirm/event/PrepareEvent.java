package cn.jaldetor.mryxtzd.module.order.orderConfirm.event;

import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.ShoppingCartPrepare;

/**
 * The order has been prepared (data) or could not be (message).
 */
public class PrepareEvent {
    public final boolean success;
    public final ShoppingCartPrepare data;
    public final String message;

    public PrepareEvent(boolean success, ShoppingCartPrepare data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }
}
