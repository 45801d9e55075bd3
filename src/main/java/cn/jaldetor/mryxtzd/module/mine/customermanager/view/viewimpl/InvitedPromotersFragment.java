/*
 * Shows invited promoters in a RecyclerView inside a pull-to-refresh layout, which is itself
 * wrapped in a state layout for loading, empty and error screens. The first load and state-layout
 * retries go through disposeAll. Pull-to-refresh resets pageIndex to 0, and load-more increments
 * it. The presenter answers with showPromoters or showError. The fragment tracks only pageIndex;
 * the full list lives in the model, and the adapter is given that list each time.
 */
package cn.jaldetor.mryxtzd.module.mine.customermanager.view.viewimpl;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.customermanager.adapter.InvitedPromotersRecycleAdapter;
import cn.jaldetor.mryxtzd.module.mine.customermanager.bean.InvitedPromoterRecycleBean;
import cn.jaldetor.mryxtzd.module.mine.customermanager.presenter.InvitedPromotersPresenter;
import cn.jaldetor.mryxtzd.module.mine.customermanager.view.contract.InvitedPromotersView;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.OnLayoutLoadMoreListener;
import cn.jaldetor.ui.refreshlayout.listener.OnLayoutRefreshListener;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.footer.MFFooter;

import java.util.List;

public class InvitedPromotersFragment extends BaseMVPFragment implements InvitedPromotersView,
        MultiStateLayout.OnStateRefreshListener, OnLayoutLoadMoreListener, OnLayoutRefreshListener {
    private MultiStateLayout loadingLayout;
    private MFRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private InvitedPromotersRecycleAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The zero-based page last requested. It is incremented before a load-more and rolled back in
     * showError if that load fails.
     */
    private int pageIndex = 0;

    @Override
    protected IPresenter createPresenter() {
        return createPresenter2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_invited_promoters_fragment;
    }

    @Override
    protected void initListeners(View view) {
        // Despite the method name, this binds the view fields that initViews later sets up.
        loadingLayout = view.findViewById(R.id.msl_invited_promoters);
        refreshLayout = view.findViewById(R.id.mfrl_invited_promoters);
        recyclerView = view.findViewById(R.id.rv_invited_promoters);
    }

    @Override
    protected void initViews(View view) {
        loadingLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshFooter(new MFFooter(getContext()));
        // The casts choose which listener role of this fragment each registration uses, since the
        // fragment implements both the state-layout and refresh-layout listeners.
        refreshLayout.setOnRefreshListener((OnLayoutRefreshListener)this);
        refreshLayout.setOnLoadMoreListener((OnLayoutLoadMoreListener)this);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new InvitedPromotersRecycleAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void disposeAll() {
        // Shows the full-screen loading state, then requests the current pageIndex, which is 0 on
        // first display.
        loadingLayout.showLoading();
        ((InvitedPromotersPresenter)presenter).loadPage(pageIndex);
    }

    protected InvitedPromotersPresenter createPresenter2() {
        return new InvitedPromotersPresenter(this);
    }


    public static Fragment newInstance() {
        return new InvitedPromotersFragment();
    }

    /**
     * Retry from the state layout. pageIndex is still 0 here when the error screen was shown, so
     * this reloads the first page.
     */
    @Override
    public void onRefresh() {
        disposeAll();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Going back to page 0 makes the model clear its list before adding the new rows.
        pageIndex = 0;
        ((InvitedPromotersPresenter)presenter).loadPage(pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances first, so pageIndex names the page being fetched; for example it goes from 1 to
        // 2, and showError sets it back to 1 if the fetch fails.
        pageIndex++;
        ((InvitedPromotersPresenter)presenter).loadPage(pageIndex);
    }

    @Override
    public void showPromoters(List<InvitedPromoterRecycleBean.InvitedPromoterBean> pros, boolean hasMore) {
        // Both spinners are stopped, because the same callback serves both refresh and load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Turns off load-more once the model reports the last page.
        refreshLayout.setEnableLoadMore(hasMore);
        // Any row, including the end row, counts as content. Only an empty first page shows the
        // empty state.
        if (pros.size() > 0) {
            loadingLayout.showContent();
        }else {
            loadingLayout.showEmpty();
        }
        adapter.setPromoters(pros);
    }

    @Override
    public void showError(int code, String message) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showToast(message);
        // A failure on page 0 has no list to fall back on, so the error screen is shown. Otherwise
        // the undo lets the next load-more ask for the same page again.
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
