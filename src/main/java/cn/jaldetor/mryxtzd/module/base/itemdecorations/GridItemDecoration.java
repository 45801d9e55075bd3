package cn.jaldetor.mryxtzd.module.base.itemdecorations;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps (spacing dp, 4 by default) between the cells of a GridLayoutManager grid of one-span
 * items: between columns and between rows, none on the outer edges, every cell the same width.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int spacingDp = 4;

    public void setSpacing(int spacingDp) {
        this.spacingDp = spacingDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (position == RecyclerView.NO_POSITION || !(manager instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) manager).getSpanCount();
        int spacing = (int) (spacingDp * parent.getResources().getDisplayMetrics().density + 0.5f);
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
