/*
 * Lists performance records for one tab, chosen by the title argument, inside a MultiStateLayout
 * that switches between loading, content, empty and error states. Preset tabs load by a
 * recent-days count, and the custom tab loads by an explicit start and end time. The custom tab
 * hosts a DateSelectFragment child; its SelectDate post reloads the list and hides the picker. A
 * preset tab asked to show a selector posts a DateBean instead, which any custom-tab instance
 * receives and uses to open its own picker with those dates. Results come back from PDPresenter
 * through showPerformanceList, showEmpty and showError.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.PDAdapter;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.AbsPerformance;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.DateBean;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.SelectDate;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.IPDContracts;
import cn.jaldetor.mryxtzd.module.mine.performance.persenter.PDPresenter;
import cn.jaldetor.mryxtzd.module.mine.performance.widget.TopItemDecoration;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import io.reactivex.functions.Consumer;

import java.util.List;

public class PDFragment extends BaseMVPFragment implements IPDContracts.View2 {

    private MultiStateLayout stateLayout;
    private RecyclerView recyclerView;
    private PDAdapter adapter;

    private String title;
    private long startTime;
    private long endTime;

    /**
     * Child picker, looked up again by the tag "time" so that a second copy is not added.
     */
    private DateSelectFragment dateFragment;

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();

    }

    public static PDFragment newInstance(String title, long start, long end) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putLong("start", start);
        bundle.putLong("end", end);
        PDFragment f = new PDFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void showPerformanceList(List<AbsPerformance> list) {
        stateLayout.showContent();//恢复状态
        adapter.setItems(list);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_performance_detail;

    }

    @Override
    protected void initViews(View view) {
        // A refresh pulls the list again with whatever startTime and endTime are current.
        stateLayout.setOnRefreshListener(new MultiStateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();

            }
        });

        // Every PDFragment subscribes, but only the custom tab acts on a DateBean: it copies the
        // dates and opens its picker with them.
        addDisposable(
                RxBus.getInstance().subscribe(DateBean.class, new Consumer<DateBean>() {
                    @Override
                    public void accept(DateBean data) throws Exception {
                        handleDateBean(data);

                    }

                    public void handleDateBean(DateBean data) throws Exception {
                        if (data != null && isCustomTab()) {
                            startTime = data.getStartCalendar();
                            endTime = data.getEndCalendar();
                            showDateSelector();
                        }
                    }
                })
        );

        // Posted by DateSelectFragment's OK button; the custom tab stores the confirmed range,
        // reloads, then hides the picker.
        addDisposable(
                RxBus.getInstance().subscribe(SelectDate.class, new Consumer<SelectDate>() {
                    @Override
                    public void accept(SelectDate date) throws Exception {
                        handleSelectDate(date);
                    }

                    public void handleSelectDate(SelectDate date) throws Exception {
                        if (date != null && isCustomTab()) {
                            startTime = date.getStartCalendar();
                            endTime = date.getEndCalendar();
                            loadData();
                            hideDateSelector();
                        }
                    }
                })
        );

    }

    /**
     * 自定义Tab是否选择
     */
    private boolean isCustomTab() {
        // isAdded is checked first because getString needs an attached context; while detached,
        // every tab counts as not custom.
        return isAdded()&&StringUtils.isEqual(getString(R.string.mine_pd_tab_title_custom), title);

    }


    @Override
    protected void initListeners(View view) {
        stateLayout = view.findViewById(R.id.msl_layout);
        recyclerView = view.findViewById(R.id.rv_performance_detail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new TopItemDecoration());
        adapter = new PDAdapter(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void disposeAll() {
        // The title has to be read before isCustomTab, which compares against it.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            startTime = getArguments().getLong("start");
            endTime = getArguments().getLong("end");
        }
        if (isCustomTab()) {
            showDateSelector();
        } else {
            loadData();
        }

    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Nothing is requested, and the state layout is left unchanged, unless both times are
        // positive.
        if (startTime > 0 && endTime > 0) {
            stateLayout.showLoading();
            if (isCustomTab()) {
                ((PDPresenter) presenter).loadPerformanceByRange(startTime, endTime);

            } else {
                // Maps the tab title to a day count: today gives "1", three gives "3", seven gives
                // "7", and any other title falls back to "1". The start and end times are passed
                // along too.
                String recentDays = "1";
                if (StringUtils.isEqual(title, getString(R.string.mine_pd_tab_title_today))) {
                    recentDays = "1";
                } else if (StringUtils.isEqual(title, getString(R.string.mine_pd_tab_title_three))) {
                    recentDays = "3";
                } else if (StringUtils.isEqual(title, getString(R.string.mine_pd_tab_title_seven))) {
                    recentDays = "7";
                }
                ((PDPresenter) presenter).loadPerformanceByRecentDays(recentDays, startTime, endTime);

            }
        }

    }

    protected PDPresenter newPresenter() {
        return new PDPresenter(this);

    }

    @Override
    public void showEmpty() {
        stateLayout.showEmpty();//没有数据
    }

    @Override
    public void showError() {
        stateLayout.showError();
    }

    @Override
    public void showDateSelector() {
        if (isCustomTab()) {
            // Reuses the child already added under "time", for example after the tab is shown
            // again, and only pushes the new range into it.
            dateFragment = (DateSelectFragment) getChildFragmentManager().findFragmentByTag("time");

            if (dateFragment == null) {
                dateFragment = DateSelectFragment.newInstance(startTime, endTime);
                // commitAllowingStateLoss lets the transaction run even after the instance state
                // has been saved, where a plain commit would throw.
                getChildFragmentManager().beginTransaction().add(R.id.fl_date, dateFragment, "time").commitAllowingStateLoss();

            } else {
                dateFragment.setDateRange(startTime, endTime);
                getChildFragmentManager().beginTransaction().show(dateFragment).commitAllowingStateLoss();
            }

        } else {
            // A preset tab has no picker of its own, so it hands its range to the custom tab
            // through RxBus.
            RxBus.getInstance().post(new DateBean(startTime, endTime));

        }
    }

    /**
     * 隐藏时间选择控件
     */
    public void hideDateSelector() {
        // Hides only a picker that is attached and currently shown, so repeated calls add no
        // transactions.
        if (dateFragment != null && dateFragment.isVisible() && dateFragment.isAdded() && !dateFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(dateFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the custom tab becomes visible to the user, its picker is shown again.
        if (isVisibleToUser && isCustomTab()) {
            showDateSelector();

        }
    }

}
