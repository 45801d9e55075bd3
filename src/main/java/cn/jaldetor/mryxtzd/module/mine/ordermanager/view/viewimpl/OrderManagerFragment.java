/*
 * One tab of the order list screen: it shows orders for one status with pull-down refresh, pull-up
 * paging and empty and error states. The status index arrives through newInstance's arguments.
 * disposeAll then starts the first load of page zero. Refresh resets pageNo to zero. Load-more
 * increments it before requesting, and a failed load-more steps it back. showOrders and
 * showLoadError, called by the presenter, close the refresh animations and switch the state
 * layout. Tapping an order number opens the order detail route.
 */
package cn.jaldetor.mryxtzd.module.mine.ordermanager.view.viewimpl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.mryxtzd.module.base.widget.FMHeader;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.bean.CustomerOrderDetailRecycleBean;
import cn.jaldetor.mryxtzd.module.mine.ordermanager.adapter.OrderManagerRecycleAdapter;
import cn.jaldetor.mryxtzd.module.mine.ordermanager.presenter.OrderManagerPresenter;
import cn.jaldetor.mryxtzd.module.mine.ordermanager.view.interfaces.OrderManagerView;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.OnLoadMoreListener;
import cn.jaldetor.ui.refreshlayout.listener.OnLayoutRefreshListener;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.footer.MFFooter;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * 订单管理Fragment
 */

public class OrderManagerFragment extends BaseMVPFragment implements OrderManagerRecycleAdapter.OrderNoClickListener,
        OrderManagerView, MultiStateLayout.OnStateRefreshListener,
        OnLoadMoreListener, OnLayoutRefreshListener {

    /**
     * Read from the fragment arguments in disposeAll and passed unchanged as the order status of
     * every request.
     */
    private int status; // 当前tab选中下标
    /**
     * Always names the page just requested, because it is changed before each request is sent.
     */
    private int pageNo = 0; // 当前需要加载的url页数

    private MultiStateLayout stateLayout;
    private MFRefreshLayout refreshLayout;
    private RecyclerView recyclerView; // 订单列表
    private LinearLayoutManager layoutManager;
    private OrderManagerRecycleAdapter adapter;


    @Override
    protected IPresenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply a different presenter.
        return newPresenter();
    }

    /**
     * Stores status under the key "status", the same key disposeAll reads back.
     */
    public static OrderManagerFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        OrderManagerFragment fragment = new OrderManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected OrderManagerPresenter newPresenter() {
        return new OrderManagerPresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mine_order_manager_fragment;
    }

    /**
     * Only looks up views here. initViews dereferences these fields, so the lookups have to run
     * before it.
     */
    @Override
    protected void initListeners(View layout) {
        stateLayout = layout.findViewById(R.id.msl_order_manager_multiLayout);
        refreshLayout = layout.findViewById(R.id.mfrl_order_manager_refreshLayout);
        recyclerView = layout.findViewById(R.id.rv_order_manager_recycleView);
    }

    @Override
    protected void initViews(View layout) {
        // 刷新头部
        refreshLayout.setRefreshHeader(new FMHeader(getContext()));
        // 上拉加载尾部
        refreshLayout.setRefreshFooter(new MFFooter(getContext()));
        // 上拉加载回调
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener)this);
        // 下拉刷新回调
        refreshLayout.setOnRefreshListener((OnLayoutRefreshListener)this);
        // 异常空白页刷新
        stateLayout.setOnRefreshListener(this);
        // 设置RecyclerView布局类型为线性布局
        layoutManager = new LinearLayoutManager(getContext());
        // The RecyclerView needs a layout manager before it can show any rows.
        recyclerView.setLayoutManager(layoutManager);
        // 设置适配器
        adapter = new OrderManagerRecycleAdapter(context);
        // 设置回调监听
        adapter.setOrderNoClickListener(this);
        // The click listener is attached before the adapter is set, so rows bound from the start
        // can report clicks.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the loading state and requests the first page using the status stored by newInstance.
     */
    @Override
    protected void disposeAll() {
        // 获取tabs索引
        status = getArguments().getInt("status");
        // 加载数据
        stateLayout.showLoading();
        ((OrderManagerPresenter)presenter).loadOrders(status, pageNo);
    }


    @Override
    public void onRefresh() {
        // Resetting to zero makes the model clear its list, so the refreshed result replaces the
        // old rows instead of adding to them.
        pageNo = 0;
        ((OrderManagerPresenter)presenter).loadOrders(status, pageNo);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request, for example from 1 to 2. If that request fails,
        // showLoadError moves it back to 1.
        pageNo++;
        ((OrderManagerPresenter)presenter).loadOrders(status, pageNo);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-down refresh uses the same reset-and-reload path as the no-argument form.
        onRefresh();
    }


    @Override
    public void showOrders(List<CustomerOrderDetailRecycleBean.CustomerOrderDetailBean> orders, boolean hasMore) {
        // Both animations are finished whichever one started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // When the model says the last page is loaded, pull-up loading is turned off so no request
        // past the end is made.
        refreshLayout.setEnableLoadMore(hasMore);
        // An empty list shows the empty page instead of the list.
        if (orders.size() > 0) {
            stateLayout.showContent();
        } else {
            stateLayout.showEmpty();
        }
        adapter.setOrders(orders);
    }

    /**
     * A failed first page or refresh shows the error page. A failed later page keeps the rows
     * already shown.
     */
    @Override
    public void showLoadError(int code, String message) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showToast(message);
        if (pageNo == 0) {
            stateLayout.showError();
        } else {
            // Undoes the increment in onLoadMore, so the next pull-up asks for the same page
            // again.
            pageNo--;
        }
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onOrderNoClick(String orderNo) {
        // Opens the order detail route, passing the tapped order number under "order_no".
        ARouter.getInstance().build("/mine/order_detail").withString("order_no", orderNo).navigation();
    }
}
