/*
 * Drives the performance board list, where each AbsPerformance item chooses its own row kind
 * through getType. getItemViewType maps type 2 to a date row, 0 to a panel row and 1 to a chart
 * row. onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item to
 * that holder's bean class. Only the date holder receives the IPDContracts.View2 callback, so user
 * actions on the date row go back through it.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.viewholder.ChartViewHolder;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.viewholder.DateViewHolder;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.viewholder.PanelViewHolder;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.AbsPerformance;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.ChartBean;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.DateBean;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.PanelBean;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.IPDContracts;

import java.util.List;

/**
 * Description: B端 -我-业绩看板
 */
public class PDAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied. It may be null, which counts as zero rows.
     */
    private List<AbsPerformance> items;
    private IPDContracts.View2 callback;

    public PDAdapter(IPDContracts.View2 callback) {
        this.callback = callback;
    }

    public void setItems(List<AbsPerformance> items) {
        // Replaces the reference and redraws every row. Later edits to the same list show only
        // after another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null when viewType is none of the three known values.
        RecyclerView.ViewHolder holder = null;
        // view types: 2 = date, 0 = panel, 1 = chart
        if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_vh_date, parent, false);
            holder = new DateViewHolder(v, callback);
        } else if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_vh_performance_panel, parent, false);
            holder = new PanelViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_vh_performance_chart, parent, false);
            holder = new ChartViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // When the position is out of range, binding is skipped and the holder keeps whatever it
        // showed before.
        if (getItem(position) == null) return;
        AbsPerformance bean = getItem(position);
        // The holder's class decides the cast, so each item's getType must match its bean class.
        // For example, an item of type 0 must be a PanelBean, or the cast throws
        // ClassCastException.
        if (holder instanceof DateViewHolder) {
            ((DateViewHolder) holder).bind((DateBean) bean);
        } else if (holder instanceof PanelViewHolder) {
            ((PanelViewHolder) holder).bind((PanelBean) bean);
        } else if (holder instanceof ChartViewHolder) {
            ((ChartViewHolder) holder).bind((ChartBean) bean);
        }
    }

    public AbsPerformance getItem(int position) {
        // Returns null for a negative position, a position past the end, or a null list, since
        // getItemCount is then 0.
        if (position < 0 || position >= getItemCount())
            return null;
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions out of range fall back to the date type 2.
        if (position < 0 || position >= getItemCount())
            return 2;
        return items.get(position).getType();
    }
}
