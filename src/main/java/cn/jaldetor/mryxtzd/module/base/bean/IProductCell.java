/*
 * Contract for a product cell in a list: subscribed flag, position in that list, product name and
 * SKU.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

public interface IProductCell {
    /**
     * 设置是否收藏
     */
    void setSubscribe(boolean isSubscribe);

    int getPosInProductList();

    void setPosInProductList(int posInProductList);

    String getProductName();

    String getSku();
}
