package cn.jaldetor.ui.refreshlayout.listener;

/**
 * Other name of {@link OnLayoutRefreshListener}; either can be passed to setOnRefreshListener.
 */
public interface OnRefreshListener extends OnLayoutRefreshListener {
}
