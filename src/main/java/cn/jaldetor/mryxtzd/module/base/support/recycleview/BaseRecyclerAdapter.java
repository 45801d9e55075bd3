/*
 * Maps RecyclerView.Adapter's count, view-type, create and bind calls one to one onto the data-row
 * methods a subclass supplies, so every adapter position is a data row.
 */
package cn.jaldetor.mryxtzd.module.base.support.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView adapter written in terms of the data rows: subclasses give getDataCount,
 * getDataViewType, onCreateItemViewHolder and onBindItemViewHolder.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract int getDataCount();

    /**
     * Every row shares view type 0 unless a subclass overrides this.
     */
    public int getDataViewType(int position) {
        return 0;
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, Context context, int viewType);

    /**
     * isItem is true for a data row.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem);

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getDataViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent's context, so subclasses can inflate views without looking it up.
        return onCreateItemViewHolder(parent, parent.getContext(), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every position is a data row here, so isItem is always true.
        onBindItemViewHolder(holder, position, true);
    }
}
