/*
 * Wraps one ProductBean as a product-list cell, extending BaseCellBean and implementing
 * ProductListItem, and reads from it through null-safe accessors. When the wrapped bean is null,
 * each getter returns a fixed fallback ("" for text, -1 for position, null for prices, false for
 * sold out) and the position setter does nothing.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import cn.jaldetor.mryxtzd.module.product.interfaces.ProductListItem;

public class NormalProductBean extends BaseCellBean implements ProductListItem {

    private ProductBean normalProducts;

    public ProductBean getNormalProducts() {
        return normalProducts;
    }

    public void setNormalProducts(ProductBean normalProducts) {
        this.normalProducts = normalProducts;
    }

    @Override
    public String getSku() {
        return normalProducts == null ? "" : normalProducts.getSku();
    }


    /**
     * Judged from stock == 0, not from ProductBean's own sellOut flag, so the two can disagree; a
     * negative stock counts as not sold out.
     */
    public boolean isSellOut() {
        return normalProducts != null && normalProducts.getStock() == 0;
    }

    public String getProductName() {
        return normalProducts != null ?
                normalProducts.getName() : "";
    }

    @Override
    public void setPosInProductList(int position) {
        if (normalProducts != null) {
            this.normalProducts.setPosInProductList(position);
        }
    }

    @Override
    public int getPosInProductList() {
        return normalProducts != null ?
                normalProducts.getPosInProductList() : -1;
    }

    /**
     * Needs both normalProducts and its PricePro to be non-null, else returns null, so callers
     * must check before use.
     */
    public PricePro.Price getVIPPrice() {
        return normalProducts != null && normalProducts.getPricePro() != null ?
                normalProducts.getPricePro().getVip() : null;
    }

    public PricePro.Price getPrice() {
        return normalProducts != null && normalProducts.getPricePro() != null ?
                normalProducts.getPricePro().getNoVip() : null;
    }
}
