/*
 * Fragment showing one tab of the order list, with OrderListPresenter owning the orders and
 * calling back through the MyOrderView methods. onViewCreated builds the presenter with the status
 * from the EXTRA_VIEW_ORDER_STATUS argument, wires up the list, pull-to-refresh and state layout,
 * then loads page 0. Load results set the state layout to state 0, 2 or 1 for loaded, empty or
 * error. The presenter is marked active from onResume to onPause and released in onDestroyView.
 * Each countdown tick redraws only the visible rows whose orders are countdown orders.
 */
package cn.jaldetor.mryxtzd.module.order.myOrder.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.mryxtzd.module.base.base.BaseFragment;
import cn.jaldetor.mryxtzd.module.base.bean.MyOrder;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ToastUtil;
import cn.jaldetor.mryxtzd.module.base.widget.FMHeader;
import cn.jaldetor.mryxtzd.module.base.widgets.LoadMoreListView;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.myOrder.adapter.OrderListAdapter;
import cn.jaldetor.mryxtzd.module.order.myOrder.presenter.OrderListPresenter;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.OnRefreshListener;

/**
 * 订单Fragment
 */
public class MyOrderFragment extends BaseFragment implements LoadMoreListView.OnLoadMoreListener,
        MultiStateLayout.OnRefreshListener, MyOrderView {

    private LoadMoreListView orderListView;
    private OrderListAdapter orderAdapter;
    private MFRefreshLayout refreshLayout;
    private MultiStateLayout stateLayout;
    private ProgressDialog progressDialog2;
    private OrderListPresenter presenter;

    public MyOrderFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent given, the root's layout attributes from the XML are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.order_activity_my_order, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist first: initViews hands it to the adapter and initEmptyView
        // reads its order count. Loading comes last because its callbacks touch these views.
        initPresenter();
        initViews();
        presenter.loadOrders(0);
    }

    private void initPresenter() {
        presenter = new OrderListPresenter(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives status 0; with no arguments at all, the presenter keeps its own
            // status.
            int orderStatus = bundle.getInt("EXTRA_VIEW_ORDER_STATUS", 0);
            presenter.setOrderStatus(orderStatus);
        }
    }

    private void initViews() {
        orderListView = (LoadMoreListView) getView().findViewById(R.id.lv_my_order);
        orderListView.setOnLoadMoreListener(this);
        orderListView.setHeaderDividersEnabled(true);
        View headerView = new View(getActivity());
        // This empty header shifts list positions up by one relative to order indexes, which
        // refreshCountdown accounts for.
        orderListView.addHeaderView(headerView);
        stateLayout = (MultiStateLayout) getView().findViewById(R.id.multi_state_layout_new);
        stateLayout.setOnRefreshListener(this);
        refreshLayout = (MFRefreshLayout) getView().findViewById(R.id.refresh);
        refreshLayout.setRefreshHeader(new FMHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadOrders(0);
            }
        });
        // Paging is handled by LoadMoreListView through onLoad, so the refresh layout only does
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        initEmptyView();
        orderAdapter = new OrderListAdapter(getActivity(), presenter);
        orderListView.setAdapter(orderAdapter);
        progressDialog2 = new ProgressDialog(getActivity());
        progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back can cancel the dialog, but a touch outside it cannot.
        progressDialog2.setCancelable(true);
        progressDialog2.setCanceledOnTouchOutside(false);
    }

    private void initEmptyView() {
        stateLayout.setIconEmptyResId(R.drawable.order_empty);
        // The empty-state text is set only if the presenter reports zero orders at setup time.
        if (presenter.getOrderCount() == 0) {
            stateLayout.setEmptyText("您还没有在示例商城下过单");
        }
    }

    @Override
    public void onOrdersLoaded(int orderCount, int totalCount) {
        // Both counts are unused; the adapter was built with the presenter and reads its data from
        // there.
        progressDialog2.dismiss();
        orderAdapter.notifyDataSetChanged();
        stateLayout.setViewState(0);
    }

    @Override
    public void onOrdersEmpty() {
        progressDialog2.dismiss();
        orderAdapter.notifyDataSetChanged();
        stateLayout.setViewState(2);
    }

    @Override
    public void onOrdersError() {
        // Only this callback and onOrdersRefreshed end the pull-to-refresh animation.
        refreshLayout.finishRefresh();
        progressDialog2.dismiss();
        stateLayout.setViewState(1);
    }

    @Override
    public void onLoadMoreStart() {
        orderListView.showLoadingMore();
    }

    @Override
    public void onLoadMoreComplete() {
        orderListView.loadMoreComplete();
    }

    @Override
    public void onOperationFailed() {
        orderListView.loadMoreFailed();
        ToastUtil.show("操作失败，请稍后再试");
    }

    @Override
    public void onOrdersRefreshed() {
        refreshLayout.finishRefresh();
        // A list that has not been loaded yet asks for more orders; otherwise page 0 is reloaded.
        refreshOrders();
        // Example: 35 orders held with a total of 35 shows the no-more-data footer.
        if (!hasMoreOrders()) {
            orderListView.showNoMoreData();
        }
    }

    private void refreshOrders() {
        if (!presenter.isListLoaded()) {
            presenter.requestMoreOrders();
        } else {
            presenter.loadPage(0);
        }
    }


    @Override
    public void onCountdownTick(int curTime) {
        refreshCountdown(curTime);
    }

    public void refreshCountdown(int curTime) {
        int firstPosition = orderListView.getFirstVisiblePosition();
        int lastPosition = orderListView.getLastVisiblePosition();
        // The loop starts one below the first visible position to cover the header offset. Each i
        // is used both as a view tag and as an index into presenter.getOrders().
        for (int i = firstPosition - 1; i <= lastPosition; i++) {
            // When the first visible position is 0, i starts at -1, which is skipped here.
            if (i >= 0) {
                View view = orderListView.findViewWithTag(i);
                if (view != null) {
                    Object holderObj = view.getTag(R.id.order_list_item);
                    if (holderObj != null) {
                        OrderListAdapter.ViewHolder holder = (OrderListAdapter.ViewHolder) holderObj;
                        // The size check skips tagged views that refer past the end of a shrunken
                        // order list.
                        if (holder != null && !CollectionUtils.isEmpty(presenter.getOrders()) && presenter
                                .getOrders().size() > i) {
                            MyOrder orderItem = presenter.getOrders().get(i);
                            if (orderItem.isCountDownOrder()) {
                                // Example: overTime 120 at curTime 100 passes 20 to bindCountdown.
                                int time2NextCountDown =
                                        orderItem.chromeInfo.overTime - curTime;
                                orderAdapter.bindCountdown(holder, orderItem,
                                        time2NextCountDown);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLoad(LoadMoreListView listView) {
        // Example: 20 orders held of 35 total loads more; 35 of 35 shows the no-more-data footer
        // instead.
        if (hasMoreOrders()) {
            presenter.reloadOrders();
        } else {
            orderListView.showNoMoreData();
        }
    }

    @Override
    public void onRefresh() {
        // Set to state 3 before reloading, so the layout changes state again when the load
        // callback arrives.
        stateLayout.setViewState(3);
        presenter.reloadOrders();
    }

    private boolean hasMoreOrders() {
        return presenter.getOrders().size() < presenter.getTotalOrderCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.setActive(true);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for any request or result code. The dialog is dismissed by whichever of the
        // loaded, empty or error callbacks follows.
        progressDialog2.show();
        presenter.loadOrders(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.setActive(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released once the views its callbacks update are gone.
        presenter.release();
    }
}
