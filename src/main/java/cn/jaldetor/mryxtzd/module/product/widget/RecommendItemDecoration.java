/*
 * Item decoration for a horizontal recommendation list that adds spacing only at the two ends: the
 * first item gets a left inset and the last item a right inset, both from DensityUtils.dp2px with
 * 15, and items between get none.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.basiclib.utils.DensityUtils;

public class RecommendItemDecoration extends RecyclerView.ItemDecoration {

    public RecommendItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Needs an adapter on the RecyclerView. With a single item, position 0 matches the first
        // branch only, so that item gets the left inset and no right inset.
        int count = parent.getAdapter().getItemCount();
        if (pos == 0) {
            // 第一个
            outRect.set((int) DensityUtils.dp2px(parent.getContext(), 15), 0, 0, 0);
        } else if (pos == count - 1) {
            // 最后一个
            outRect.set(0, 0, (int) DensityUtils.dp2px(parent.getContext(), 15), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
