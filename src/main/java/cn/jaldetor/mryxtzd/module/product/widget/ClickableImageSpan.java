package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * A picture inside a text that can be tapped (with ClickableMovementMethod on the TextView).
 */
public abstract class ClickableImageSpan extends ImageSpan {

    public ClickableImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public abstract void onSpanClick(View widget);
}
