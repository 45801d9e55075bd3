/*
 * Shows a customer's orders of one type in a list, with pull-to-refresh, load-more and a
 * multi-state layout. disposeAll maps the tab type from newInstance to an order type, and each
 * request passes that type to CustomerOrderPresenter.loadOrders. The first argument is true for a
 * fresh first page and false for the next page. Results arrive through onSuccess, showEmpty or
 * showError, and tapping an order opens the order detail route with its order number.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.mryxtzd.module.base.widget.FMHeader;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.CustomerDetailAdapter;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerOrderBeanType;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.ItemClickListener;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.OrderView;
import cn.jaldetor.mryxtzd.module.mine.performance.persenter.CustomerOrderPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.OnLayoutRefreshListener;
import cn.jaldetor.ui.refreshlayout.listener.OnLoadMoreListener;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.footer.MFFooter;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class CustomerOrderFragment extends BaseMVPFragment implements OrderView, ItemClickListener, MultiStateLayout.OnStateRefreshListener,
        OnLoadMoreListener, OnLayoutRefreshListener {

    private MultiStateLayout multiStateLayout;
    private MFRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CustomerDetailAdapter adapter;

    /**
     * Stays -1 when there are no arguments or the tab type is unknown; otherwise disposeAll sets
     * it from the tab type.
     */
    private int orderType = -1;

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onSuccess(Object data) {
        // Presenter results arrive untyped and are treated as the order list.
        showOrders((List<CustomerOrderBeanType>)data);
    }


    public static CustomerOrderFragment newInstance(int type) {
        Bundle args = new Bundle();
        // Stored under "type" and read back in disposeAll to choose the order type.
        args.putInt("type", type);
        CustomerOrderFragment orderFragment = new CustomerOrderFragment();
        orderFragment.setArguments(args);
        return orderFragment;

    }

    protected CustomerOrderPresenter newPresenter() {
        return new CustomerOrderPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_customer_detail;
    }

    @Override
    protected void initListeners(View view) {
        // Views are only looked up here; initViews attaches the listeners.
        multiStateLayout = view.findViewById(R.id.customer_detail_multiLayout);
        refreshLayout = view.findViewById(R.id.customer_detail_refreshLayout);
        recyclerView = view.findViewById(R.id.customer_detail_recycleView);
    }

    @Override
    protected void initViews(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout.setRefreshHeader(new FMHeader(getContext()));
        refreshLayout.setRefreshFooter(new MFFooter(getContext()));
        // This fragment serves as both the load-more and the refresh listener; the casts pick
        // which interface each setter receives.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener)this);
        refreshLayout.setOnRefreshListener((OnLayoutRefreshListener)this);
        // A refresh from the state layout goes to the no-argument onRefresh at the end of the
        // class.
        multiStateLayout.setOnRefreshListener(this);
    }

    @Override
    protected void disposeAll() {
        if (getArguments() != null) {
            // Maps the tab type to the presenter's order type. For example, newInstance(2) gives
            // orderType 1 and newInstance(3) gives 0, while types 1 and 4 map to 3 and 4.
            switch (getArguments().getInt("type")) {
                case 1:
                    orderType = 3;
                    break;
                case 2:
                    orderType = 1;
                    break;
                case 3:
                    orderType = 0;
                    break;
                case 4:
                    orderType = 4;
                    break;
                default:
                    orderType = -1;
                    break;
            }
        }
        // The adapter is created before the first request so that showOrders has something to
        // fill.
        adapter = new CustomerDetailAdapter();
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        multiStateLayout.showLoading();
        ((CustomerOrderPresenter) presenter).loadOrders(true, orderType);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more calls the presenter only when isHasMore() returns true. Otherwise
        // the footer closes at once instead of spinning.
        if (((CustomerOrderPresenter) presenter).isHasMore()) {
            ((CustomerOrderPresenter) presenter).loadOrders(false, orderType);
        } else {
            this.refreshLayout.finishLoadMore();
        }
    }

    /**
     * Pull-to-refresh reloads the first page without switching the state layout to loading.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ((CustomerOrderPresenter) presenter).loadOrders(true, orderType);
    }

    @Override
    public void onItemClick(View view, int size, String order_no) {
        ARouter.getInstance().build("/mine/order_detail").withString("order_no", order_no).navigation();
    }

    @Override
    public void showError(String msg) {
        // Shows the error view, then lets the base class handle the message.
        multiStateLayout.showError();
        super.showError(msg);
    }

    @Override
    public void showEmpty() {
        // Sets the fixed empty-state text each time, just before showing the empty view.
        multiStateLayout.setEmptyText("订单数据为空～");
        multiStateLayout.showEmpty();
    }

    public void showOrders(List<CustomerOrderBeanType> list) {
        // Switches to content only when the state layout is not in state 0. Both the refresh and
        // the load-more indicators are then ended, since either one may have started the request.
        if (multiStateLayout.getViewState() != 0) {
            multiStateLayout.showContent();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // adapter stays null until disposeAll runs.
        if (adapter != null) {
            adapter.setItems(list);
        }
    }

    @Override
    public void onRefresh() {
        // Retry from the state layout shows loading and reloads the first page.
        multiStateLayout.showLoading();
        ((CustomerOrderPresenter) presenter).loadOrders(true, orderType);

    }
}
