/*
 * Adapter for a row of chart group labels in which at most one label is selected. Each label
 * reports clicks back through onLabelClick. selectIndex records the new index, tells the listener
 * which group is now chosen and redraws every label. setGroups resets the selection and selects
 * the first group automatically when it exists.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.viewholder.LabelViewHolder;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.ChartBean;

import java.util.List;

public class ChartGroupLabelAdapter extends RecyclerView.Adapter<LabelViewHolder> implements LabelViewHolder.OnLabelClickListener {

    private List<ChartBean.ChartGroupBean> groups;

    /**
     * -1 means nothing is selected; getGroup returns null for it.
     */
    private int selectedIndex = -1;

    private GroupSelectListener listener;

    public ChartGroupLabelAdapter(GroupSelectListener listener) {
        this.listener = listener;
    }

    public void setGroups(List<ChartBean.ChartGroupBean> groups) {
        this.groups = groups;
        // The reset comes before selectIndex(0), so the listener fires for a new list even if
        // index 0 was already selected.
        selectedIndex = -1;
        if (this.groups != null && !this.groups.isEmpty() && this.groups.get(0) != null) {
            selectIndex(0);
        } else {
            // selectIndex already redraws, so this branch redraws only when nothing gets selected.
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mine_vh_label, viewGroup, false);
        return new LabelViewHolder(v, this);
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        holder.bind(getGroup(position));
        // Each holder gets the selected index to compare with its own position.
        holder.updateSelection(selectedIndex);
    }

    private void selectIndex(int index) {
        // Clicking the label that is already selected does nothing, and the listener is not called
        // again.
        if (selectedIndex != index) {
            selectedIndex = index;
            if (listener != null) {
                listener.onGroupSelected(getSelectedGroup());
            }

            notifyDataSetChanged();
        }
    }

    public ChartBean.ChartGroupBean getGroup(int index) {
        // Returns null outside 0 to count-1, including -1 and a null list.
        return index >= 0 && index < getItemCount() ? groups.get(index) : null;
    }

    private ChartBean.ChartGroupBean getSelectedGroup() {
        return getGroup(selectedIndex);
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public void onLabelClick(int index) {
        selectIndex(index);
    }

    public interface GroupSelectListener {
        void onGroupSelected(ChartBean.ChartGroupBean group);
    }
}
