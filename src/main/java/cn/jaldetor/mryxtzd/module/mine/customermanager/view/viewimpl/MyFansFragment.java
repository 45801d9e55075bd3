/*
 * Shows the user's fans in a RecyclerView inside pull-to-refresh and multi-state layouts.
 * disposeAll handles the first load and error retries, pull-to-refresh goes back to page 0, and
 * load-more moves pageIndex forward. The presenter replies through showFans or showError. The full
 * list is kept in the model and passed to the adapter each time; the fragment itself tracks only
 * the page index.
 */
package cn.jaldetor.mryxtzd.module.mine.customermanager.view.viewimpl;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.customermanager.adapter.MyFansRecycleAdapter;
import cn.jaldetor.mryxtzd.module.mine.customermanager.bean.MyFansRecycleBean;
import cn.jaldetor.mryxtzd.module.mine.customermanager.presenter.MyFansPresenter;
import cn.jaldetor.mryxtzd.module.mine.customermanager.view.contract.MyFansView;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.OnLayoutLoadMoreListener;
import cn.jaldetor.ui.refreshlayout.listener.OnLayoutRefreshListener;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.footer.MFFooter;

import java.util.List;

public class MyFansFragment extends BaseMVPFragment implements MyFansView,
        MultiStateLayout.OnStateRefreshListener, OnLayoutLoadMoreListener, OnLayoutRefreshListener {
    private MultiStateLayout loadingLayout;
    private MFRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyFansRecycleAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The zero-based index of the page being loaded. showError undoes a failed load-more
     * increment.
     */
    private int pageIndex = 0;

    @Override
    protected IPresenter createPresenter() {
        return createPresenter3();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_my_fans_fragment;
    }

    @Override
    protected void initListeners(View view) {
        // Binds the view fields here; initViews depends on them.
        loadingLayout = view.findViewById(R.id.msl_my_fans);
        refreshLayout = view.findViewById(R.id.mfrl_my_fans);
        recyclerView = view.findViewById(R.id.rv_my_fans);
    }

    @Override
    protected void initViews(View view) {
        loadingLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshFooter(new MFFooter(getContext()));
        // The casts choose which interface this fragment is registered as, since it is both a
        // state-layout and a refresh-layout listener.
        refreshLayout.setOnRefreshListener((OnLayoutRefreshListener)this);
        refreshLayout.setOnLoadMoreListener((OnLayoutLoadMoreListener)this);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyFansRecycleAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void disposeAll() {
        // Shows the loading screen and fetches pageIndex, which is 0 at first display and after a
        // first-page error.
        loadingLayout.showLoading();
        ((MyFansPresenter)presenter).loadPage(pageIndex);
    }

    protected MyFansPresenter createPresenter3() {
        return new MyFansPresenter(this);
    }


    public static Fragment newInstance() {
        return new MyFansFragment();
    }

    /**
     * Called by the state layout's retry; reloads the current page with the loading screen shown.
     */
    @Override
    public void onRefresh() {
        disposeAll();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Page 0 makes the model replace its list, so a refresh drops the earlier pages.
        pageIndex = 0;
        ((MyFansPresenter)presenter).loadPage(pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Increments before the request, so after a failure the value is one too high until
        // showError decrements it; for example 3 goes to 4 and back to 3.
        pageIndex++;
        ((MyFansPresenter)presenter).loadPage(pageIndex);
    }

    @Override
    public void showFans(List<MyFansRecycleBean.FansBean> pros, boolean hasMore) {
        // Both are finished because this one callback answers both pull-to-refresh and load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Load-more stays on until the model reaches the last page.
        refreshLayout.setEnableLoadMore(hasMore);
        // The end row counts as content, so the empty state appears only when the first page has
        // no fans.
        if (pros.size() > 0) {
            loadingLayout.showContent();
        }else {
            loadingLayout.showEmpty();
        }
        adapter.setFans(pros);
    }

    @Override
    public void showError(int code, String message) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showToast(message);
        // Only a first-page failure shows the error screen; a later failure keeps the loaded rows
        // and rolls back the page index.
        if (pageIndex == 0){
            loadingLayout.showError();
        } else {
            pageIndex--;
        }
    }

    @Override
    public void onLoadComplete() {

    }
}
