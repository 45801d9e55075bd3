/*
 * Shows a panel with a title and a three-column grid of items. The grid adapter is created once
 * per holder and is given new items on each bind.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.adapter.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.PanelItemAdapter;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.PanelBean;

public class PanelViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private RecyclerView panelRecycler;
    private PanelItemAdapter itemAdapter;

    public PanelViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_panel_title);
        panelRecycler = itemView.findViewById(R.id.rv_panel);
        // The grid has three items per row, so six items fill two rows.
        panelRecycler.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        itemAdapter = new PanelItemAdapter();
        panelRecycler.setAdapter(itemAdapter);
    }

    public void bind(PanelBean bean) {
        // A null bean hides the whole panel. The grid keeps its previous items until a later bind
        // passes a non-null bean.
        if (bean == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            titleView.setText(bean.getTitle());
            itemAdapter.setItems(bean.getList());
        }
    }
}
