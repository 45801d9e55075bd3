/*
 * Loads one fan's orders from CustomerOrderDetailPresenter and keeps the list, the pull-to-refresh
 * layout and the multi-state view in step with the answers. The only paging state is pageNo:
 * pull-to-refresh sets it to 0, load-more raises it by one, and both then ask the presenter for
 * that page with userId. Every answer comes back through requestCustomerOrderDetailListSuccess or
 * requestCustomerOrderDetailListFail, which end whichever spinner is running. userId is read in
 * initData and must be set before initPresenterData makes the first request.
 */
package cn.jaldetor.mryxtzd.module.mine.customerorderdetail.view.viewimpl;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.ui.titlebar.TitleBar;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.adapter.CustomerOrderDetailRecycleAdapter;
import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.bean.CustomerOrderDetailRecycleBean;
import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.presenter.CustomerOrderDetailPresenter;
import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.view.interfaces.CustomerOrderDetailView;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.footer.MFFooter;
import cn.jaldetor.ui.refreshlayout.listener.OnLayoutLoadMoreListener;
import cn.jaldetor.ui.refreshlayout.listener.OnLayoutRefreshListener;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * One fan's orders (the fan's id comes in the "user_id" extra), page by page from page 0, with
 * the end row after the last page.
 */
@Route(path = "/mine/customer_order_detail")
public class CustomerOrderDetailActivity extends BaseMVPActivity<CustomerOrderDetailPresenter> implements CustomerOrderDetailView,
        MultiStateLayout.OnStateRefreshListener, OnLayoutRefreshListener, OnLayoutLoadMoreListener {

    private MultiStateLayout stateLayout;
    private MFRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CustomerOrderDetailRecycleAdapter adapter;
    private int userId;
    /** The page last requested. */
    private int pageNo = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_customer_order_detail_activity;
    }

    @Override
    protected void onTitleBarReady(TitleBar titleBar) {
        titleBar.setCenterVisibility(View.VISIBLE);
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setCenterTxt("订单明细");
    }

    @Override
    protected void initViews() {
        super.initViews();
        stateLayout = findViewById(R.id.msl_customer_order_detail);
        refreshLayout = findViewById(R.id.mfrl_customer_order_detail);
        recyclerView = findViewById(R.id.rv_customer_order_detail);
        // A vertical list with one adapter for the screen's lifetime; every page's rows go to this
        // same adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomerOrderDetailRecycleAdapter(this);
        recyclerView.setAdapter(adapter);
        // The footer the layout shows at the bottom of the list while load-more runs.
        refreshLayout.setRefreshFooter(new MFFooter(this));
    }

    @Override
    protected void initListeners() {
        stateLayout.setOnRefreshListener(this);
        // The casts name which listener type is meant: this activity implements three listener
        // interfaces, two of them with an onRefresh method of their own.
        refreshLayout.setOnRefreshListener((OnLayoutRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLayoutLoadMoreListener) this);
    }

    @Override
    protected void initData() {
        // Without the extra the id is 0, and the requests are made with user id 0.
        userId = getIntent().getIntExtra("user_id", 0);
    }

    @Override
    protected CustomerOrderDetailPresenter createPresenter() {
        return new CustomerOrderDetailPresenter(this);
    }

    @Override
    protected void initPresenterData() {
        // The loading view covers the screen until the first answer switches it to content, empty
        // or error.
        stateLayout.showLoading();
        presenter.loadCustomerOrderDetails(userId, pageNo);
    }

    /** Retry from the error view: the page that failed, which is page 0. */
    @Override
    public void onRefresh() {
        // Going through initPresenterData also brings back the loading view in place of the error
        // view.
        initPresenterData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Starts over from the first page; example: after pages 0 to 2 pageNo is 2, a refresh asks
        // for page 0, and the next load-more asks for page 1.
        pageNo = 0;
        presenter.loadCustomerOrderDetails(userId, pageNo);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request so the request carries the new page; a failure lowers it again
        // in requestCustomerOrderDetailListFail.
        pageNo++;
        presenter.loadCustomerOrderDetails(userId, pageNo);
    }

    @Override
    public void requestCustomerOrderDetailListSuccess(List<CustomerOrderDetailRecycleBean.CustomerOrderDetailBean> orders, boolean hasMore) {
        // Both are ended because this one callback answers refresh and load-more alike and does
        // not track which of them started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // hasMore false turns load-more off, so the layout stops offering further pages; a later
        // answer with hasMore true turns it back on.
        refreshLayout.setEnableLoadMore(hasMore);
        // Decided from this answer's rows alone, for whichever page was asked.
        if (orders.size() > 0) {
            stateLayout.showContent();
        } else {
            stateLayout.showEmpty();
        }
        adapter.setOrders(orders);
    }

    /** A failed first page shows the error view; a failed later page keeps the rows and is asked again next time. */
    @Override
    public void requestCustomerOrderDetailListFail(int code, String message) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The server's message is shown for every failure, on top of the view changes below.
        showToast(message);
        if (pageNo == 0) {
            stateLayout.showError();
        } else {
            // Example: load-more raised pageNo from 2 to 3 and page 3 failed, so it drops back to
            // 2 and the next load-more asks for 3 again.
            pageNo--;
        }
    }

    /**
     * Nothing to do here: the success and failure callbacks already end the spinners and set the
     * view state.
     */
    @Override
    public void requestCustomerOrderDetailListComplete() {
    }
}
