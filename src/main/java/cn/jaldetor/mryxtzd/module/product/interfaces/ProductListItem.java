package cn.jaldetor.mryxtzd.module.product.interfaces;

/**
 * A shelf cell holding a product; the shelf numbers its products as they load.
 */
public interface ProductListItem extends SkuItem {
    void setPosInProductList(int position);
}
