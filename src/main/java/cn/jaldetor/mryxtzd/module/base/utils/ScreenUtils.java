package cn.jaldetor.mryxtzd.module.base.utils;

import android.content.Context;
import android.content.res.Resources;

import cn.jaldetor.mryxtzd.module.base.manager.AppContextManager;

/**
 * Screen size and dp conversion. The context-free calls use AppContextManager's context.
 * ScreenUtils2 and DisplayUtils reach the same code.
 */
public class ScreenUtils {

    protected ScreenUtils() {
    }

    public static Resources getResources() {
        return AppContextManager.getContext().getResources();
    }

    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /** dp to px on the given context, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dp) {
        return toPx(context.getResources(), dp);
    }

    public static int dpToPx(float dp) {
        return toPx(getResources(), dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    private static int toPx(Resources resources, float dp) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }
}
