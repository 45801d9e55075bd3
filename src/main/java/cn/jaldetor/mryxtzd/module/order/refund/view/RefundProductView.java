package cn.jaldetor.mryxtzd.module.order.refund.view;

import cn.jaldetor.mryxtzd.module.order.refund.bean.RefundItemDetailsRes;

/**
 * What RefundProductListPresenter tells the after-sale list.
 */
public interface RefundProductView {

    /** The order whose items are listed; null or empty for the after-sale records of every order. */
    String getOrderId();

    /** A later page is being loaded. */
    void showLoading(boolean isRefresh);

    /** errInfo, when not empty, is shown too. */
    void showError(String errInfo);

    void showContent();

    /** The first page holds nothing. */
    void showEmpty();

    /** isRefresh: the page came from loadMore. */
    void onDataLoaded(RefundItemDetailsRes data, boolean isRefresh);

    void onLoadComplete(boolean isSuccess);
}
