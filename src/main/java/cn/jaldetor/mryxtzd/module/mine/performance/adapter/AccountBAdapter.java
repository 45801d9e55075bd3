/*
 * Adapter that inflates a toolbox item layout for each jump banner in a list. It binds each banner
 * through its view holder, and setItems swaps the whole list and redraws.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.viewholder.AccountBItemViewHolder;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.AccountPageBean;

import java.util.List;

public class AccountBAdapter extends RecyclerView.Adapter<AccountBItemViewHolder> {

    /**
     * Starts null, and getItemCount treats null as zero rows.
     */
    private List<AccountPageBean.JumpBannerBean> items;

    @NonNull
    @Override
    public AccountBItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mine_item_account_toolbox, viewGroup, false);
        return new AccountBItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountBItemViewHolder holder, int position) {
        AccountPageBean.JumpBannerBean item = getItem(position);
        // getItem returns null for an index out of range, so such a row is left unbound.
        if (item != null) {
            holder.bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private AccountPageBean.JumpBannerBean getItem(int index) {
        // Range check against getItemCount also covers a null list, which gives a count of zero.
        return index >= 0 && index < getItemCount() ? items.get(index) : null;
    }

    /**
     * Keeps the given list reference itself, so later changes to it show only after another
     * notify.
     */
    public void setItems(List<AccountPageBean.JumpBannerBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
