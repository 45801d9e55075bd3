/*
 * Robolectric tests of the performance panel, an activity whose four tabs are PDFragments paged by
 * a ViewPager, each listing a date row, a metrics card and a line chart. setUp navigates the panel
 * route with the application context, then builds whatever activity that started. tab turns the
 * pager, finds the fragment whose "title" argument equals the tab's text, and can wait for its
 * MultiStateLayout to settle into a state. The custom-range tests set a range on the custom tab's
 * DateSelectFragment and confirm it, then check the chart points, the empty state, a refusal
 * toast, or the wheels' values.
 */
package cn.jaldetor.mryxtzd.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.R;
import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.module.base.widgets.wheelview.widget.WheelView;
import cn.jaldetor.mryxtzd.module.mine.performance.view.DateSelectFragment;
import cn.jaldetor.mryxtzd.module.mine.performance.view.PDFragment;
import cn.jaldetor.mryxtzd.module.mine.performance.view.PerformanceDetailActivity;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

/** The performance panel: its tabs, the chart, the custom range with its limits, an empty range. */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private Application app;
    private PerformanceDetailActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MineTests.routes();
        SeedUser.logIn(app);
        ARouter.getInstance().build("/mine/panel").navigation(app);
        activity = MineTests.startedActivity(app, PerformanceDetailActivity.class);
    }

    /** The tab's page, shown, once its load has ended in the given state. */
    private PDFragment tab(int position, final int state) {
        ((ViewPager) activity.findViewById(R.id.vp_performance)).setCurrentItem(position);
        // Fragments are matched by title rather than by pager position, so the tab text and the
        // fragment's "title" argument must agree.
        final String title = ((TabLayout) activity.findViewById(R.id.tl_performance)).getTabAt(position).getText().toString();
        PDFragment found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PDFragment && title.equals(f.getArguments().getString("title"))) {
                found = (PDFragment) f;
            }
        }
        assertNotNull(title, found);
        // A negative state skips the wait. The custom tab is fetched that way because its picker
        // is used before, or without, any load finishing.
        if (state >= 0) {
            final MultiStateLayout layout = (MultiStateLayout) found.getView().findViewById(R.id.msl_layout);
            MineTests.idleUntil(title + " in state " + state, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return layout.getViewState() == state;
                }
            });
        }
        return found;
    }

    private static LineChart chart(PDFragment tab) {
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.rv_performance_detail);
        // The list holds three items: the date row at 0, the metrics card at 1 and the chart at 2.
        // The chart is scrolled to and the list is clicked, which idles the looper, so its view
        // holder exists before it is read.
        assertEquals(3, list.getAdapter().getItemCount());
        list.scrollToPosition(2);
        MineTests.click(list);
        return (LineChart) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.lc_chart);
    }

    private static int points(LineChart chart) {
        // The point count is the size of the first data set only.
        return chart.getData().getDataSetByIndex(0).getValues().size();
    }

    /** The custom tab's picker, set to a range and closed, then confirmed. */
    private DateSelectFragment pick(long start, long end) {
        PDFragment custom = tab(3, -1);
        // The picker is a child of the custom tab, found by the tag "time".
        DateSelectFragment picker = (DateSelectFragment) custom.getChildFragmentManager().findFragmentByTag("time");
        picker.setDateRange(start, end);
        MineTests.click(picker.getView().findViewById(R.id.tv_cancel));
        MineTests.click(picker.getView().findViewById(R.id.btn_ok));
        return picker;
    }

    private static long daysAgo(int days) {
        // days * DAY is computed as a long because DAY is long. For example, 100 days is
        // 8,640,000,000 ms, which is larger than an int can hold.
        return System.currentTimeMillis() - days * DAY;
    }

    @Test
    public void theTabsLoadTheirDaysAndDrawTheIncomeChart() {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_performance);
        assertEquals(4, tabs.getTabCount());
        assertEquals("自定义", tabs.getTabAt(3).getText().toString());

        PDFragment today = tab(0, MultiStateLayout.STATE_CONTENT);
        LineChart chart = chart(today);
        // Today's tab has a single point whose value is 12.5.
        assertEquals(1, points(chart));
        assertEquals(12.5f, chart.getData().getDataSetByIndex(0).getValues().get(0).getY(), 0.001f);

        // The three and seven days end yesterday, as the tabs name them: today's 12.50 is left out.
        PDFragment three = tab(1, MultiStateLayout.STATE_CONTENT);
        assertEquals("31.00", income(three));
        assertEquals(3, points(chart(three)));

        PDFragment week = tab(2, MultiStateLayout.STATE_CONTENT);
        // Seven days: 8.00 + 23.00 + 5.60 of commissions.
        assertEquals("36.60", income(week));
        LineChart weekChart = chart(week);
        assertEquals(7, points(weekChart));
        // Index 6 is the last of the seven points, and its value is 8.
        assertEquals(8f, weekChart.getData().getDataSetByIndex(0).getValues().get(6).getY(), 0.001f);
    }

    /** The tab's income figure in its metrics card. */
    private static String income(PDFragment tab) {
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.rv_performance_detail);
        RecyclerView metrics = (RecyclerView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_panel);
        return ((TextView) metrics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_value)).getText().toString();
    }

    @Test
    public void tappingATabsDateRowOpensTheCustomTabsPickerOnThatRange() {
        PDFragment today = tab(0, MultiStateLayout.STATE_CONTENT);
        RecyclerView list = (RecyclerView) today.getView().findViewById(R.id.rv_performance_detail);
        // Clicking today's date row must jump the pager to the custom tab, index 3.
        MineTests.click(list.findViewHolderForAdapterPosition(0).itemView);

        assertEquals(3, ((ViewPager) activity.findViewById(R.id.vp_performance)).getCurrentItem());
        DateSelectFragment picker = (DateSelectFragment) tab(3, -1).getChildFragmentManager().findFragmentByTag("time");
        // The expected label is today's "start" argument formatted with the same yyyy年MM月dd日
        // pattern as the picker's start button.
        String day = new SimpleDateFormat("yyyy年MM月dd日").format(today.getArguments().getLong("start"));
        assertEquals(day, ((TextView) picker.getView().findViewById(R.id.btn_start)).getText().toString());
    }

    @Test
    public void theLeftAxisLabelsShowPlainNumbersAndTenThousandsAs万() {
        LineChart chart = chart(tab(0, MultiStateLayout.STATE_CONTENT));
        // 500 and 12.5 keep their plain form, while 25000 is divided by ten thousand and shown as
        // 2.5 with 万.
        assertEquals("500", chart.getAxisLeft().getValueFormatter().getFormattedValue(500f, chart.getAxisLeft()));
        assertEquals("12.5", chart.getAxisLeft().getValueFormatter().getFormattedValue(12.5f, chart.getAxisLeft()));
        assertEquals("2.5万", chart.getAxisLeft().getValueFormatter().getFormattedValue(25000f, chart.getAxisLeft()));
    }

    @Test
    public void aCustomRangeIsLoadedForItsDays() {
        pick(daysAgo(9), daysAgo(1));
        PDFragment custom = tab(3, MultiStateLayout.STATE_CONTENT);
        // Nine days ago through one day ago is 9 days counting both ends, and each day gets one
        // point.
        assertEquals(9, points(chart(custom)));
    }

    @Test
    public void aRangeWithoutCommissionsShowsTheEmptyPanel() {
        pick(daysAgo(20), daysAgo(12));
        // There is no assertion after this call. tab times out unless the load ends in the empty
        // state.
        tab(3, MultiStateLayout.STATE_EMPTY);
    }

    @Test
    public void aRangeOfMoreThan90DaysIsRefused() {
        // The toast record is cleared first, so an older toast cannot satisfy the check.
        ShadowToast.reset();
        // Days 100 through 1 ago span at least 99 days, which is over the 90-day limit.
        pick(daysAgo(100), daysAgo(1));
        assertEquals("日期间距不能超过90天", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWheelsStartAt20190101() {
        Calendar first = Calendar.getInstance();
        // clear() zeroes every field, so the millisecond value depends only on the date and time
        // set next.
        first.clear();
        first.set(2019, Calendar.JANUARY, 1, 12, 0);
        DateSelectFragment picker = pick(first.getTimeInMillis(), first.getTimeInMillis() + DAY);
        View root = picker.getView();
        MineTests.click(root.findViewById(R.id.btn_start));
        // Item 0 on both the year wheel and the day wheel means the first year and the 1st day,
        // matching the range's start.
        assertEquals(0, ((WheelView) root.findViewById(R.id.wv_year)).getCurrentItem());
        assertEquals(0, ((WheelView) root.findViewById(R.id.wv_day)).getCurrentItem());

        // A day before the earliest leaves the wheels on 2019-01-01, which is what 确定 then takes.
        picker.setDateRange(first.getTimeInMillis() - DAY, first.getTimeInMillis() + DAY);
        MineTests.click(root.findViewById(R.id.tv_ensure));
        assertEquals("2019年01月01日", ((TextView) root.findViewById(R.id.btn_start)).getText().toString());
    }

    /** A 31st turned to February on the month wheel becomes February's last day, not a day of March. */
    @Test
    public void theMonthWheelKeepsA31stInTheMonthTurnedTo() {
        Calendar day = Calendar.getInstance();
        day.clear();
        // 2023 is not a leap year, so turning January 31 to February must give the 28th.
        day.set(2023, Calendar.JANUARY, 31, 12, 0);
        DateSelectFragment picker = (DateSelectFragment) tab(3, -1).getChildFragmentManager().findFragmentByTag("time");
        picker.setDateRange(day.getTimeInMillis(), day.getTimeInMillis());
        View root = picker.getView();
        // The looper is idled for a second before and after moving the month wheel, letting the
        // picker lay out and the animated scroll settle before 确定 is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((WheelView) root.findViewById(R.id.wv_month)).setCurrentItem(1, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MineTests.click(root.findViewById(R.id.tv_ensure));
        assertEquals("2023年02月28日", ((TextView) root.findViewById(R.id.btn_start)).getText().toString());
    }
}
