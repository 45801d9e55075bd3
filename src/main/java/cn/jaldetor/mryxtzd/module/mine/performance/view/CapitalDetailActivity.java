/*
 * Shows the account balance, the added-up income and one inflated row per balance entry, switching
 * a MultiStateLayout between loading, content, empty and error. initData puts up the loading view,
 * and the presenter's answer arrives through setCapitalDetail or getDataFail. setCapitalDetail
 * rebuilds the entry rows from scratch each time it runs, so a repeated answer replaces the rows
 * rather than adding to them.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CapitalDetailBean;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.ICapitalDetailContract;
import cn.jaldetor.mryxtzd.module.mine.performance.persenter.CapitalDetailPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.titlebar.TitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 资金明细: the balance and its entries from "/api/recommend/account/balance"; a failed load shows
 * the error state, whose retry loads again.
 */
@Route(path = "/mine/capital_detail")
public class CapitalDetailActivity extends BaseMVPActivity<CapitalDetailPresenter> implements ICapitalDetailContract.View {

    private MultiStateLayout stateLayout;
    private TextView balanceView;
    private TextView incomeView;
    private LinearLayout entriesView;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_capital_detail;
    }

    @Override
    protected void onTitleBarReady(TitleBar titleBar) {
        titleBar.setCenterVisibility(View.VISIBLE);
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setCenterTxt(getString(R.string.mine_a_capital_detail));
    }

    @Override
    protected void initViews() {
        stateLayout = findViewById(R.id.multi_state_layout);
        balanceView = findViewById(R.id.tv_balance);
        incomeView = findViewById(R.id.tv_add_up_income);
        entriesView = findViewById(R.id.ll_entries);
    }

    @Override
    protected void initListeners() {
        stateLayout.setOnRefreshListener(new MultiStateLayout.OnStateRefreshListener() {
            @Override
            public void onRefresh() {
                // Brings back the loading view over the error view as soon as retry is tapped.
                stateLayout.showLoading();
                presenter.unregisterLifecycle();
            }
        });
    }

    @Override
    protected void initData() {
        // The loading view is up from the start, before any answer arrives.
        stateLayout.showLoading();
    }

    @Override
    protected CapitalDetailPresenter createPresenter() {
        return new CapitalDetailPresenter(this);
    }

    @Override
    protected void initPresenterData() {
        presenter.unregisterLifecycle();
    }

    @Override
    public void setCapitalDetail(CapitalDetailBean capitalDetail) {
        // A null bean shows the empty view and leaves the texts and rows as they were.
        if (capitalDetail == null) {
            stateLayout.showEmpty();
            return;
        }
        balanceView.setText(capitalDetail.balance);
        incomeView.setText(capitalDetail.addUpIncome);
        entriesView.removeAllViews();
        // With no entry list the balance and income still show, and the content view comes up with
        // no rows.
        if (capitalDetail.list != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (CapitalDetailBean.Entry entry : capitalDetail.list) {
                // Passing entriesView with false gives the row the container's layout params
                // without attaching it; addView below attaches it once.
                View row = inflater.inflate(R.layout.mine_item_capital_entry, entriesView, false);
                ((TextView) row.findViewById(R.id.tv_entry_title)).setText(entry.title);
                ((TextView) row.findViewById(R.id.tv_entry_time)).setText(entry.time);
                ((TextView) row.findViewById(R.id.tv_entry_amount)).setText(entry.amount);
                entriesView.addView(row);
            }
        }
        // Content is shown only after every row is in place.
        stateLayout.showContent();
    }

    @Override
    public void getDataFail() {
        // The error view's retry goes through the listener set in initListeners.
        stateLayout.showError();
    }
}
