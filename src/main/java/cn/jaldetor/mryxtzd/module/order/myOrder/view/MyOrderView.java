package cn.jaldetor.mryxtzd.module.order.myOrder.view;

/**
 * What OrderListPresenter tells the order list page.
 */
public interface MyOrderView {

    /** A page arrived: orderCount orders loaded of totalCount. */
    void onOrdersLoaded(int orderCount, int totalCount);

    void onOrdersEmpty();

    /** The first page could not be loaded. */
    void onOrdersError();

    void onLoadMoreStart();

    void onLoadMoreComplete();

    /** A later page could not be loaded. */
    void onOperationFailed();

    /** An order changed elsewhere (cancelled, refunded): the list should load again. */
    void onOrdersRefreshed();

    /** curTime: seconds since the countdowns of the loaded orders started. */
    void onCountdownTick(int curTime);
}
