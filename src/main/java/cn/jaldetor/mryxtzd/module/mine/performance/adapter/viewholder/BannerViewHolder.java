/*
 * Creates a bare ImageView once in createView and reuses that same view in updateUI, loading each
 * banner bean's codeIcon picture into it through ImageLoader.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.AccountPageBean;

/**
 * One page of the account pages' banner: the banner's picture (codeIcon), filling the page.
 */
public class BannerViewHolder implements cn.jaldetor.mryxtzd.module.base.widget.banner.view.BannerViewHolder<AccountPageBean.JumpBannerBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // Kept in a field because updateUI draws into it; calling updateUI before createView would
        // leave it with no view.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, AccountPageBean.JumpBannerBean data) {
        // A null bean gives the loader a null address instead of throwing here.
        ImageLoader.with(context).load(data == null ? null : data.getCodeIcon()).into(imageView);
    }
}
