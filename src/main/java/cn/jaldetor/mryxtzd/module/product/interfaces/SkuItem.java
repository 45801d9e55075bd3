package cn.jaldetor.mryxtzd.module.product.interfaces;

/**
 * A list entry that shows one product: its sku and its position among the list's products.
 */
public interface SkuItem {
    String getSku();

    int getPosInProductList();
}
