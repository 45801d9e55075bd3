/*
 * Singleton that turns detail-page actions into StatisticsManager.trackEvent calls. Each call
 * passes an event name followed by alternating key and value arguments.
 */
package cn.jaldetor.mryxtzd.module.product.track;

import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;

import java.util.List;

/**
 * The detail page's statistics events.
 */
public final class ProductTracker {
    private static final ProductTracker INSTANCE = new ProductTracker();

    private ProductTracker() {
    }

    public static ProductTracker getInstance() {
        return INSTANCE;
    }

    public void trackView(String sku, String tag, List<String> recommendSkus) {
        StatisticsManager.trackEvent("view_product", "sku", sku, "tag", tag, "recommend_sku", recommendSkus);
    }

    /**
     * Same add_cart event as trackAddCart, but without pos and tag.
     */
    public void trackAddToCart(String sku) {
        StatisticsManager.trackEvent("add_cart", "action", "add", "sku", sku);
    }

    /**
     * The skus and positions go as two separate list values, under the keys sku and pos.
     */
    public void trackExposure(String tag, List<String> skus, List<Integer> positions) {
        StatisticsManager.trackEvent("exposure_product", "tag", tag, "sku", skus, "pos", positions);
    }

    public void trackAddCart(String sku, int pos, String tag) {
        StatisticsManager.trackEvent("add_cart", "action", "add", "sku", sku, "pos", pos, "tag", tag);
    }

    /**
     * Removal shares the add_cart event name and is told apart only by action remove.
     */
    public void trackRemoveCart(String sku, int pos, String tag) {
        StatisticsManager.trackEvent("add_cart", "action", "remove", "sku", sku, "pos", pos, "tag", tag);
    }
}
