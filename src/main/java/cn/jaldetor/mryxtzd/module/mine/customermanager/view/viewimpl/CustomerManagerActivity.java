/*
 * Shows the customer manager screen: the title bar gets its left button and a centred title, and a
 * TabLayout is tied to a ViewPager whose pages come from CustomerMangerVpAdapter. It is registered
 * with ARouter under its route path. The listener, data and presenter-data hooks are left empty,
 * so the activity itself loads nothing.
 */
package cn.jaldetor.mryxtzd.module.mine.customermanager.view.viewimpl;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jaldetor.ui.titlebar.TitleBar;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.customermanager.adapter.CustomerMangerVpAdapter;
import cn.jaldetor.mryxtzd.module.mine.customermanager.presenter.CustomerManagerPresenter;
import cn.jaldetor.mryxtzd.module.mine.customermanager.view.contract.CustomerManagerView;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 客户管理: the fans page and the invited promoters page under two tabs; each page loads its own
 * list.
 */
@Route(path = "/mine/customer_manager")
public class CustomerManagerActivity extends BaseMVPActivity<CustomerManagerPresenter> implements CustomerManagerView {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_customer_manager_activity;
    }

    @Override
    protected void onTitleBarReady(TitleBar titleBar) {
        titleBar.setCenterVisibility(View.VISIBLE);
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setCenterTxt("客户管理");
    }

    @Override
    protected void initViews() {
        super.initViews();
        tabLayout = findViewById(R.id.tl_customer_manager);
        viewPager = findViewById(R.id.vp_customer_manager);
        // The pager's pages are managed through this activity's support FragmentManager.
        viewPager.setAdapter(new CustomerMangerVpAdapter(getSupportFragmentManager()));
        // setupWithViewPager builds one tab per pager page from the adapter's page titles and
        // keeps the selected tab and the shown page in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected CustomerManagerPresenter createPresenter() {
        // The presenter is given this activity as its view; initPresenterData asks nothing of it.
        return new CustomerManagerPresenter(this);
    }

    @Override
    protected void initPresenterData() {
    }
}
