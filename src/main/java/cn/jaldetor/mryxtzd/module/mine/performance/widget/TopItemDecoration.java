/*
 * Adds vertical spacing above every RecyclerView item except the first. The gap is given in dp and
 * converted to pixels once, at construction.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;

public class TopItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private static int DEFAULT_SPACING = 10;

    public TopItemDecoration() {
        this(DEFAULT_SPACING);
    }

    public TopItemDecoration(int spacing) {
        // The given value is treated as dp and stored as pixels, so getItemOffsets does no
        // conversion per item.
        this.spacing = ScreenUtils.dp2px(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        parent.getAdapter().getItemCount();


        // Adapter position 0 gets no top offset and starts flush. Later items are pushed down by
        // spacing, so gaps appear only between items.
        if (position == 0) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, spacing, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }
}
