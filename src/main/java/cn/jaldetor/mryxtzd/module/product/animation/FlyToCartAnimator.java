/*
 * Plays the fly-to-cart effect once for each start() call. A new ImageView holding a copy of the
 * picture's drawable is added to the window's decor view, then moved toward the cart while
 * shrinking to a fifth, with all four animators running together for 600 ms. target and cartWidth
 * are fixed for each instance. The listener that removes the added view is attached before the
 * caller's listener, if one is given.
 */
package cn.jaldetor.mryxtzd.module.product.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The add-to-cart animation: a copy of the product's picture shrinks and flies from where the
 * picture is on screen to the cart (target: the cart icon's screen position, cartWidth its width).
 */
public class FlyToCartAnimator {
    private static final long DURATION = 600;

    private final int[] target;
    private final int cartWidth;
    private final Animator.AnimatorListener listener;

    public FlyToCartAnimator(int[] target, int cartWidth, Animator.AnimatorListener listener) {
        this.target = target;
        this.cartWidth = cartWidth;
        this.listener = listener;
    }

    public void start(Activity activity, ImageView startView) {
        if (activity == null || activity.isFinishing() || startView == null || startView.getDrawable() == null) {
            return;
        }
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int[] start = new int[2];
        startView.getLocationOnScreen(start);
        int[] rootLocation = new int[2];
        root.getLocationOnScreen(rootLocation);

        final ImageView flying = new ImageView(activity);
        // A drawable with a constant state gets a new instance of its own; without one, both views
        // share the same drawable object.
        flying.setImageDrawable(startView.getDrawable().getConstantState() == null ? startView.getDrawable()
                : startView.getDrawable().getConstantState().newDrawable());
        // The flying view is a square as big as the picture's shorter side, and at least 1 px: a
        // 300 x 200 picture flies as 200 x 200.
        int size = Math.max(1, Math.min(startView.getWidth(), startView.getHeight()));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        root.addView(flying, params);
        float fromX = start[0] - rootLocation[0];
        float fromY = start[1] - rootLocation[1];
        // Scaling pivots on the view's centre by default, so the centre lands at toX + size/2. For
        // example, target (900, 100), root at (0, 0), cartWidth 60 and size 200 give toX = 830 and
        // toY = 0, which puts the centre at (930, 100), the middle of the cart's top edge.
        float toX = target[0] - rootLocation[0] + cartWidth / 2f - size / 2f;
        float toY = target[1] - rootLocation[1] - size / 2f;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(flying, View.TRANSLATION_X, fromX, toX),
                ObjectAnimator.ofFloat(flying, View.TRANSLATION_Y, fromY, toY),
                ObjectAnimator.ofFloat(flying, View.SCALE_X, 1f, 0.2f),
                ObjectAnimator.ofFloat(flying, View.SCALE_Y, 1f, 0.2f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(flying);
            }
        });
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
