/*
 * Extends TextView so its text is always drawn underlined: both constructors add the underline
 * paint flag right after the base setup.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class UnderLineTextView extends TextView {
    /**
     * Both constructors take an AttributeSet, so the view is meant to be built from a layout or
     * with explicit attributes.
     */
    public UnderLineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyUnderline();
    }

    public UnderLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyUnderline();
    }

    /**
     * Runs from both constructors. Adds the underline flag to the paint's existing flag set.
     */
    private void applyUnderline() {
        getPaint().setFlags(getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
