package cn.jaldetor.mryxtzd.module.order.orderConfirm.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class UnderLineTextView extends TextView {
    public UnderLineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyUnderline();
    }

    public UnderLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyUnderline();
    }

    /**
     * Runs from both constructors. setFlags replaces the paint's whole flag set with underline
     * only.
     */
    private void applyUnderline() {
        getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
}
