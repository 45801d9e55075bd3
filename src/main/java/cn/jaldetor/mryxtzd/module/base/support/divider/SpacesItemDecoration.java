/*
 * Horizontal spacing between RecyclerView items: every item gets space px on its left except the
 * first, unless includeStart is set, and only the last item gets space on its right, when
 * includeEnd is set.
 */
package cn.jaldetor.mryxtzd.module.base.support.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private boolean includeEnd;
    private boolean includeStart;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int childCount = parent.getAdapter().getItemCount();
        if (pos == 0 && !includeStart) {
            outRect.left = 0;
        } else {
            outRect.left = space;
        }

        if (pos == childCount - 1 && includeEnd) {
            outRect.right = space;
        } else {
            outRect.right  = 0;
        }
    }
}
