/*
 * Gives the banner carousel one image view per page. createView makes the view and keeps it, and
 * updateUI then loads the given banner's picture into that same view, using one placeholder both
 * while loading and on error.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.widget.banner.view.BannerViewHolder;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.BannerBean;

/**
 * One page of the shelf's banner carousel: the banner's picture, filling the page.
 */
public class BannerHolderView implements BannerViewHolder<BannerBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the picture to the page's size without keeping its proportions.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, BannerBean data) {
        // A null banner leaves the view showing whatever it had before.
        if (data != null) {
            ImageLoader.with(context).load(data.getPath()).placeholder(R.drawable.product_img_home_banner_holder)
                    .error(R.drawable.product_img_home_banner_holder).into(imageView);
        }
    }
}
