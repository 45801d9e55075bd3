package cn.jaldetor.mryxtzd.module.base.event;

/**
 * Outcome of the delivery-station ("chrome") request for the current address. On success data is
 * the ChromeInfo and nightDelivery tells whether the address is served by a station; on failure
 * networkError says whether the request itself failed, and data is the message.
 */
public class NightDeliveryEvent {
    public final boolean success;
    public final boolean nightDelivery;
    public final boolean networkError;
    public final Object data;

    public NightDeliveryEvent(boolean success, boolean nightDelivery, boolean networkError, Object data) {
        this.success = success;
        this.nightDelivery = nightDelivery;
        this.networkError = networkError;
        this.data = data;
    }
}
