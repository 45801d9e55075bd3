/*
 * The list itself always shows a private RowAdapter that maps the public adapter's positions into
 * header rows and item rows. It is rebuilt when the column count, the adapter or the adapter's
 * data change. After each draw, a copy of the top section's header is painted over the list, taken
 * from the public adapter at that section's first position and reused until the section changes. A
 * section is a run of adjacent positions with equal header ids, so the same id appearing again
 * later starts a new section.
 */
package cn.jaldetor.mryxtzd.module.position.address.widget.headergridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid with section headers: each section of a StickyHeaderAdapter starts with its header row,
 * then its items in rows of numColumns; the header of the section at the top stays pinned there
 * while the section scrolls, pushed up by the next one.
 */
public class StickyHeaderGridView extends ListView {
    /**
     * Items per row; changing it rebuilds every row.
     */
    private int numColumns = 4;
    private StickyHeaderAdapter adapter;
    private final RowAdapter rows = new RowAdapter();
    private View stickyHeader;
    /**
     * Row of the header now pinned; -1 after a rebuild forces a fresh header view.
     */
    private int stickyRow = -1;
    private DataSetObserver observer;

    public StickyHeaderGridView(Context context) {
        this(context, null);
    }

    public StickyHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        // The private row adapter is installed once, and the public setAdapter only swaps the data
        // source behind it.
        super.setAdapter(rows);
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        rows.rebuild();
    }

    /**
     * Drops the observer from the previous adapter, so its data changes no longer rebuild these
     * rows.
     */
    public void setAdapter(StickyHeaderAdapter adapter) {
        if (this.adapter != null && observer != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                rows.rebuild();
            }
        });
        rows.rebuild();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        // Nothing is pinned when there are no rows or nothing has been laid out yet.
        if (adapter == null || rows.getCount() == 0 || getChildCount() == 0) {
            return;
        }
        int headerRow = rows.headerRowOf(first);
        // A header view is fetched only when the top section changes; the old one is passed back
        // as the view to reuse.
        if (headerRow != stickyRow || stickyHeader == null) {
            stickyHeader = adapter.getHeaderView(rows.firstItem.get(headerRow), stickyHeader, this);
            stickyRow = headerRow;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Measured to the content width and its natural height, because it is drawn by hand and
        // never added to the list.
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        stickyHeader.layout(0, 0, width, stickyHeader.getMeasuredHeight());
        int offset = 0;
        // The next section's header pushes the pinned one up.
        for (int i = 1; i < getChildCount(); i++) {
            if (rows.isHeader(first + i)) {
                // Example: with a header 40 px tall and the next header row's top at 25 px, the
                // offset is -15, so the pinned header is pushed 15 px up. A row at 40 px or lower
                // gives 0.
                offset = Math.min(0, getChildAt(i).getTop() - stickyHeader.getMeasuredHeight());
                break;
            }
        }
        // Translated by the padding because the header was laid out at 0,0.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    /** Rows of the list: a header row per section, then its items numColumns to a row. */
    private class RowAdapter extends BaseAdapter {
        /** For each row, the adapter position of its first item (the section's first for a header). */
        final List<Integer> firstItem = new ArrayList<>();
        final List<Boolean> header = new ArrayList<>();

        /**
         * Example with three columns and header ids 1,1,1,1,2: rows are header at 0, items 0–2,
         * item 3, header at 4, item 4. firstItem is 0,0,3,4,4 and header is
         * true,false,false,true,false.
         */
        void rebuild() {
            firstItem.clear();
            header.clear();
            if (adapter != null) {
                int count = adapter.getCount();
                int i = 0;
                while (i < count) {
                    long id = adapter.getHeaderId(i);
                    firstItem.add(i);
                    header.add(true);
                    int end = i;
                    while (end < count && adapter.getHeaderId(end) == id) {
                        end++;
                    }
                    for (int row = i; row < end; row += numColumns) {
                        firstItem.add(row);
                        header.add(false);
                    }
                    i = end;
                }
            }
            // The pinned view may belong to a section that no longer exists, so the next draw
            // fetches it again.
            stickyHeader = null;
            stickyRow = -1;
            notifyDataSetChanged();
        }

        boolean isHeader(int row) {
            return row >= 0 && row < header.size() && header.get(row);
        }

        /**
         * Walks back to the nearest header row. Row 0 is always a header when any rows exist, so
         * the walk stops there at the latest.
         */
        int headerRowOf(int row) {
            while (row > 0 && !header.get(row)) {
                row--;
            }
            return row;
        }

        @Override
        public int getCount() {
            return firstItem.size();
        }

        @Override
        public Object getItem(int row) {
            return firstItem.get(row);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int row) {
            // The two types let ListView recycle header views only as headers and item rows only
            // as item rows.
            return header.get(row) ? 0 : 1;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            int first = firstItem.get(row);
            if (header.get(row)) {
                View view = adapter.getHeaderView(first, convertView, parent);
                view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return view;
            }
            LinearLayout line = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(getContext());
            long id = adapter.getHeaderId(first);
            List<View> old = new ArrayList<>();
            for (int c = 0; c < line.getChildCount(); c++) {
                old.add(line.getChildAt(c));
            }
            line.removeAllViews();
            for (int c = 0; c < numColumns; c++) {
                int position = first + c;
                View cell;
                if (position < adapter.getCount() && adapter.getHeaderId(position) == id) {
                    // Only visible old cells are reused; invisible ones are blank spacers that the
                    // public adapter never made.
                    cell = adapter.getView(position, c < old.size() && old.get(c).getVisibility() == VISIBLE ? old.get(c) : null, line);
                    cell.setVisibility(VISIBLE);
                } else {
                    // A blank cell fills columns beyond the section's end, so the last short row
                    // keeps the same column widths.
                    cell = new View(getContext());
                    cell.setVisibility(INVISIBLE);
                }
                // Zero width with weight 1 splits the row evenly into numColumns cells.
                line.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            return line;
        }
    }
}
