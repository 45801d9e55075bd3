package cn.jaldetor.ui.refreshlayout.listener;

import android.support.annotation.NonNull;

import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;

/**
 * Called when a pull released past the header starts a refresh.
 */
public interface OnLayoutRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
