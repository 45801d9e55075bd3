package cn.jaldetor.ui.refreshlayout.listener;

import android.support.annotation.NonNull;

import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;

/**
 * Called when loading more starts: a pull released past the footer, or a list scrolled to its end.
 */
public interface OnLayoutLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
