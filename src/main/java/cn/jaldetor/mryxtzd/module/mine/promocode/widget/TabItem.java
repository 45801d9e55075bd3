/*
 * Declares a tab entry in layout XML. When inflated, it reads its text, icon and custom layout
 * resource from the design library's TabItem attributes and holds them in final fields.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.R;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.view.View;

public final class TabItem extends View {

    final CharSequence text;
    final Drawable icon;
    final int layoutResId;

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TintTypedArray array = TintTypedArray.obtainStyledAttributes(context, attrs,
                R.styleable.TabItem);
        text = array.getText(R.styleable.TabItem_android_text);
        icon = array.getDrawable(R.styleable.TabItem_android_icon);
        // Yields 0 when no custom layout attribute was given.
        layoutResId = array.getResourceId(R.styleable.TabItem_android_layout, 0);
        // The typed array is recycled once all three values are read, so the framework can reuse
        // it.
        array.recycle();
    }

}
