package cn.jaldetor.mryxtzd.module.base.widget;

import android.view.View;

/**
 * A layout that shows one tag view per adapter item; the adapter tells it to rebuild after a data
 * change.
 */
public interface TagViewProvider {

    /**
     * Rebuilds every tag view from the adapter.
     */
    void refreshTags();

    /**
     * The view last built for position, or null.
     */
    View getChildView(int position);
}
