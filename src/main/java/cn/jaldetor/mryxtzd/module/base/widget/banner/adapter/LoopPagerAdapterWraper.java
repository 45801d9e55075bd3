/*
 * Wraps another pager adapter so that a ViewPager can loop. When loop is on, the count gains one
 * extra page before and after the real pages, and virtual positions are mapped back to real ones
 * before pages are created or destroyed in the wrapped adapter. Data changes in the wrapped
 * adapter reach the wrapper through a registered observer, which also clears the edge-page cache.
 * With cacheEdgePages on, pages at the first and last real virtual positions are parked instead of
 * destroyed, and they are handed back on the next instantiate at the same position. Other pager
 * callbacks pass straight through.
 */
package cn.jaldetor.mryxtzd.module.base.widget.banner.adapter;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class LoopPagerAdapterWraper extends PagerAdapter {
    private PagerAdapter adapter;
    private boolean      loop;
    private boolean      cacheEdgePages;

    /**
     * Keyed by virtual position. Entries are added in destroyItem and removed when they are reused
     * in instantiateItem or when data changes.
     */
    private SparseArray<CachedItem> cachedItems = new SparseArray<>();

    public LoopPagerAdapterWraper(PagerAdapter adapter, boolean loop) {
        super();
        this.adapter = adapter;
        this.loop = loop;
        // Without this observer the wrapper's count would not refresh when the wrapped adapter's
        // data changes.
        this.adapter.registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setCacheEdgePages(boolean cacheEdgePages) {
        this.cacheEdgePages = cacheEdgePages;
    }

    @Override
    public void notifyDataSetChanged() {
        // Cached pages belong to the old data, so they are dropped before the pager recomputes.
        cachedItems.clear();
        super.notifyDataSetChanged();
    }

    public int toRealPosition(int position) {
        if (loop) {
            int realCount = getRealCount();
            if (realCount == 0) {
                position = 0;
            } else {
                // Virtual position 1 is real position 0. With 3 real pages, virtual 0 gives
                // (0-1)%3 = -1, corrected to 2 (the last page), and virtual 4 gives 3%3 = 0 (the
                // first page).
                position = (position - 1) % realCount;
                if (position < 0) {
                    position += realCount;
                }
            }
        }
        return position;
    }

    public int toVirtualPosition(int realPosition) {
        if (loop) {
            return realPosition + 1;
        }
        return realPosition;
    }

    private int getLeadingOffset() {
        return loop ? 1 : 0;
    }

    private int getTrailingPosition() {
        // Virtual position of the last real page. With loop on and 3 pages it is 1+3-1 = 3; with
        // loop off it is 2.
        return loop ? getLeadingOffset() + getRealCount() - 1 : getRealCount() - 1;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public int getCount() {
        // Adds the two edge copies, so 3 real pages give 5 virtual ones. With no pages and loop
        // on, the count is still 2.
        return loop ? adapter.getCount() + 2 : getRealCount();
    }

    public PagerAdapter getRealAdapter() {
        return adapter;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For a FragmentStatePagerAdapter, the position passed on is the virtual one and is not
        // converted by toRealPosition.
        if (adapter instanceof FragmentStatePagerAdapter) {
            if (cacheEdgePages) {
                CachedItem cachedItem = cachedItems.get(position);
                if (cachedItem != null) {
                    cachedItems.remove(position);
                    return cachedItem.item;
                }
            }
            return adapter.instantiateItem(container, position);
        }

        if (cacheEdgePages) {
            CachedItem cachedItem = cachedItems.get(position);
            if (cachedItem != null) {
                cachedItems.remove(position);
                return cachedItem.item;
            }
        }
        return adapter.instantiateItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int leadingOffset = getLeadingOffset();
        int trailingPosition = getTrailingPosition();

        if (adapter instanceof FragmentStatePagerAdapter) {
            // Only the two edge positions are cached; for them the wrapped adapter's destroyItem
            // is skipped until the page is reused or the cache is cleared.
            if (cacheEdgePages && (position == leadingOffset || position == trailingPosition)) {
                cachedItems.put(position, new CachedItem(object));
            } else {
                adapter.destroyItem(container, position, object);
            }
        } else {
            if (cacheEdgePages && (position == leadingOffset || position == trailingPosition)) {
                cachedItems.put(position, new CachedItem(object));
            } else {
                adapter.destroyItem(container, toRealPosition(position), object);
            }
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        adapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, position, object);
    }

    public static class CachedItem {
        Object item;

        public CachedItem(Object item) {
            super();
            this.item = item;
        }
    }
}
