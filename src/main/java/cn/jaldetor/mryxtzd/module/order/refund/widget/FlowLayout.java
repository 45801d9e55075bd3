/*
 * Lays out visible children left to right and wraps to a new line when the next child, margins
 * included, would pass the inner width. onMeasure groups the children into lines and records each
 * line's width and height in three parallel lists; onLayout reads those lists, so it depends on
 * the preceding measure pass. Each line starts left, centred or right according to the gravity
 * attribute. setMaxLine limits the number of lines, and children past the limit are placed on no
 * line and get no position. Children get MarginLayoutParams, which both passes cast to.
 */
package cn.jaldetor.mryxtzd.module.order.refund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.mryxtzd.module.order.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
      /**
       * One list of children per line; the same index in lineHeights and lineWidths gives that
       * line's height and width including margins.
       */
      protected List<List<View>> lineViews = new ArrayList<List<View>>();
      protected List < Integer > lineHeights = new ArrayList < Integer>();
     protected List < Integer > lineWidths = new ArrayList<Integer>();
      /**
       * Holds the line being filled during measure; onLayout also reuses it as its loop variable.
       */
      private List<View> currentLine = new ArrayList<View>();

      /**
       * Zero or less means no line limit.
       */
      private int maxLine = 0;

    private int gravity;

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OrderTagFlowLayout);
        // Unset gravity reads as -1, which takes the default left branch in getLineStartX.
        gravity = a.getInt(R.styleable.OrderTagFlowLayout_order_gravity, -1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Cleared on each pass so repeated measures do not pile up lines.
        lineViews.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();

          int width = 0;
        int lineWidth = 0;
          int height = 0;
        int lineHeight = 0;

          int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

              measureChild(child, widthMeasureSpec, heightMeasureSpec);
              MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
              int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Example: with an inner width of 300 and child widths 120, 120 and 100, the first two
            // fit (240), while 240 + 100 = 340 > 300 closes a line of width 240 and starts the
            // third child on a new line. A first child wider than 300 closes an empty line of
            // width 0 and height 0 before it.
            if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                  height += lineHeight;

                this.lineWidths.add(lineWidth);
                this.lineHeights.add(lineHeight);
                this.lineViews.add(currentLine);

                // The check runs right after a line is closed, so the child that caused the wrap
                // and every later child are left out.
                if(maxLine > 0 && lineViews.size() == maxLine) {    // 已达到最大行数
                    break;
                }

                currentLine = new ArrayList<View>();
                lineWidth = 0;
                lineHeight = 0;
            }
            currentLine.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The final line never triggers a wrap, so it is closed here, whether or not the last
        // child is GONE (unless the line limit already closed it).
        if (!currentLine.isEmpty() && !lineViews.contains(currentLine)) {
            this.lineWidths.add(lineWidth);
            this.lineHeights.add(lineHeight);
            this.lineViews.add(currentLine);
            width = Math.max(width, lineWidth);
            height += lineHeight;
        }
        // EXACTLY keeps the given size; otherwise the size is content plus padding and is not
        // clamped to an AT_MOST limit.
        setMeasuredDimension(
                (widthMode == MeasureSpec.EXACTLY) ? widthSize :
                        width + getPaddingLeft() + getPaddingRight(),

                (heightMode == MeasureSpec.EXACTLY) ? heightSize :
                        height + getPaddingTop() + getPaddingBottom()

        );
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();

        // The width available to content; gravity offsets are measured within it.
        int surfaceWidth = width - getPaddingLeft() - getPaddingRight();

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNum = lineViews.size();

        for (int i = 0; i < lineNum; i++) {
            currentLine = lineViews.get(i);

            int curLeft = getLineStartX(i, surfaceWidth);

            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                // Measure already skipped GONE children, so this only matters for a child hidden
                // after the last measure.
                if (child.getVisibility() == GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = curLeft + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);
                curLeft += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Lines stack by their recorded heights, which include the vertical margins.
            top += lineHeights.get(i);
        }
    }

    private int getLineStartX(int lineIndex, int surfaceWidth) {
        int startX;
        switch (gravity) {
            case 0: //center
                // Example: inner width 300 and line width 240 give (300 - 240) / 2 = 30 plus the
                // left padding.
                startX = (surfaceWidth - lineWidths.get(lineIndex)) / 2 + getPaddingLeft();
                break;
            case 1: //right
                // With the same numbers the line starts at 60 plus the left padding, so its right
                // edge meets the right padding.
                startX = surfaceWidth - lineWidths.get(lineIndex) + getPaddingLeft();
                break;
            case 2: //left
            default:
                startX = getPaddingLeft();
        }
        return startX;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params are required because onMeasure and onLayout cast each child's params to
        // MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Does not request a layout; the limit applies from the next measure pass.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }
}
