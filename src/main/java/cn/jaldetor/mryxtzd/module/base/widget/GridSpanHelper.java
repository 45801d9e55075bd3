package cn.jaldetor.mryxtzd.module.base.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Gives each item of a grid its span: a whole row, unless the adapter (as an ItemFilter.Callback)
 * filters its type to ItemFilter.TYPE_GRID_CELL, which takes one cell.
 */
public final class GridSpanHelper {

    private GridSpanHelper() {
    }

    public static void setupSpanSize(final GridLayoutManager manager, final RecyclerView.Adapter adapter) {
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                if (adapter instanceof ItemFilter.Callback) {
                    type = ((ItemFilter.Callback) adapter).filterItemType(position, type);
                }
                return type == ItemFilter.TYPE_GRID_CELL ? 1 : manager.getSpanCount();
            }
        });
    }
}
