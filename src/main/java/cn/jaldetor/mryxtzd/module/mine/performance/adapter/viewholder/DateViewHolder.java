/*
 * Shows a date range as "yyyy/MM/dd-yyyy/MM/dd" and, when tapped, asks the View2 listener to open
 * the date selector.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.DateBean;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.IPDContracts;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.Locale;

@NBSInstrumented
public class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView timeView;
    private IPDContracts.View2 listener;
    private DateBean bean;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

    public DateViewHolder(View itemView, IPDContracts.View2 l) {
        super(itemView);
        this.listener = l;
        timeView = itemView.findViewById(R.id.tv_time);
        itemView.setOnClickListener(this);
    }

    /**
     * A null bean is ignored, so the previous bean and the previous text remain.
     */
    public void bind(DateBean d) {
        if (d != null) {
            this.bean = d;
            showRange(d.getStartCalendar(), d.getEndCalendar());
        }
    }

    private void showRange(long startCal, long endCal) {
        // Nothing is written when either bound is not positive or when start is after end, so the
        // view keeps its earlier text.
        if (startCal <= 0 || endCal <= 0 || startCal > endCal) {
            return;
        }
        // The values are epoch milliseconds. SimpleDateFormat formats a Number argument as a time
        // in milliseconds.
        String start = dateFormat.format(startCal);
        String end = dateFormat.format(endCal);
        timeView.setText(start + "-" + end);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (listener != null) {
            listener.showDateSelector();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
