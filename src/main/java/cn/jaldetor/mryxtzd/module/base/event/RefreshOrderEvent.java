package cn.jaldetor.mryxtzd.module.base.event;

/**
 * Asks the order-confirm screen to request its prepared order again.
 */
public class RefreshOrderEvent {
}
