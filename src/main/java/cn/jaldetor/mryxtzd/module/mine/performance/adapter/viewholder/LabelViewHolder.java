/*
 * Shows one group label in the chart's label row. It reports taps by adapter position through
 * OnLabelClickListener and colours itself by comparing that position with the selected index it is
 * given.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.ChartBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LabelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView labelView;
    private ChartBean.ChartGroupBean group;
    private OnLabelClickListener listener;
    private int normalColor;
    private int selectedColor;

    public LabelViewHolder(View itemView, OnLabelClickListener l) {
        super(itemView);
        labelView = itemView.findViewById(R.id.tv_label);
        selectedColor = itemView.getResources().getColor(R.color.color_ff4891);
        normalColor = itemView.getResources().getColor(R.color.color_474245);
        this.listener = l;
        itemView.setOnClickListener(this);
    }

    /**
     * A null group hides the item, and the old label text stays in the hidden view.
     */
    public void bind(ChartBean.ChartGroupBean g) {
        this.group = g;
        if (group == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            labelView.setText(g.getLabel());
        }
    }

    /**
     * Only the holder whose current adapter position equals the selected index is coloured as
     * selected. For example, with selected=2, the holder at position 2 turns selected and every
     * other holder turns normal.
     */
    public void updateSelection(int selected) {
        if (getAdapterPosition() == selected) {
            labelView.setTextColor(selectedColor);
        } else {
            labelView.setTextColor(normalColor);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (listener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder has no
            // adapter position, and that -1 is passed to the listener as is.
            listener.onLabelClick(getAdapterPosition());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface OnLabelClickListener {
        void onLabelClick(int position);
    }
}
