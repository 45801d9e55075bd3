package cn.jaldetor.mryxtzd.module.base.utils;

import android.content.Context;

import java.math.BigDecimal;

/**
 * StringUtils plus price formatting; isEmpty and the rest come from StringUtils.
 */
public final class StringUtils2 extends StringUtils {

    private StringUtils2() {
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
