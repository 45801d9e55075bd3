/*
 * Three-wheel year/month/day picker. setDate turns a millisecond time into selectedCal and moves
 * the wheels to it, but only for dates on or after minCal. Scrolling a wheel realigns the stored
 * fields, and the day wheel's range always follows the month held in selectedCal. Confirm reads
 * the three wheels back into selectedCal and passes the resulting milliseconds to the listener;
 * cancel only notifies it.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.jaldetor.mryxtzd.module.base.widgets.wheelview.widget.OnWheelScrollListener;
import cn.jaldetor.mryxtzd.module.base.widgets.wheelview.widget.WheelView;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.NumberWheelAdapter;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;

@NBSInstrumented
public class DateSelectLayout extends LinearLayout implements View.OnClickListener {

    /**
     * MIN_MONTH uses Calendar's zero-based months, so together with BASE_YEAR and MIN_DAY the
     * lower bound is 1 January 2019.
     */
    private static int MIN_MONTH =0;
    private static int MIN_DAY=1;
    private static int BASE_YEAR = 2019;
    /**
     * Each is -1 until its setter runs.
     */
    private int selectedYear=-1;
    private int selectedMonth=-1;
    private int selectedDay=-1;

    private WheelView yearWheel;//年份选择
    private NumberWheelAdapter yearAdapter;//年份适配器
    private WheelView monthWheel;//月份选择
    private NumberWheelAdapter monthAdapter;//月份适配器
    private WheelView dayWheel;//日选择
    private NumberWheelAdapter dayAdapter;//日适配器

    private Calendar minCal;//时间选择范围下限
    private Calendar selectedCal;//当前选中的日期

    private OnDataSelectedListener listener;


    public DateSelectLayout(Context context) {
        this(context, null);
    }

    public DateSelectLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DateSelectLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);//界面布局
        minCal = Calendar.getInstance();
        // clear() drops the current time of day and other fields, so the bound is exactly midnight
        // at the start of the base day.
        minCal.clear();
        minCal.set(BASE_YEAR, MIN_MONTH, MIN_DAY);
    }

    /**
     * 初始化视图
     *
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mine_layout_date_select, this, true);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);
        yearWheel = findViewById(R.id.wv_year);
        monthWheel = findViewById(R.id.wv_month);
        dayWheel = findViewById(R.id.wv_day);
        setupWheels();

    }

    /**
     * 初始化选择器
     */
    private void setupWheels() {
        yearAdapter = new NumberWheelAdapter(getContext(), 0);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCenterDrawable(R.drawable.mine_layer_bg_00_ee);
        yearWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // A year scroll only updates selectedYear and the year wheel; selectedCal and the
                // day range are left alone.
                setCurrentYear(yearAdapter.getValue(wheel.getCurrentItem()));
            }
        });

        monthAdapter = new NumberWheelAdapter(getContext(), 1);
        // The month wheel shows 1 to 12, one more than Calendar's zero-based MONTH; the listener
        // below and getSelectTime subtract 1.
        monthAdapter.setRange(1, 12);
        monthWheel.setCenterDrawable(R.drawable.mine_layer_bg_00_ee);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                setMonth(monthAdapter.getValue(wheel.getCurrentItem()));
                if (selectedCal != null) {
                    // The day is set to 1 before the month changes, because a lenient Calendar
                    // would roll 31 January into early March if February were set while day 31 was
                    // still held. The current day is then reapplied and clamped.
                    selectedCal.set(Calendar.DAY_OF_MONTH, 1);
                    selectedCal.set(Calendar.MONTH, monthAdapter.getValue(wheel.getCurrentItem()) - 1);
                    int day = dayAdapter.getValue(dayWheel.getCurrentItem());
                    setDay(day);
                }
            }
        });

        dayAdapter = new NumberWheelAdapter(getContext(), 2);
        dayWheel.setCenterDrawable(R.drawable.mine_layer_bg_00_ee);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int day = dayAdapter.getValue(wheel.getCurrentItem());
                setDay(day);
            }
        });
    }

    /**
     * 设置选中的日期
     *
     * @param date
     */
    public void setDate(long date) {
        // updateSelectedCalendar has to succeed first, because setDay reads the month length from
        // selectedCal.
        if (updateSelectedCalendar(date)) {
            setYear(selectedCal.get(Calendar.YEAR));
            setMonth(selectedCal.get(Calendar.MONTH) + 1);
            setDay(selectedCal.get(Calendar.DAY_OF_MONTH));

        }
    }


    /**
     * 设置天
     * @param day
     */
    private void setDay(int day) {
        dayWheel.invalidateWheel(false);
        // The range is rebuilt from selectedCal's month: February 2020 gives 1 to 29, so a
        // requested day 31 is clamped to 29.
        int maxDay = selectedCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayAdapter.setRange(1, maxDay);

        if (day > maxDay) {
            day = maxDay;
        }

        if (selectedYear == BASE_YEAR && selectedMonth == MIN_MONTH && day < MIN_DAY) {
            day = MIN_DAY;
        }
        selectedDay = day;
        dayWheel.setCurrentItem(dayAdapter.getIndex(selectedDay), false);

    }

    /**
     * 设置月份
     *
     * @param month
     */
    private void setMonth(int month) {
        if (selectedYear == BASE_YEAR && month < MIN_MONTH) {
            month = MIN_MONTH;
        }
        selectedMonth = month;
        monthWheel.setCurrentItem(monthAdapter.getIndex(selectedMonth), false);
    }

    /**
     * 设置年份
     *
     * @param year
     */
    private void setYear(int year) {
        int minYear = minCal.get(Calendar.YEAR);
        // The year wheel spans from minCal's year to ten years past the given one: a 2021 date
        // gives 2019 to 2031.
        yearAdapter.setRange(minYear, year + 10);
        setCurrentYear(year);


    }

    /**
     * 选择当前的年份
     *
     * @param year
     */
    private void setCurrentYear(int year) {
        // Years before BASE_YEAR are raised to it, matching the lower end of the wheel range.
        if (year < BASE_YEAR) {
            year = BASE_YEAR;
        }
        selectedYear = year;
        yearWheel.setCurrentItem(yearAdapter.getIndex(selectedYear), false);
    }


    /**
     * 更新时间
     */
    private boolean updateSelectedCalendar(long date) {
        boolean result = false;
        // A non-positive time hides all three wheels; they are not shown again here.
        if (date <= 0) {
            yearWheel.setVisibility(GONE);
            monthWheel.setVisibility(GONE);
            dayWheel.setVisibility(GONE);
        } else {
            selectedCal = Calendar.getInstance();
            selectedCal.setTimeInMillis(date);
            result = isValidRange();

        }
        return result;
    }

    /**
     * 判定事件为有效范围
     *
     * @return
     */
    private boolean isValidRange() {
        boolean result = false;
        if (selectedCal != null && minCal != null) {
            // Dates before minCal return false, so setDate leaves the wheels where they were.
            result = selectedCal.compareTo(minCal) >= 0;

        }
        return result;
    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (view.getId() == R.id.tv_ensure) {
            if (listener != null) {
                // Reports the time built from the wheels; with no listener set, confirm and cancel
                // do nothing.
                listener.onSelected(getSelectTime());
            }
        }
        NBSEventTraceEngine.onClickEventExit();

    }

    /**
     * 获得时间
     *
     * @return
     */
    private long getSelectTime() {
        // Without a date from setDate there is nothing selected, so zero is reported as for setDate.
        if (selectedCal == null) {
            return 0;
        }
        int year = yearAdapter.getValue(yearWheel.getCurrentItem());
        int month = monthAdapter.getValue(monthWheel.getCurrentItem());
        int day = dayAdapter.getValue(dayWheel.getCurrentItem());
        // set(year, month, day) changes only the date fields, so the time of day from the date
        // passed to setDate is kept in the result.
        selectedCal.set(year, month - 1, day);
        return selectedCal.getTimeInMillis();
    }


    public interface OnDataSelectedListener {

        void onCancel();

        void onSelected(long selectedTime);
    }

    public void setOnDataSelectedListener(OnDataSelectedListener listener) {
        this.listener = listener;
    }
}
