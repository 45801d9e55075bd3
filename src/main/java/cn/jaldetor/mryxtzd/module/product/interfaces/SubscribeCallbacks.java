package cn.jaldetor.mryxtzd.module.product.interfaces;

/**
 * A view with the "remind me when back in stock" button, and who hears it.
 */
public interface SubscribeCallbacks {

    interface SubscribeListener {
    }
}
