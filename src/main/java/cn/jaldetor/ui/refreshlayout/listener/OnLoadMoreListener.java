package cn.jaldetor.ui.refreshlayout.listener;

/**
 * Other name of {@link OnLayoutLoadMoreListener}; either can be passed to setOnLoadMoreListener.
 */
public interface OnLoadMoreListener extends OnLayoutLoadMoreListener {
}
