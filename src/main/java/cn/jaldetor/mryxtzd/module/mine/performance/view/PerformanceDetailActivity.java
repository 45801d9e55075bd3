/*
 * Hosts the data panel's tabs without a presenter: createPresenter returns null and
 * initPresenterData does nothing, so the range state lives in PDPagerAdapter. Two RxBus
 * subscriptions, made in initListeners, let the tabs' fragments reach the activity without holding
 * a reference to it. Each event carries a start and an end Calendar that the adapter stores as the
 * custom tab's range. The two events differ only in that a DateBean also switches the pager to the
 * custom tab.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.PDPagerAdapter;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.DateBean;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.SelectDate;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.ui.titlebar.TitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.functions.Consumer;

/**
 * 数据看板: the four panel tabs (today, 3 days, 7 days, custom) of PDPagerAdapter. A tap on a
 * tab's date row (DateBean) hands its range to the custom tab and switches to it; a range
 * confirmed in the custom tab's picker (SelectDate) becomes the custom tab's range.
 */
@Route(path = "/mine/panel")
public class PerformanceDetailActivity extends BaseMVPActivity {

    /**
     * Page index of the custom tab in PDPagerAdapter, counting from 0: today 0, 3 days 1, 7 days
     * 2, custom 3.
     */
    static final int CUSTOM_TAB = 3;

    private ViewPager viewPager;
    private PDPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_performance_detail;
    }

    @Override
    protected void onTitleBarReady(TitleBar titleBar) {
        titleBar.setCenterVisibility(View.VISIBLE);
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setCenterTxt(getString(R.string.mine_a_panel));
    }

    @Override
    protected void initViews() {
        viewPager = findViewById(R.id.vp_performance);
        pagerAdapter = new PDPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tl_performance);
        // Tab titles come from the pager's adapter, so tabs and pages stay one to one.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListeners() {
        // Each subscription goes to addDisposable; this class keeps no reference of its own to
        // either.
        addDisposable(RxBus.getInstance().subscribe(DateBean.class, new Consumer<DateBean>() {
            @Override
            public void accept(DateBean date) {
                // The range is set first and the tab switched second, so the custom tab appears
                // with the new range already in place.
                pagerAdapter.setCustomRange(date.getStartCalendar(), date.getEndCalendar());
                viewPager.setCurrentItem(CUSTOM_TAB);
            }
        }));
        addDisposable(RxBus.getInstance().subscribe(SelectDate.class, new Consumer<SelectDate>() {
            @Override
            public void accept(SelectDate date) {
                // No tab switch here: the picker belongs to the custom tab, which is already
                // showing.
                pagerAdapter.setCustomRange(date.getStartCalendar(), date.getEndCalendar());
            }
        }));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter: this screen makes no requests of its own.
        return null;
    }

    @Override
    protected void initPresenterData() {
    }
}
