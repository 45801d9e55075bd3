package cn.jaldetor.mryxtzd.module.product.listener;

import android.widget.ImageView;

/**
 * Plays the fly-to-cart animation from a product's picture.
 */
public interface AddCartAnimationListener {
    void flyToCart(ImageView startView);
}
