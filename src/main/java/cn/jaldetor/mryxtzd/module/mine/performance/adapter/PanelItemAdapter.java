/*
 * Lays out the metric cells of a performance panel, three to a row, each showing a title, a value,
 * a day count and a ratio. setItems holds the items by reference, and the range-checked getItem
 * fetches them. A missing item hides its cell. The look of the ratio depends on the bean's sign
 * flag: up and down each get an arrow background, left padding and their own color, while any
 * other sign shows plain text.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.PanelItemBean;

import java.util.List;

public class PanelItemAdapter extends RecyclerView.Adapter {
    /**
     * May be null, which counts as zero cells.
     */
    private List<PanelItemBean> items;

    public void setItems(List<PanelItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PanelItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_vh_panel_item, parent, false);
        return new PanelItemViewHolder(v);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates PanelItemViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PanelItemViewHolder) holder).bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public PanelItemBean getItem(int position) {
        // Returns null for an out-of-range position or a null list, and bind turns that into a
        // hidden cell.
        return position < 0 || position >= getItemCount() ? null : items.get(position);
    }

    public static class PanelItemViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView value;
        private TextView ratio;
        private TextView days;

        public PanelItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            value = itemView.findViewById(R.id.tv_value);
            days = itemView.findViewById(R.id.tv_day);
            ratio = itemView.findViewById(R.id.tv_ratio);

            // three items per row
            int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(2) - ScreenUtils.dp2px(12 * 2)) / 3;

            // The width above is the screen width minus 2dp and twice 12dp, integer-divided by
            // three. For example, with getScreenWidth at 1080 and dp2px giving 6 and 72, the width
            // is (1080 - 6 - 72) / 3 = 334 px. New params are made only if the view has none.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // This width and a fixed 90dp height override the size given in the XML.
            layoutParams.width = width;
            layoutParams.height = ScreenUtils.dp2px(90);
            itemView.setLayoutParams(layoutParams);
        }

        public void bind(PanelItemBean bean) {
            // The cell is hidden rather than removed, so the item count is unchanged.
            if (bean == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            // Visibility is reset because a recycled holder may have been hidden earlier by a null
            // item.
            itemView.setVisibility(View.VISIBLE);
            title.setText(bean.getTitle());
            value.setText(bean.getValue());
            // The day count gets the 日 suffix, so 7 becomes "7日".
            days.setText(bean.getDays() + "日");
            ratio.setText(bean.getRatio());
            // A left padding of 14dp leaves room for the arrow drawn by the background.
            if (bean.getRatioSign() == 0) {
                //涨
                ratio.setPadding(ScreenUtils.dp2px(14), 0, 0, 0);
                ratio.setBackgroundResource(R.drawable.mine_icon_panel_up);
                ratio.setTextColor(itemView.getResources().getColor(R.color.color_fd6565));
            } else if (bean.getRatioSign() == 1) {
                //跌
                ratio.setPadding(ScreenUtils.dp2px(14), 0, 0, 0);
                ratio.setBackgroundResource(R.drawable.mine_icon_panel_down);
                ratio.setTextColor(itemView.getResources().getColor(R.color.color_7dca28));
            } else {
                //没变化或"-"
                ratio.setPadding(ScreenUtils.dp2px(0), 0, 0, 0);
                // Padding and background are cleared so a recycled cell that showed an arrow does
                // not keep it.
                ratio.setBackgroundDrawable(null);
                ratio.setTextColor(itemView.getResources().getColor(R.color.color_ecc46a));
            }
        }
    }
}
