/*
 * Lists the refund items of an order and shows loading, error, empty or content state, with
 * pull-to-refresh and load-more at the list footer. RefundProductListPresenter does the loading
 * and reports back through the RefundProductView callbacks implemented here. Data loads once the
 * views exist and the fragment is visible, from whichever of onViewCreated and setUserVisibleHint
 * comes second. When the arguments carry "order_id", a title bar with a back button and a time
 * header are shown; the back button finishes the activity with a result telling whether any item
 * is already in a refund state.
 */
package cn.jaldetor.mryxtzd.module.order.refund.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.base.base.BaseTitleBarFragment;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ToastUtil;
import cn.jaldetor.mryxtzd.module.base.widget.FMHeader;
import cn.jaldetor.mryxtzd.module.base.widgets.LoadMoreListView;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.refund.adapter.RefundProductListAdapter;
import cn.jaldetor.mryxtzd.module.order.refund.bean.RefundItemDetailsRes;
import cn.jaldetor.mryxtzd.module.order.refund.bean.RefundProductInfo;
import cn.jaldetor.mryxtzd.module.order.refund.presenter.RefundProductListPresenter;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.OnLayoutRefreshListener;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.titlebar.TitleBar;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RefundProductListFragment extends BaseTitleBarFragment
        implements LoadMoreListView.OnLoadMoreListener, RefundProductView, MultiStateLayout.OnStateRefreshListener {
    private MultiStateLayout multiStateLayout;
    private MFRefreshLayout refreshLayout;
    private LoadMoreListView listView;
    private RefundProductListAdapter adapter;
    private RefundProductListPresenter presenter;
    private String orderId;
    private TextView timeTitleText;

    @Override
    protected int getContentLayoutId() {
        return R.layout.order_fragment_refund_product_list;
    }

    /**
     * Reloads every time the fragment becomes visible once its views exist; before that,
     * onViewCreated loads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && adapter != null) {
            loadData();
        }
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Views are set up only when a root view was supplied.
        if (null != v) {
            initViews(v);

            // When not yet visible, loading waits for setUserVisibleHint(true).
            if (getUserVisibleHint()) {
                loadData();
            }
        }
    }

    private void initViews(View v) {
        multiStateLayout = (MultiStateLayout) v.findViewById(R.id.cv_multi_state_layout);
        listView = (LoadMoreListView) v.findViewById(R.id.lv_refund_products);
        listView.setOnLoadMoreListener(this);

        refreshLayout = (MFRefreshLayout) multiStateLayout.findViewById(R.id.ptr_product);
        refreshLayout.setRefreshHeader(new FMHeader(context));
        // Load-more is handled by the list view's footer through onLoad, so the refresh layout
        // only does pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnLayoutRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout1) {
                loadData();
            }
        });

        // The multi-state layout's retry action arrives in onRefresh.
        multiStateLayout.setOnRefreshListener(this);

        // The presenter is created before the adapter because the adapter is built over the
        // presenter's item list.
        presenter = new RefundProductListPresenter(this);

        adapter = new RefundProductListAdapter(getActivity(), presenter.getRefundItemDetails().getItems());
        listView.setAdapter(adapter);
    }

    private void addTitleHeader() {
        // loadData can run many times, and the null check keeps the header from being added more
        // than once.
        if (timeTitleText == null) {
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            View headView = layoutInflater.inflate(R.layout.order_item_refund_title, null);
            timeTitleText = (TextView) headView.findViewById(R.id.tv_refund_time_title);
            listView.addHeaderView(headView);
        }
    }

    private void loadData() {
        // Arguments are read again on each load, so orderId follows the current bundle.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getString("order_id");
        }
        // The adapter also receives a null orderId when the arguments carry none.
        adapter.setOrderId(orderId);

        if (orderId != null) {
            setTitleText("申请退款");
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setLeftButtonVisibility(View.VISIBLE);
            titleBar.setOnOptionClickListener(new TitleBar.OnOptionClickListener() {
                @Override
                public void onLeftClicked() {
                    // The back button leaves through finishWithRefundResult so the caller gets the
                    // "if_refunding" extra.
                    finishWithRefundResult();
                }

                @Override
                public void onRightClicked() {
                }

                @Override
                public void onRedTipClicked() {
                }

                @Override
                public void onChromeClicked() {
                }
            });
            addTitleHeader();
        } else {
            // Without an order id the title bar is hidden and no time header is added.
            titleBar.setVisibility(View.GONE);
        }
        // Every load calls reset before refresh.
        presenter.reset();
        presenter.refresh();
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    /**
     * Retry from the error or empty state shows the loading state and calls refresh without reset,
     * unlike loadData.
     */
    @Override
    public void onRefresh() {
        multiStateLayout.showLoading();
        presenter.refresh();
    }

    @Override
    public void onLoad(LoadMoreListView listView) {
        if (presenter.canLoadMore()) {
            // A load is skipped while the list view reports state 1.
            if (listView.getState() != 1) {
                presenter.loadMore();
            }
        } else {
            this.listView.showNoMore();
        }
    }

    @Override
    public void showLoading(boolean isRefresh) {
        // isRefresh is ignored; the footer always shows its loading state.
        listView.showLoadingMore();
    }

    @Override
    public void onLoadComplete(boolean isSuccess) {
        // A failed page leaves the footer as it is.
        if (isSuccess) {
            listView.loadComplete();
        }
    }

    @Override
    public void showError(String errInfo) {
        refreshLayout.finishRefresh();
        multiStateLayout.showError();

        // The toast appears only for a non-empty message; the error state is shown in either case.
        if (!EmptyUtils.isEmpty(errInfo)) {
            ToastUtil.show(errInfo);
        }
    }

    @Override
    public void showContent() {
        refreshLayout.finishRefresh();
        multiStateLayout.showContent();
    }

    @Override
    public void showEmpty() {
        refreshLayout.finishRefresh();

        multiStateLayout.setIconEmptyResId(R.drawable.order_empty);
        multiStateLayout.setEmptyText(getResources().getString(R.string.order_no_refund_record));
        multiStateLayout.showEmpty();
    }

    @Override
    public void onDataLoaded(RefundItemDetailsRes data, boolean isRefresh) {
        // The adapter gets the expiry message and redraws from its item list.
        adapter.setRefundTip(data.getExpire_msg());
        adapter.notifyDataSetChanged();

        // timeTitleText exists only after addTitleHeader, which runs only when orderId is
        // non-null, so this check also keeps it from being null here.
        if (!StringUtils.isEmpty(orderId)) {
            timeTitleText.setText(data.getDisplayed_time());
        }

        if (presenter.canLoadMore()) {
            listView.showLoadMore();
        } else {
            listView.showNoMore();
        }

        // For a refresh result this method leaves the refresh indicator and the state view
        // unchanged.
        if (!isRefresh) {
            refreshLayout.finishRefresh();
            multiStateLayout.showContent();
        }

        if (presenter != null) {
            // The footer is hidden when the presenter holds no items.
            listView.setFooterVisible(CollectionUtils.isEmpty(presenter.getRefundItemDetails().getItems()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * With no items, finishes with "if_refunding" false. Otherwise returns "if_refunding" true
     * when any item has one of the listed statuses. The activity's own intent is reused as the
     * result data, with result code 0 (RESULT_CANCELED).
     */
    public void finishWithRefundResult() {
        List<RefundProductInfo> items = adapter.getItems();
        // A null or empty list becomes an empty list, so the loop below does nothing and the
        // result is false.
        if (items == null || items.size() <= 0) {
            items = Collections.emptyList();
        }

        boolean isRefundedOrRefunding = false;
        for (RefundProductInfo info : items) {
            // The first item with any of these five statuses sets the flag, and the loop stops
            // there.
            if ("REFUNDING".equals(info.getItem_refund_status())
                    || "REFUNDED".equals(info.getItem_refund_status())
                    || "COMMITTED".equals(info.getItem_refund_status())
                    || "FAILED".equals(info.getItem_refund_status())
                    || "SUPPLIED".equals(info.getItem_refund_status())) {
                isRefundedOrRefunding = true;
                break;
            }
        }

        Intent intent = getActivity().getIntent();
        intent.putExtra("if_refunding", isRefundedOrRefunding);
        getActivity().setResult(0, intent);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // presenter is null when onViewCreated never ran initViews.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
