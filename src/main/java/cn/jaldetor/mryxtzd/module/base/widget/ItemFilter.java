package cn.jaldetor.mryxtzd.module.base.widget;

/**
 * Lets an adapter tell GridSpanHelper how to lay out each item.
 */
public final class ItemFilter {

    /** Filtered type of an item that takes one cell of the grid; any other takes a whole row. */
    public static final int TYPE_GRID_CELL = -1;

    private ItemFilter() {
    }

    public interface Callback {
        /**
         * The type to lay out the item at position with; viewType is its adapter view type.
         */
        int filterItemType(int position, int viewType);
    }
}
