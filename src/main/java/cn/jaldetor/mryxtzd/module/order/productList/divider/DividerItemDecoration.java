/*
 * Draws a divider drawable between the items of a RecyclerView that uses a LinearLayoutManager,
 * taking the drawable from the theme's listDivider attribute. getItemOffsets reserves a gap the
 * size of the drawable before every item except adapter position 0. onDrawOver paints the drawable
 * into those gaps on top of the children, and can add one more after the last visible child. The
 * orientation is read from the layout manager on every call, and any other layout manager makes
 * both callbacks throw IllegalStateException.
 */
package cn.jaldetor.mryxtzd.module.order.productList.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Taken from the theme. When it is null, both callbacks return early and the list is left
     * undecorated.
     */
    private Drawable divider;
    /**
     * When true, the draw loop starts at child index 0. When showLastDivider is true, one extra
     * divider is drawn past the last visible child. Both start false and nothing in this class
     * changes them.
     */
    private boolean showFirstDivider = false;
    private boolean showLastDivider = false;

    /**
     * Horizontal insets applied only in vertical orientation, to narrow each divider line.
     */
    private int leftOffset = 0;
    private int rightOffset = 0;

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // A one-entry attribute array, so the drawable is read back at index 0.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (divider == null) {
            return;
        }
        // Position 0 gets no gap. For example, with an intrinsic height of 2, every later item in
        // a vertical list is pushed down by 2px.
        if (parent.getChildPosition(view) < 1) {
            return;
        }

        if (getOrientation2(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        int dSize = 0;
        int orientation = getOrientation2(parent);
        int childCount = parent.getChildCount();

        if (orientation == LinearLayoutManager.VERTICAL) {
            dSize = divider.getIntrinsicHeight();
            left = parent.getPaddingLeft() + leftOffset;
            // The right edge stops inside the parent's right padding. Example: width 1080,
            // paddingRight 16 and rightOffset 0 give 1064.
            right = parent.getWidth() - parent.getPaddingRight() - rightOffset;
        } else { //horizontal
            dSize = divider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        // The index counts attached child views, not adapter positions.
        for (int i = showFirstDivider ? 0 : 1; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider ends at the outer edge of the child's top margin. Example: child
                // top 100, topMargin 8, dSize 2 gives bounds 90..92.
                top = child.getTop() - params.topMargin - dSize;
                bottom = top + dSize;
            } else { //horizontal
                left = child.getLeft() - params.leftMargin - dSize;
                right = left + dSize;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        // The childCount check avoids calling getChildAt(-1) on an empty list.
        if (showLastDivider && childCount > 0) {
            View child = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The extra divider sits just past the last child's bottom margin.
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dSize;
            } else { //horizontal
                left = child.getRight() + params.rightMargin;
                right = left + dSize;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

    }

    /**
     * Shared by both callbacks, so a layout manager that is not linear fails on the first layout
     * pass.
     */
    private int getOrientation2(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }

}
