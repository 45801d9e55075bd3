package cn.jaldetor.mryxtzd.module.base.widget.banner.bean;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps page views that left the pager, per view type, so RecyclingPageAdapter can hand one back
 * to getView as its convertView instead of building a new one.
 */
public class RecycleBin {

    /** Pages kept per view type; more than the few a banner pager ever detaches are dropped. */
    private static final int MAX_SCRAP = 4;

    private final SparseArray<List<View>> scrapViews = new SparseArray<>();
    private int viewTypeCount = 1;

    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        this.viewTypeCount = viewTypeCount;
        scrapViews.clear();
    }

    /**
     * Takes a kept view of viewType out of the bin, or returns null.
     */
    public View getScrapView(int position, int viewType) {
        List<View> heap = scrapViews.get(viewType);
        if (heap == null || heap.isEmpty()) {
            return null;
        }
        return heap.remove(heap.size() - 1);
    }

    public void addScrapView(View view, int position, int viewType) {
        if (viewType < 0 || viewType >= viewTypeCount) {
            return;
        }
        List<View> heap = scrapViews.get(viewType);
        if (heap == null) {
            heap = new ArrayList<>();
            scrapViews.put(viewType, heap);
        }
        if (heap.size() < MAX_SCRAP && !heap.contains(view)) {
            heap.add(view);
        }
    }

    /**
     * Called on a data change: the pages on screen are not tracked here, so nothing moves; the
     * kept views stay and are rebound by getView when reused.
     */
    public void scrapActiveViews() {
    }
}
