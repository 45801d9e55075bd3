/*
 * Shows warehouse search results as a RecyclerView list of rows, each with a warehouse name and
 * code. setWareHouses swaps in a whole new list and redraws every row. bind fills a row and hooks
 * its tap, so that row's name and code go to the OnSelectResultListener given through setListener.
 */
package cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.user.R;
import cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.bean.WareHouseRecycleBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class SearchMicroWarehouseAdapter extends RecyclerView.Adapter<SearchMicroWarehouseAdapter.SearchMicroWarehouseViewHodler> {

    private List<WareHouseRecycleBean> wareHouses;
    private Context context;
    private OnSelectResultListener listener;

    /**
     * Starts with an empty list, so the count is 0 until setWareHouses is called.
     */
    public SearchMicroWarehouseAdapter(Context context) {
        this.context = context;
        wareHouses = new ArrayList<WareHouseRecycleBean>();
    }

    @NonNull
    @Override
    public SearchMicroWarehouseViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since the
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.user_ware_house_item, parent, false);
        return new SearchMicroWarehouseViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchMicroWarehouseViewHodler holder, int position) {
        holder.bind(wareHouses.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setWareHouses yields 0 rows here instead of failing.
        return wareHouses != null && wareHouses.size() != 0 ? wareHouses.size() : 0;
    }

    public void setWareHouses(List<WareHouseRecycleBean> wareHouses) {
        // Keeps the caller's list object itself, and only this call notifies, so later changes to
        // that list are not redrawn until it is set again.
        this.wareHouses = wareHouses;
        this.notifyDataSetChanged();
    }

    public class SearchMicroWarehouseViewHodler extends RecyclerView.ViewHolder {

        private TextView nameView, codeView;
        private LinearLayout layout;

        public SearchMicroWarehouseViewHodler(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_warehouse_info);
            nameView = (TextView) itemView.findViewById(R.id.tv_warehouse_name);
            codeView = (TextView) itemView.findViewById(R.id.tv_warehouse_code);
        }

        public void bind(final WareHouseRecycleBean bean) {
            nameView.setText(bean.wareName);
            codeView.setText(bean.wareCode);
            // The click handler is set again on every bind, so a recycled holder reports the bean
            // it now shows rather than an earlier one.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // The listener field is read when the tap happens, so setListener may be
                    // called after rows are already bound.
                    listener.setSelectResult(bean.wareName, bean.wareCode);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

    }

    public void setListener(OnSelectResultListener listener) {
        this.listener = listener;
    }

    public interface OnSelectResultListener {
        void setSelectResult(String wareName, String wareCode);
    }
}
