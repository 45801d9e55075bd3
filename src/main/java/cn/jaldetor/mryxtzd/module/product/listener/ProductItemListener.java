package cn.jaldetor.mryxtzd.module.product.listener;

import android.widget.ImageView;

/**
 * Taps on a product of a list: its buy button (the picture for the fly-to-cart animation, its
 * stock and position) and the product itself.
 */
public interface ProductItemListener {
    void addProduct(String sku, ImageView imageView, int stock, int position);

    void onClickItem(String sku, int position);
}
