/*
 * Wraps another RecyclerView adapter so that header views come before its items and footer views
 * come after them. Positions run as headers at [0, h), inner items at [h, h+n), then footers.
 * Headers get view types from -1024 upward and footers from -2048 upward, so onCreateViewHolder
 * can map a type straight back to its view; the inner adapter's types must stay outside those
 * ranges. Call adjustLayoutManager once the RecyclerView has its layout manager, so that headers
 * and footers span a full row.
 */
package cn.jaldetor.mryxtzd.module.base.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class WrapAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ExtraItem> headerViews = new ArrayList<>();
    private ArrayList<ExtraItem> footerViews = new ArrayList<>();
    private final T innerAdapter;
    private boolean staggered;

    public T getInnerAdapter() {
        return innerAdapter;
    }

    public WrapAdapter(T adapter) {
        innerAdapter = adapter;
    }

    public void addHeaderView(View v) {
        if (v == null) {
            throw new IllegalArgumentException("the view to add must not be null!");
        }
        ExtraItem ei = new ExtraItem();
        ei.view = v;
        // Header k gets type k - 1024; for example the third header, added when two exist, gets
        // -1022. isHeaderType and onCreateViewHolder rely on this numbering.
        ei.viewType = headerViews.size() - 1024;
        headerViews.add(ei);
        notifyDataSetChanged();
    }

    public void addFooterView(View v, boolean reverse) {
        if (v == null) {
            throw new IllegalArgumentException("the view to add must not be null!");
        }
        ExtraItem ei = new ExtraItem();
        ei.view = v;
        // Footers use the same scheme from -2048, so footer and header types never overlap while
        // there are fewer than 1024 headers.
        ei.viewType = footerViews.size() - 2048;
        footerViews.add(ei);
        // With reverse set, every footer is renumbered in descending order. With three footers,
        // indexes 0, 1 and 2 get -2046, -2047 and -2048, and onCreateViewHolder turns -2046 back
        // into index 2, so the footer added last is shown first.
        if (reverse) {
            for (int i = 0; i < footerViews.size(); i++) {
                footerViews.get(i).viewType = footerViews.size() - 2048 - i - 1;
            }
        }
        notifyDataSetChanged();
    }

    public void addFooterView(View v) {
        addFooterView(v, false);
    }

    /**
     * Returns a new list of the header views in insertion order; changing the list does not change
     * the adapter.
     */
    public List<View> getHeaderViews() {
        List<View> headers = new ArrayList<>(getHeaderCount());
        for (ExtraItem it : headerViews) {
            headers.add(it.view);
        }
        return headers;
    }

    public List<View> getFooterViews() {
        List<View> footers = new ArrayList<>(getHeaderCount());
        for (ExtraItem it : footerViews) {
            footers.add(it.view);
        }
        return footers;
    }

    /**
     * For a GridLayoutManager it installs a span lookup in which headers and footers fill a whole
     * row. For a StaggeredGridLayoutManager it sets the flag that wrapView reads, so it must run
     * before the holders are created.
     */
    public void adjustLayoutManager(RecyclerView recyclerview) {
        if (recyclerview.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerview.getLayoutManager();
            gridLayoutManager
                    .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // 如果是头部或尾部，占满一行
                            boolean isHeaderOrFooter =
                                    isHeaderPosition(position)
                                            || isFooterPosition(position);
                            // For example, with a span count of 3, a header takes 3 spans and each
                            // inner item takes 1.
                            return isHeaderOrFooter ? gridLayoutManager
                                    .getSpanCount() : 1;
                        }
                    });
        }
        if (recyclerview.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            staggered = true;
        }
    }


    /**
     * Hidden headers are only set to GONE: they keep their positions and stay in getItemCount.
     */
    public void setHeadersVisible(boolean visible) {
        for (ExtraItem it : headerViews) {
            it.view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        notifyDataSetChanged();
    }

    public void setFootersVisible(boolean visible) {
        for (ExtraItem it : footerViews) {
            it.view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    /**
     * True for types in [-1024, headerCount - 1024), the range assigned by addHeaderView.
     */
    private boolean isHeaderType(int viewType) {
        return viewType >= -1024 && viewType < headerViews.size() - 1024;
    }

    private boolean isFooterType(int viewType) {
        return viewType >= -2048 && viewType < footerViews.size() - 2048;
    }

    private boolean isHeaderPosition(int position) {
        return position < headerViews.size();
    }

    /**
     * Any position past the headers and the inner items counts as a footer.
     */
    private boolean isFooterPosition(int position) {
        return position >= headerViews.size() + innerAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderType(viewType)) {
            // viewType + 1024 is the header index and is never negative inside the header range,
            // so abs leaves it unchanged.
            int headerPosition = Math.abs(viewType + 1024);
            return wrapView(headerViews.get(headerPosition).view);

        } else if (isFooterType(viewType)) {
            int footerPosition = Math.abs(viewType + 2048);
            return wrapView(footerViews.get(footerPosition).view);
        }
        // Types outside both ranges belong to the inner adapter and are passed through unchanged.
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * Header and footer views are given to a plain anonymous holder, because ViewHolder is
     * abstract. In a staggered grid they also get full-span params so they cross every column.
     */
    private RecyclerView.ViewHolder wrapView(View view) {
        if (staggered) {
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            view.setLayoutParams(params);
        }
        return new RecyclerView.ViewHolder(view) {};
    }

    /**
     * Only inner items are bound, shifted by the header count; for example, with 2 headers,
     * position 5 binds inner item 3. Header and footer views are left as they are.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 如果是内容
        if (position >= headerViews.size() && position < headerViews.size() + innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.get(position).viewType;
        } else if (isFooterPosition(position)) {
            // Example: with 2 headers and 10 inner items, position 13 is footer index 1.
            int footerPosition = position - headerViews.size() - innerAdapter.getItemCount();
            return footerViews.get(footerPosition).viewType;
        }
        // Inner items get their type from the inner adapter at the shifted position, which keeps
        // the inner adapter's own type logic intact.
        return innerAdapter.getItemViewType(position - headerViews.size());
    }

    /**
     * Pairs an extra view with the view type assigned when it was added; addFooterView with
     * reverse can later change that type.
     */
    public class ExtraItem {
        public View view;
        public int viewType;
    }
}
