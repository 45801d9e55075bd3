/*
 * Lays out tag views in a single horizontal row; a BaseListAdapter produces each view, and the
 * layout remembers it by position. setAdapter attaches this layout to the adapter as its
 * TagViewProvider. refreshTags then rebuilds all children from the adapter, caches each view and
 * wires its clicks to the TagClickListener with the tag's position. getChildView and getCacheViews
 * read the cached views back by position.
 */
package cn.jaldetor.mryxtzd.module.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jaldetor.mryxtzd.module.base.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * HorizontalTagLayout *
 *
 * Single-line horizontal layout for tag views
 */

public class HorizontalTagLayout extends LinearLayout implements TagViewProvider {

    private BaseListAdapter adapter;
    protected TagClickListener clickListener;
    private SparseArray<View> cachedViews;

    public interface TagClickListener {

        void onTagClick(int position, ViewGroup tv);
    }

    public HorizontalTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation();
    }

    private void initOrientation() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    ///////////////// adapter. ////////////////////////////////////////

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    /**
     * The adapter must be non-null here, since attach is called on it at once.
     */
    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
        this.adapter.attach(this);
    }

    @Override public synchronized void refreshTags() {

        // Every refresh starts from an empty layout and re-adds one child for each adapter
        // position.
        removeAllViews();

        int itemCount = adapter == null ? 0 : adapter.getCount();
        // Positions past the new count leave the cache; the others hand their view to the adapter
        // as convertView.
        while (cachedViews != null && cachedViews.size() > itemCount) {
            cachedViews.removeAt(cachedViews.size() - 1);
        }
        // With no adapter or a zero count the layout stays empty, and the cache has already been
        // trimmed to that count; a count of 0 empties it completely.
        if (adapter == null || itemCount <= 0) {
            return;
        }

        for (int i = 0; i < itemCount; i++) {
            View v = adapter.getView(this, i);
            // A position caches the view built by the latest refresh.
            cacheView(i, v);
            final int index = i;
            // The listener reads clickListener at click time, so a listener set after the refresh
            // still receives clicks. It is passed the tag's index and this layout, not the clicked
            // view.
            v.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onTagClick(index, HorizontalTagLayout.this);
                    }
                }
            });
            addView(v, i);
        }
    }

    /**
     * Creates the cache on first use; put replaces any earlier view stored at the same position.
     */
    protected void cacheView(int position, View v) {
        if (cachedViews == null) {
            cachedViews = new SparseArray<>();
        }
        cachedViews.put(position, v);
    }

    @Override public synchronized View getChildView(int position) {
        // Positions 0 to count-1 are the stored keys, so size serves as the bound. With 3 tags,
        // positions 0 to 2 return views and 3 or -1 return null.
        return cachedViews != null && position >= 0 && position < cachedViews.size()
                ? cachedViews.get(position)
                : null;
    }

    public void setTagLayoutClickListener(TagClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns a new list, empty when nothing is cached, with the views in position order found by
     * looking up keys 0 to size-1.
     */
    public List<View> getCacheViews() {
        List<View> textViews;
        if (cachedViews != null && cachedViews.size() > 0) {
            textViews = new ArrayList<>();
            for (int i = 0, size = cachedViews.size(); i < size; i++) {
                final int index = cachedViews.indexOfKey(i);
                if (index >= 0) {
                    textViews.add(cachedViews.valueAt(index));
                }
            }
        } else {
            textViews = new ArrayList<>();
        }

        return textViews;
    }
}
