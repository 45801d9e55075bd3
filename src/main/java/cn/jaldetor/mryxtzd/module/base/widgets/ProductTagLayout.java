package cn.jaldetor.mryxtzd.module.base.widgets;

import android.content.Context;
import android.util.AttributeSet;

import cn.jaldetor.mryxtzd.module.base.widget.HorizontalTagLayout;

/**
 * Single row of product tags in order lists.
 */
public class ProductTagLayout extends HorizontalTagLayout {

    public ProductTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
