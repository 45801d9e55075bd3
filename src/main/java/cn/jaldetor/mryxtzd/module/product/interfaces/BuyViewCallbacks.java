package cn.jaldetor.mryxtzd.module.product.interfaces;

/**
 * A view with buy buttons, and what its buttons report.
 */
public interface BuyViewCallbacks {

    interface ActionCallback {
        void onBuyClicked();

        void onPromotionClicked();

        /**
         * The buy view's count stepper changed; nothing to do by default.
         */
        default void onCartChanged() {
        }

        /**
         * Delivery tomorrow was chosen; nothing to do by default.
         */
        default void onDeliveryTomorrowClicked() {
        }
    }
}
