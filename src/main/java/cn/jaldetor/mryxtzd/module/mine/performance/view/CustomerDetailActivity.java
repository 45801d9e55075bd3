/*
 * Shows one customer's commission orders through an MVP pair. initPresenterData hands customer_id
 * to CustomerDetailPresenter and asks for the first page. The presenter answers through the
 * CustomerOrderView callbacks onSuccess, showError and showEmpty. Two refresh paths feed the same
 * presenter call: the multi-state layout's retry shows the loading state first, while
 * pull-to-refresh leaves the list in place; pulling up asks for a further page. Each answer closes
 * both the refresh and the load-more spinner, so neither is left running whichever gesture started
 * the request.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.mryxtzd.module.base.widget.FMHeader;
import cn.jaldetor.ui.titlebar.TitleBar;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.CustomerDetailAdapter;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerOrderBeanType;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.CustomerOrderView;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.OnItemViewClickListener;
import cn.jaldetor.mryxtzd.module.mine.performance.persenter.CustomerDetailPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.footer.MFFooter;
import cn.jaldetor.ui.refreshlayout.listener.OnLayoutLoadMoreListener;
import cn.jaldetor.ui.refreshlayout.listener.OnLayoutRefreshListener;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * One customer of the leader: the customer's header row, then the customer's commission orders
 * page by page; an order opens its detail.
 */
@Route(path = "/mine/customer_detail")
public class CustomerDetailActivity extends BaseMVPActivity<CustomerDetailPresenter> implements CustomerOrderView,
        OnItemViewClickListener, MultiStateLayout.OnStateRefreshListener, OnLayoutRefreshListener, OnLayoutLoadMoreListener {

    /** The customer's user id, filled by ARouter from the "customer_id" extra. */
    @Autowired
    int customer_id;

    /**
     * Switches between loading, content, error and empty; in showError its current state decides
     * whether the error page replaces the list.
     */
    private MultiStateLayout multiStateLayout;
    private MFRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CustomerDetailAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_customer_detail;
    }

    @Override
    protected void onTitleBarReady(TitleBar titleBar) {
        titleBar.setCenterVisibility(View.VISIBLE);
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setCenterTxt("客户详情");
    }

    @Override
    protected void initViews() {
        super.initViews();
        multiStateLayout = findViewById(R.id.customer_detail_multiLayout);
        refreshLayout = findViewById(R.id.customer_detail_refreshLayout);
        recyclerView = findViewById(R.id.customer_detail_recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomerDetailAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new FMHeader(this));
        refreshLayout.setRefreshFooter(new MFFooter(this));
    }

    @Override
    protected void initListeners() {
        adapter.setItemClickListener(this);
        multiStateLayout.setOnRefreshListener(this);
        // The casts pass this under the listener interface each setter expects, since the class
        // implements several refresh-style listener interfaces at once.
        refreshLayout.setOnRefreshListener((OnLayoutRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLayoutLoadMoreListener) this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected CustomerDetailPresenter createPresenter() {
        return new CustomerDetailPresenter(this);
    }

    @Override
    protected void initPresenterData() {
        // customer_id is still 0, the int default, if the extra was never injected.
        presenter.setFilterType(customer_id);
        // The loading state covers the empty screen until the first answer arrives.
        multiStateLayout.showLoading();
        // true asks for the first page, as both refresh paths do; onLoadMore passes false for the
        // next one.
        presenter.loadCustomerList(true);
    }

    @Override
    public void onSuccess(Object data) {
        multiStateLayout.showContent();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The presenter's data arrives as Object and is cast to the list type the adapter shows.
        adapter.setItems((List<CustomerOrderBeanType>) data);
    }

    @Override
    public void showError(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // An error after the list has been shown keeps the list in place; before that, the error
        // page takes the screen.
        if (multiStateLayout.getViewState() != MultiStateLayout.STATE_CONTENT) {
            multiStateLayout.showError();
        }
        // In both cases the message still goes to the base class's handling.
        super.showError(msg);
    }

    @Override
    public void showEmpty() {
        multiStateLayout.showEmpty();
    }

    /**
     * The multi-state layout's retry shows loading again, then reloads from the first page.
     */
    @Override
    public void onRefresh() {
        multiStateLayout.showLoading();
        presenter.loadCustomerList(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh keeps the list visible while the first page reloads, so no loading state
        // is shown.
        presenter.loadCustomerList(true);
    }

    /** Asks for the next page only while the last answer said there is one. */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (presenter.isHasMore()) {
            presenter.loadCustomerList(false);
        } else {
            // Without this call the footer's spinner would keep running when there is nothing
            // more; no request is made.
            this.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onOrderClick(View view, int position, String orderNo) {
        // Only the order number is passed; CustomerOrderDetailActivity reads it as order_no.
        ARouter.getInstance().build("/mine/order_detail").withString("order_no", orderNo).navigation();
    }

    /**
     * Customer taps are ignored on this screen.
     */
    @Override
    public void onCustomerClick(View view, int customerId, String name) {
    }
}
