/*
 * Shows a price held in fen as yuan with the RMB sign, dropping trailing zeros from the decimal
 * part.
 */
package cn.jaldetor.mryxtzd.module.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Shows a price given in fen (1/100 yuan) as yuan with the RMB sign, e.g. 1250 as "¥12.5".
 */
public class PriceTextView extends TextView {

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPriceWithRMB(long priceInFen) {
        setText("¥" + formatYuan(priceInFen));
    }

    static String formatYuan(long priceInFen) {
        BigDecimal yuan = BigDecimal.valueOf(priceInFen).movePointLeft(2).stripTrailingZeros();
        // Example: 1000 fen becomes 10.00, which stripTrailingZeros turns into 1E+1 with scale -1;
        // setScale(0) brings back "10". 1250 stays "12.5".
        return yuan.scale() < 0 ? yuan.setScale(0).toPlainString() : yuan.toPlainString();
    }
}
