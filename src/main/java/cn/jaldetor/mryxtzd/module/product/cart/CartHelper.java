/*
 * animateAddToCart reads the cart icon's position on screen and runs FlyToCartAnimator from the
 * product picture toward it. Only when that flight ends does it call bounce, which scales the icon
 * and the count badge up and back in one AnimatorSet.
 */
package cn.jaldetor.mryxtzd.module.product.cart;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.mryxtzd.module.product.animation.FlyToCartAnimator;

/**
 * The detail page's add-to-cart animation: the product's picture flies into the bottom menu's
 * cart icon, which then bounces together with its count badge.
 */
public class CartHelper {
    private final View addButton;
    private final View cartIcon;
    private final View countBadge;

    public CartHelper(View addButton, View cartIcon, View countBadge) {
        this.addButton = addButton;
        this.cartIcon = cartIcon;
        this.countBadge = countBadge;
    }

    public void animateAddToCart(Activity activity, ImageView productImage) {
        // Without a cart icon there is no target, so neither the flight nor the bounce runs.
        if (cartIcon == null) {
            return;
        }
        int[] target = new int[2];
        // Fills target with the icon's x and y on screen, the point the picture flies to.
        cartIcon.getLocationOnScreen(target);
        new FlyToCartAnimator(target, cartIcon.getWidth(), new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                bounce();
            }
        }).start(activity, productImage);
    }

    private void bounce() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(cartIcon, View.SCALE_X, 1f, 1.2f, 1f),
                ObjectAnimator.ofFloat(cartIcon, View.SCALE_Y, 1f, 1.2f, 1f));
        // A missing badge is skipped, while the icon still bounces.
        if (countBadge != null) {
            set.playTogether(ObjectAnimator.ofFloat(countBadge, View.SCALE_X, 1f, 1.2f, 1f),
                    ObjectAnimator.ofFloat(countBadge, View.SCALE_Y, 1f, 1.2f, 1f));
        }
        // Sets each child animation to 300 ms.
        set.setDuration(300);
        set.start();
    }
}
