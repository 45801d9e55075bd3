package cn.jaldetor.ui.refreshlayout.constant;

/**
 * States of a {@link cn.jaldetor.ui.refreshlayout.MFRefreshLayout}, passed to its header and footer.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
