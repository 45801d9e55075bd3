package cn.jaldetor.mryxtzd.module.base.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Non-scrolling vertical list for use inside other scrolling views: one row per adapter item,
 * rebuilt whenever the adapter's data changes. Row views are kept per position and handed back to
 * the adapter as convertView.
 */
public class VerticalListView extends LinearLayout {

    private BaseListAdapter adapter;
    private final SparseArray<View> cachedViews = new SparseArray<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    public VerticalListView(Context context) {
        this(context, null);
    }

    public VerticalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        cachedViews.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        refresh();
    }

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    private void refresh() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(this, cachedViews.get(i), i);
            cachedViews.put(i, view);
            addView(view);
        }
        for (int i = cachedViews.size() - 1; i >= 0; i--) {
            if (cachedViews.keyAt(i) >= count) {
                cachedViews.removeAt(i);
            }
        }
    }

    /**
     * Row views of the items shown, in order.
     */
    public List<View> getCacheViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            views.add(getChildAt(i));
        }
        return views;
    }
}
