/*
 * A StaggeredGridLayoutManager that takes a GridLayoutManager SpanSizeLookup. Before each measure
 * pass it walks every adapter position and marks the view of any item whose span size is above 1
 * as full-span, then measures as usual. setSpanSizeLookup must be called before the first measure,
 * since onMeasure calls the lookup without a null check.
 */
package cn.jaldetor.mryxtzd.module.base.support.layoutmanager;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private final String simpleName = getClass().getSimpleName();


    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup=spanSizeLookup;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        // Items spanning more than one column are laid out across the full width
        for (int i=0;i<getItemCount();i++) {
            int position=i;
            if (spanSizeLookup.getSpanSize(position)>1){
                try {
                    // Any failure getting or marking a view is printed, and that item keeps its
                    // normal span.
                    View view = recycler.getViewForPosition(position);
                    if (view != null) {
                        StaggeredGridLayoutManager.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                        layoutParams.setFullSpan(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        super.onMeasure(recycler, state, widthSpec, heightSpec);

    }
}
