/*
 * Adds a gap after every item except the last by setting one edge of its offsets. That edge is the
 * right one when the list uses a horizontal LinearLayoutManager, otherwise the bottom one.
 */
package cn.jaldetor.mryxtzd.module.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space (in dp) between neighbouring items of a linear list, none after the last.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacePx;

    public SpaceItemDecoration(Context context, int spaceDp) {
        // dp to px rounded to the nearest pixel, e.g. 5dp at density 1.5 gives 7.5 + 0.5 = 8.
        spacePx = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offset, and neither
        // does the last item.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any layout manager that is not a LinearLayoutManager falls to the vertical case and gets
        // bottom spacing.
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        if (horizontal) {
            outRect.right = spacePx;
        } else {
            outRect.bottom = spacePx;
        }
    }
}
