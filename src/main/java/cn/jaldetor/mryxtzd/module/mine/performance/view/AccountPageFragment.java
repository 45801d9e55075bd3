/*
 * Container page that asks its presenter for account info. It then places one of two child
 * fragments into fl_content, as the presenter chooses through setRefreshing. A request is made on
 * first display, on retry from the error view, on a WithdrawSuccessEvent from RxBus, and when the
 * fragment is shown again. The answer arrives as setRefreshing (content), onLoadFinished (empty)
 * or showError.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.view;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.base.event.WithdrawSuccessEvent;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.AccountPageContract;
import cn.jaldetor.mryxtzd.module.mine.performance.persenter.AccountPagePresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.functions.Consumer;

@Route(path = "/mine/accountpage")
public class AccountPageFragment extends BaseMVPFragment implements AccountPageContract.View2 {

    private MultiStateLayout multiStateLayout;

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews(View view) {
        // The error view shows the network-error icon with empty title and message strings.
        multiStateLayout.setErrorContent(R.drawable.base_icon_network_error, "", "");
    }

    @Override
    protected void initListeners(View view) {
        // Found here: the base runs initListeners before initViews.
        multiStateLayout = view.findViewById(R.id.multi_state_layout);
        multiStateLayout.setOnRefreshListener(new MultiStateLayout.OnStateRefreshListener() {
            @Override
            public void onRefresh() {
                multiStateLayout.showLoading();
                ((AccountPagePresenter) presenter).getAccountInfo();
            }
        });
        addDisposable(RxBus.getInstance().subscribe(WithdrawSuccessEvent.class, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ((AccountPagePresenter) presenter).getAccountInfo();
            }
        }));
    }

    @Override
    protected void disposeAll() {
        // The loading state is shown before the first request, and each of the three presenter
        // answers replaces it.
        multiStateLayout.showLoading();
        ((AccountPagePresenter) presenter).getAccountInfo();
    }

    protected AccountPagePresenter newPresenter() {
        return new AccountPagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_account_page;
    }

    @Override
    public void setRefreshing(boolean showAccountB) {
        // Each call replaces the child with a new instance, so a reload builds a fresh AccountB or
        // AccountC fragment even when the choice has not changed.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (showAccountB) {
            transaction.replace(R.id.fl_content, AccountBFragment.newInstance());
        } else {
            transaction.replace(R.id.fl_content, AccountCFragment.newInstance());
        }
        // commitAllowingStateLoss lets the switch go through even when an answer arrives after the
        // host's state was saved, where commit() would throw. The change may then be lost on
        // restore.
        transaction.commitAllowingStateLoss();
        multiStateLayout.showContent();
    }

    @Override
    public void onLoadFinished() {
        multiStateLayout.showEmpty();
    }

    @Override
    public void showError(String errorMsg) {
        multiStateLayout.showError();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads on every return to view, but only while the fragment is attached.
        if (!hidden) {
            if (isAdded()) {
                ((AccountPagePresenter) presenter).getAccountInfo();
            }
        }
    }
}
