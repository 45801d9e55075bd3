package cn.jaldetor.ui.refreshlayout.api;

import android.support.annotation.NonNull;
import android.view.View;

import cn.jaldetor.ui.refreshlayout.constant.RefreshState;
import cn.jaldetor.ui.refreshlayout.constant.SpinnerStyle;

/**
 * Header shown above the content while it is pulled down and while refreshing.
 */
public interface RefreshHeader {

    /** The view placed above the content. */
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /**
     * Called when the refresh ends.
     *
     * @return how long, in ms, the header stays open before it closes
     */
    int onFinish(@NonNull RefreshLayout layout, boolean success);
}
