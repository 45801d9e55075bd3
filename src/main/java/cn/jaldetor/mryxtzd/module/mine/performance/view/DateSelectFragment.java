/*
 * Presents a start-date and an end-date button above a DateSelectLayout wheel panel, and reports
 * the chosen range to the rest of the module over RxBus. Tapping a button highlights it and opens
 * the panel on that date. The panel's confirm writes the value into startTime or endTime,
 * refreshes both labels and closes the panel. The OK button posts a SelectDate only when the panel
 * is closed and the range is ordered and no longer than MAX_DAYS. Start and end values come from
 * the arguments Bundle, either at creation or through setDateRange before the views are bound.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.SelectDate;
import cn.jaldetor.mryxtzd.module.mine.performance.widget.DateSelectLayout;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;

@NBSInstrumented
public class DateSelectFragment extends BaseMVPFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Values held in selectedType, which records the button whose date the open panel is editing;
     * -1 means neither button is active and the panel is closed.
     */
    private static int TYPE_START = 0;
    private static int TYPE_END = 1;


    private static int MAX_DAYS = 90;
    private TextView startView, endView;
    private DateSelectLayout dateSelectLayout;
    private TextView okView;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private long startTime, endTime;
    private int selectedType = -1;

    /**
     * The "start" and "end" arguments are read back in disposeAll, which fills the fields and
     * opens the panel on the start date.
     */
    public static DateSelectFragment newInstance(long start, long end) {
        Bundle bundle = new Bundle();
        bundle.putLong("start", start);
        bundle.putLong("end", end);
        DateSelectFragment fragment = new DateSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null dateSelectLayout means initListeners has not bound the views yet, so the range is
     * written into the arguments for disposeAll to pick up; otherwise it is applied at once and
     * the panel reopens on the start date.
     */
    public void setDateRange(long start, long end) {
        if (dateSelectLayout == null) {
            getArguments().putLong("start", start);
            getArguments().putLong("end", end);
        } else {
            startTime = start;
            endTime = end;
            refreshDisplay();
        }
    }

    private void refreshDisplay() {
        updateDateTexts();
        // Clearing the type first makes the guard in selectType pass, so the start button is
        // re-highlighted and the panel reloaded even if start was already active.
        selectedType = -1;
        selectType(TYPE_START);
    }

    private void selectType(int type) {
        // Tapping the button that is already active does nothing, which keeps any unconfirmed
        // wheel position.
        if (selectedType != type) {
            selectedType = type;
            startView.setBackgroundResource(R.drawable.mine_shape_4_ffffff_d8d8d8);
            endView.setBackgroundResource(R.drawable.mine_shape_4_ffffff_d8d8d8);
            if (selectedType == TYPE_START) {
                startView.setBackgroundResource(R.drawable.mine_shape_4_ffffff_ff4891);
                setLayoutDate(startTime);
            } else if (selectedType == TYPE_END) {
                endView.setBackgroundResource(R.drawable.mine_shape_4_ffffff_ff4891);
                setLayoutDate(endTime);
            }
        }
    }

    /**
     * 更新显示的日期文本
     */
    private void updateDateTexts() {
        if (startTime > 0) {
            startView.setText(dateFormat.format(startTime));
        }
        // Keeps the range ordered by raising the end to the start: a start of 5 March with an end
        // of 1 March shows 5 March for both.
        if (startTime > endTime) {
            endTime = startTime;
        }
        if (endTime > 0) {
            endView.setText(dateFormat.format(endTime));
        }
    }

    /**
     * 为日期选择面板设置日期
     *
     * @param date
     */
    private void setLayoutDate(long date) {
        // A zero or negative time counts as no date, so the panel is neither shown nor moved.
        if (dateSelectLayout != null && date > 0) {
            if (dateSelectLayout.getVisibility() != View.VISIBLE) {
                dateSelectLayout.setVisibility(View.VISIBLE);
            }
            dateSelectLayout.setDate(date);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_date_select;
    }

    @Override
    protected void initViews(View view) {
        // Depends on initListeners having already assigned dateSelectLayout and the three text
        // views.
        dateSelectLayout.setOnDataSelectedListener(new DateSelectLayout.OnDataSelectedListener() {
            @Override
            public void onSelected(long selected) {
                // The panel reports 0 when it holds no date; that value is dropped and the panel
                // stays open.
                if (selected > 0) {
                    if (selectedType == TYPE_START) {
                        startTime = selected;
                    } else if (selectedType == TYPE_END) {
                        endTime = selected;
                    }
                    updateDateTexts();
                    resetSelection();
                }
            }

            @Override
            public void onCancel() {
                resetSelection();
            }
        });
        //点击事件监听
        startView.setOnClickListener(this);
        endView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }

    /**
     * 重置选择状态
     */
    private void resetSelection() {
        selectedType = -1;
        startView.setBackgroundResource(R.drawable.mine_shape_4_ffffff_d8d8d8);
        endView.setBackgroundResource(R.drawable.mine_shape_4_ffffff_d8d8d8);
        if (dateSelectLayout != null && dateSelectLayout.getVisibility() != View.GONE) {
            dateSelectLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners(View view) {
        startView = view.findViewById(R.id.btn_start);
        endView = view.findViewById(R.id.btn_end);
        okView = view.findViewById(R.id.btn_ok);
        dateSelectLayout = view.findViewById(R.id.dsl_date);
    }

    @Override
    protected void disposeAll() {
        // Without arguments both times stay 0, so no labels are set and the panel is not opened.
        if (getArguments() != null) {
            startTime = getArguments().getLong("start");
            endTime = getArguments().getLong("end");
            refreshDisplay();
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //该事件截断点击事件
        view.setOnTouchListener(this);

    }

    /**
     * Consuming every touch on the root view keeps taps from passing through to views underneath
     * this fragment.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.btn_ok) {
            confirmSelection();
        } else if (view.getId() == R.id.btn_start) {
            selectType(TYPE_START);
        } else if (view.getId() == R.id.btn_end) {
            selectType(TYPE_END);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 确定时间
     */
    private void confirmSelection() {
        // Confirming is ignored while the panel is visible, so a wheel value that was never
        // confirmed cannot slip into the posted range.
        if (startTime >= 0 && endTime >= 0) {
            if (dateSelectLayout.getVisibility() != View.VISIBLE) {
                if (startTime <= endTime) {
                    if (isRangeTooLong()){
                        showToast("日期间距不能超过90天");
                    }else{
                        RxBus.getInstance().post(new SelectDate(startTime, endTime));

                    }
                } else {
                    showToast("请选择正确的日期！");
                }

            }
        }
    }

    /**
     * 获得选择日期的范围是否过长
     */
    private boolean isRangeTooLong() {
        // 24*60*60*1000 is 86,400,000 ms per day and the division truncates, so a gap of 90.9 days
        // counts as 90 and passes, while 91 days is rejected.
        int days = (int) ((endTime - startTime) / (24 * 60 * 60 * 1000));
        return days > MAX_DAYS;
    }

}
