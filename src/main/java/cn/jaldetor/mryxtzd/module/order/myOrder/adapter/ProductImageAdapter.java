/*
 * RecyclerView adapter that shows one image per string in its own list. onCreateViewHolder
 * inflates a single-image item layout and keeps its ImageView in the holder. onBindViewHolder
 * passes the string at that position to ImageLoader, which loads it into that view.
 */
package cn.jaldetor.mryxtzd.module.order.myOrder.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.order.R;

import java.util.ArrayList;
import java.util.List;

public class ProductImageAdapter extends RecyclerView.Adapter<ProductImageAdapter.ViewHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    private List<String> images;

    public ProductImageAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.images = new ArrayList<>();
    }

    /**
     * The list is cleared first, so a null or empty argument leaves no items. The entries are
     * copied into the adapter's own list, so later changes to the caller's list are not seen. No
     * notify call is made, so a list already on screen changes only after the caller notifies the
     * adapter.
     */
    public void setImages(List<String> images) {
        this.images.clear();
        if (!CollectionUtils.isEmpty(images)) {
            this.images.addAll(images);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.order_item_my_order_produc_imgs,
                parent, false);
        ViewHolder holder = new ViewHolder(layout);
        // The view is looked up once per holder, so binding does no tree search when rows are
        // recycled.
        holder.productImage = (ImageView) layout.findViewById(R.id.tv_my_order_product_img);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindImage(holder, position);
    }

    public void bindImage(ViewHolder holder, int position) {
        ImageLoader.with(activity).load(images.get(position)).into(holder.productImage);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView productImage;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
