/*
 * Builds banner pages on top of the recycling pager adapter. Each page view comes from a holder
 * made by the holder factory, and the holder is stored on the view as a tag so that a recycled
 * view reuses it. The holder then fills the view with the item at that position, and any click
 * listener is attached to every returned view. The pager's primary page is remembered when it is
 * an ImageView.
 */
package cn.jaldetor.mryxtzd.module.base.widget.banner.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldetor.mryxtzd.module.base.R;
import cn.jaldetor.mryxtzd.module.base.widget.banner.view.BannerHolderCreator;
import cn.jaldetor.mryxtzd.module.base.widget.banner.view.BannerViewHolder;

import java.util.List;

public class BannerPageAdapter<T> extends RecyclingPageAdapter {

    protected BannerHolderCreator       holderFactory;

    protected List<T>                   items;

    private   ImageView                 primaryImage;

    private   View.OnClickListener      itemClickListener;

    public BannerPageAdapter(BannerHolderCreator holderFactory, List<T> items) {
        super();
        this.holderFactory = holderFactory;
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        BannerViewHolder viewHolder;
        if (view == null) {
            viewHolder = (BannerViewHolder) holderFactory.createView();
            view = viewHolder.createView(container.getContext());

            // Storing the holder under this tag is what lets a recycled view recover its holder in
            // the else branch.
            view.setTag(R.id.cb_item_tag, viewHolder);
        } else {
            viewHolder = (BannerViewHolder) view.getTag(R.id.cb_item_tag);
        }

        if (null != itemClickListener) {
            view.setOnClickListener(itemClickListener);
        }

        if(items != null && !items.isEmpty()) {
            viewHolder.updateUI(container.getContext(), position, items.get(position));
        }
        return view;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The object is whatever instantiateItem returned, which here is the page view, so this
        // holds only when the holder builds an ImageView.
        if (object instanceof ImageView) {
            primaryImage = (ImageView) object;
        }
    }

    public ImageView getPrimaryImage() {
        return primaryImage;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
