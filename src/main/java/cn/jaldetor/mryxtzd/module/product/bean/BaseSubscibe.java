/*
 * Contract for an item identified by SKU whose subscription flag can be set.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

public interface BaseSubscibe {
    /**
     * sku
     */
    String getSku();

    void setSubscibe(boolean isSubscibe);
}
