/*
 * Lays product tags out on a single row when cutting is on, and leaves layout to the parent class
 * otherwise. In cut mode each visible child is measured, placed left to right after its margins,
 * and collapsed to zero size if its right edge would pass the layout width. Tags that do not fit
 * are hidden rather than moved to another line.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.jaldetor.mryxtzd.module.base.widget.HorizontalTagLayout;

/**
 * 商品标签 特殊处理
 */
public class ProductTagLayout extends HorizontalTagLayout {

    /**
     * 内部切了一个tag 这里记录当前使用的LTR 宽度
     */
    private int xUsed = 0;
    /**
     * Set through setCut and read on each layout pass.
     */
    private boolean needCut = false;


    public ProductTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ProductTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setCut(boolean cut) {
        needCut = cut;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!needCut) {
            super.onLayout(changed, l, t, r, b);
            return;
        }

        xUsed = getPaddingLeft();

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView != null && childView.getVisibility() != GONE) {
                measureChild(childView, r - l, 0);
                // Children must carry LinearLayout.LayoutParams, or this cast throws
                // ClassCastException.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childView.getLayoutParams();

                xUsed += lp.leftMargin;
                // Example: width 300, xUsed 250 and a child 60 wide give 310 > 300, so the child
                // is laid out at 0,0,0,0 and takes no space.
                if (xUsed + childView.getMeasuredWidth() <= r - l) {
                    childView.layout(xUsed, getPaddingTop() + lp.topMargin, xUsed + childView.getMeasuredWidth(), getPaddingTop() + lp.topMargin + childView.getMeasuredHeight());
                } else {
                    childView.layout(0, 0, 0, 0);
                }

                // xUsed grows even past a cut tag, so every later tag is tested from that further
                // point.
                xUsed = xUsed + childView.getMeasuredWidth() + lp.rightMargin;
            }
        }
    }
}
