/*
 * Converts dp to pixels using the context's display density; the other names give the same result
 * as dp2px.
 */
package cn.jaldetor.basiclib.utils;

import android.content.Context;

/**
 * dp to pixels with the display density of the given context.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    /**
     * The result is not rounded: 16dp at density 2.0 gives 32.0, and 10dp at density 1.5 gives
     * 15.0.
     */
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Same result as dp2px.
     */
    public static float dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
