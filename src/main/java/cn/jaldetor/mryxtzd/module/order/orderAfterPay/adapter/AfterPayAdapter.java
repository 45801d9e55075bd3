/*
 * Shows a list of banner images in a RecyclerView, one row per BannerEntity, with each row's image
 * loaded from the entity's path through ImageLoader. Callers must supply a LayoutInflater through
 * setInflater before the list is laid out, because both creating and binding rows use it. setItems
 * swaps in a new list and redraws every row.
 */
package cn.jaldetor.mryxtzd.module.order.orderAfterPay.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.bean.BannerEntity;
import cn.jaldetor.mryxtzd.module.order.R;

import java.util.List;

public class AfterPayAdapter extends RecyclerView.Adapter<AfterPayAdapter.ViewHolder> {

    public AfterPayAdapter(){

    }

    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; a null list counts as empty in getItemCount.
     */
    private List<BannerEntity> items;

    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setItems(List<BannerEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.order_item_after_pay_banner, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BannerEntity item = items.get(position);
        // The inflater's context also serves the image request, so no separate Context field is
        // kept.
        ImageLoader.with(inflater.getContext()).load(item.getPath()).into(holder.bannerImage);
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView bannerImage;
        public ViewHolder(View itemView) {
            super(itemView);
            bannerImage = (ImageView) itemView.findViewById(R.id.iv_banner);
        }
    }
}
