/*
 * Hosts the order status tabs in a ViewPager whose pages come from OrderManagerPageAdapter, with
 * the TabLayout built from that pager. All loading happens in the tab fragments, so every
 * lifecycle hook besides the view setup is empty.
 */
package cn.jaldetor.mryxtzd.module.mine.ordermanager.view.viewimpl;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jaldetor.ui.titlebar.TitleBar;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.ordermanager.adapter.OrderManagerPageAdapter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 订单管理: one OrderManagerFragment per order status tab; each tab loads its own orders, so the
 * screen has no presenter.
 */
@Route(path = "/mine/order_manager")
public class OrderManageActivity extends BaseMVPActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_order_manage_activity;
    }

    @Override
    protected void onTitleBarReady(TitleBar titleBar) {
        titleBar.setCenterVisibility(View.VISIBLE);
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setCenterTxt("订单管理");
    }

    @Override
    protected void initViews() {
        super.initViews();
        tabLayout = findViewById(R.id.tl_order_manager);
        viewPager = findViewById(R.id.vp_order_manager);
        // The adapter gets the activity's support FragmentManager, which owns the tab fragments.
        viewPager.setAdapter(new OrderManagerPageAdapter(getSupportFragmentManager()));
        // setupWithViewPager fills the tabs from the adapter's page titles and keeps the selected
        // tab and the shown page in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected IPresenter createPresenter() {
        // The presenter stays null; initPresenterData does nothing, so no code here touches it.
        return null;
    }

    @Override
    protected void initPresenterData() {
    }
}
