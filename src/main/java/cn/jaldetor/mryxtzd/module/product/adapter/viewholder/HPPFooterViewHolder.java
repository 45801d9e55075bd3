/*
 * A load-more footer with three states: 1 shows the no-more-data text, 0 shows the loading
 * indicator, and any other value hides the whole footer.
 */
package cn.jaldetor.mryxtzd.module.product.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.mryxtzd.module.product.R;

/**
 * 描述:加载更多的view
 */

public class HPPFooterViewHolder extends RecyclerView.ViewHolder {


    private View root;

    private View noMoreDataView;

    private View loadingView;

    public HPPFooterViewHolder(View itemView) {
        super(itemView);
        root = itemView;
        noMoreDataView = itemView.findViewById(R.id.tv_no_more_data);
        loadingView = itemView.findViewById(R.id.pb_loading);
    }

    /**
     * Each visible state shows one child and hides the other; the hidden state changes only root,
     * and the next visible state sets both children again.
     */
    public void setState(int state) {
        if (state == 1) {//显示无更多数据
            root.setVisibility(View.VISIBLE);
            noMoreDataView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else if (state == 0) {//显示加载
            root.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            noMoreDataView.setVisibility(View.GONE);
        } else {
            root.setVisibility(View.GONE);
        }
    }
}
