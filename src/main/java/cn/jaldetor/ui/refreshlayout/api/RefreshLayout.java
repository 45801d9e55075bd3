package cn.jaldetor.ui.refreshlayout.api;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.jaldetor.ui.refreshlayout.constant.RefreshState;

/**
 * The refresh container as its listeners, header and footer see it.
 */
public interface RefreshLayout {

    /** Ends a running refresh; the header closes. No effect when not refreshing. */
    RefreshLayout finishRefresh();

    /** Ends a running load-more; the footer closes. No effect when not loading. */
    RefreshLayout finishLoadMore();

    RefreshLayout setEnableLoadMore(boolean enabled);

    @NonNull
    RefreshState getState();

    @NonNull
    ViewGroup getLayout();
}
