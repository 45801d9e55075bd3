/*
 * Keeps the picture paths in display order alongside a set of the chosen paths. setImages resets
 * both and marks every picture chosen. Each holder reports checkbox changes through
 * onCheckChanged, which edits the set. getSelectedImages filters the list by the set.
 */
package cn.jaldetor.mryxtzd.extension.share.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.jaldetor.mryxtzd.extension.R;
import cn.jaldetor.mryxtzd.extension.share.viewholders.ChooseViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The goods pictures to choose from; every picture starts chosen, as every holder starts checked.
 */
public class ChooseImgAdapter extends RecyclerView.Adapter<ChooseViewHolder> implements ChooseViewHolder.OnCheckChangedListener {
    private final List<String> images = new ArrayList<>();
    /**
     * Keyed by path, so a path listed twice shares one chosen state.
     */
    private final Set<String> selected = new HashSet<>();

    public void setImages(List<String> imgs) {
        images.clear();
        // Earlier choices are dropped with the old list; a null list leaves the adapter empty.
        selected.clear();
        if (imgs != null) {
            images.addAll(imgs);
            selected.addAll(imgs);
        }
        notifyDataSetChanged();
    }

    /**
     * The chosen pictures, in the order shown.
     */
    public List<String> getSelectedImages() {
        List<String> result = new ArrayList<>();
        // Walking the list, not the set, keeps display order: for images [a, b, c] with b
        // unchecked, the result is [a, c]. A chosen path listed twice appears twice.
        for (String image : images) {
            if (selected.contains(image)) {
                result.add(image);
            }
        }
        return result;
    }

    @Override
    public ChooseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChooseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.extension_item_choose_img, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ChooseViewHolder holder, int position) {
        // The checked state is read from the set on each bind, so a recycled holder shows the
        // state of its new picture.
        holder.bindImage(images.get(position), selected.contains(images.get(position)));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onCheckChanged(String path, boolean isChecked) {
        // Only the set changes; getSelectedImages and later binds read it from there.
        if (isChecked) {
            selected.add(path);
        } else {
            selected.remove(path);
        }
    }
}
