/*
 * Shows a list of picture paths with one ImageViewHolder per picture. setImages replaces the whole
 * list and redraws it.
 */
package cn.jaldetor.mryxtzd.extension.share.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.jaldetor.mryxtzd.extension.R;
import cn.jaldetor.mryxtzd.extension.share.viewholders.ImageViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods pictures of a share page, three to a row.
 */
public class ShareSceneAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    private final List<String> images = new ArrayList<>();

    public void setImages(List<String> imgs) {
        images.clear();
        // A null list clears the pictures.
        if (imgs != null) {
            images.addAll(imgs);
        }
        // The whole list is redrawn, since any position may have changed.
        notifyDataSetChanged();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.extension_item_share_img, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        holder.bindImage(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
