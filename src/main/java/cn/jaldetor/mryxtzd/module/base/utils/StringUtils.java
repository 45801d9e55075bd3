package cn.jaldetor.mryxtzd.module.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * String checks, time formatting and price formatting.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null and "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Content equality; two nulls are equal. */
    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    /**
     * Formats a duration as "HH:MM:SS" with two digits each (hours beyond 99 widen the first
     * field); a negative duration counts as 0. The context is not needed for the format.
     */
    public static String formatTime(Context context, long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Fen to yuan without rounding or padding: 1990 gives "19.9", 2000 "20", 1 "0.01".
     */
    public static String formatPrice(long fen) {
        return BigDecimal.valueOf(fen).divide(new BigDecimal(100)).toPlainString();
    }

    /** Same as formatTime: "HH:MM:SS". */
    public static String formatCountDown(Context context, long millis) {
        return formatTime(context, millis);
    }
}
