/*
 * Sets up the order pages in initListeners: the pager gets an OrderManagerPageAdapter built on the
 * support fragment manager, and the tab layout takes its tabs from that pager. The title bar shows
 * a fixed centered title and its left button.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.OrderManagerPageAdapter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.ui.titlebar.TitleBar;

/**
 * Order management screen: a ViewPager of order tabs with a TabLayout bound to it. It uses no
 * presenter, so createPresenter() returns null.
 */
public class CustomerOrderManageActivity extends BaseMVPActivity{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    @Override
    protected void initPresenterData() {

    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        viewPager = findViewById(R.id.order_viewpager);
        // The adapter builds the pages and receives this activity and the support fragment
        // manager.
        OrderManagerPageAdapter pagerAdapter = new OrderManagerPageAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.order_tab_layout);
        // Must come after setAdapter, because setupWithViewPager builds the tabs from the pager's
        // adapter.
        tabLayout.setupWithViewPager(viewPager);
        // Logs the order-management event each time the screen sets up its views.
        StatisticsManager.trackEvent("click_orderManage");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_user_order_manage;
    }

    @Override
    protected void onTitleBarReady(TitleBar titleBar) {
        titleBar.setCenterVisibility(View.VISIBLE);
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setCenterTxt("订单管理");
    }

}
