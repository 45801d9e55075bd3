package cn.jaldetor.mryxtzd.module.product.utils;

import java.math.BigDecimal;

/**
 * Text helpers of the product pages: emptiness, prices in fen shown as yuan, counts.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Fen as yuan without trailing zeros: 1990 gives "19.9", 2000 "20", 1 "0.01".
     */
    public static String formatPrice(long fen) {
        return BigDecimal.valueOf(fen).divide(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString();
    }

    /**
     * Fen as yuan with two decimals: 1990 gives "19.90".
     */
    public static String formatPriceValue(long fen) {
        return BigDecimal.valueOf(fen).divide(BigDecimal.valueOf(100)).setScale(2).toPlainString();
    }

    /**
     * An amount in fen as yuan; counts from the server (earnings) come in fen as well.
     */
    public static String formatCount(long fen) {
        return formatPrice(fen);
    }
}
