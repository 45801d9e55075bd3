package cn.jaldetor.mryxtzd.module.order.orderPay.event;

/**
 * An order was cancelled (data: the server's text for the user) or could not be (message).
 */
public class CancelOrderEvent {
    public final boolean success;
    public final String data;
    public final String message;

    public CancelOrderEvent(boolean success, String data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }
}
