package cn.jaldetor.mryxtzd.module.product.utils;

import android.content.Context;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;

import java.util.Locale;

/**
 * Screen sizes and the colour and time values the product cells show.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A server colour (0xRRGGBB without alpha) made opaque.
     */
    public static int adaptValue(int color) {
        return CollectionUtils.formatColor(color);
    }

    public static int formatColor(int color) {
        return CollectionUtils.formatColor(color);
    }

    public static int strokeColor(int color) {
        return CollectionUtils.strokeColor(color);
    }

    /**
     * Seconds as six digits "HHMMSS", two a field (read digit by digit by the count-down); a
     * negative count shows as zero.
     */
    public static String formatTime(Context context, long second) {
        long s = Math.max(0, second);
        return String.format(Locale.US, "%02d%02d%02d", s / 3600, s % 3600 / 60, s % 60);
    }
}
