/*
 * Shows one full-width banner image, sized to the image's aspect ratio, for a cell of type 9 that
 * is a SecondBannerBean. A tap records a click_ad_banner event with the second group id and the
 * promotion id, then follows the banner's route or else its link. A cell of another type, or one
 * with no banner or an empty path, hides only the image, not the row. The group id and banner read
 * by the click come from the last bind that passed the type check.
 */
package cn.jaldetor.mryxtzd.module.product.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.base.navigation.NavigationHelper;
import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.BannerBean;
import cn.jaldetor.mryxtzd.module.product.bean.BaseCellBean;
import cn.jaldetor.mryxtzd.module.product.bean.SecondBannerBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * banner view holder
 */

@NBSInstrumented
public class HPPSecondBannerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView imageView;
    private BannerBean banner;
    /**
     * Sent with the click event as second_group_id.
     */
    private String groupId;

    public HPPSecondBannerHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.homepage_second_category_image);
        itemView.setOnClickListener(this);
    }


    public void bind(BaseCellBean bean) {
        // Both the type 9 check and the instanceof check must pass before the cast.
        if (bean != null && bean.getCellType() == 9 && bean instanceof SecondBannerBean) {
            groupId = bean.getSecondGroupId();
            banner = ((SecondBannerBean) bean).getSecondBanner();
            if (banner != null && !EmptyUtils.isEmpty(banner.getPath())) {
                imageView.setVisibility(View.VISIBLE);
                // A bgColor of 0 clears the background instead of using a default colour.
                if (bean.getBgColor() != 0) {
                    itemView.setBackgroundColor(bean.getBgColor());
                } else {
                    itemView.setBackgroundDrawable(null);
                }
                // Dimensions are read from the path; if either is not positive, setImageSize hides
                // the image again, even though it was made visible above.
                int width = EmptyUtils.getImageWidth(banner.getPath());
                int height = EmptyUtils.getImageHeight(banner.getPath());
                setImageSize(imageView, width, height);
                // Only a loading placeholder is given, with no separate error drawable.
                ImageLoader.with(itemView).load(banner.getPath()).placeholder(R.drawable.product_img_home_banner_holder).into(imageView);

            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The banner opens its second-level category: its route, else its web page.
        if (banner != null) {
            StatisticsManager.trackEvent("click_ad_banner", "second_group_id", groupId, "promotion_id", banner.getPromotionId());
            if (!EmptyUtils.isEmpty(banner.getRoute())) {
                NavigationHelper.getInstance().navigate(banner.getRoute());
            } else if (!EmptyUtils.isEmpty(banner.getLink())) {
                NavigationHelper.getInstance().openUrl(banner.getLink(), banner.getName());
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The image is as wide as the screen minus its own padding and as tall as the image ratio
     * requires; a null view does nothing, and a non-positive dimension hides it.
     */
    public void setImageSize(View imageView, int width, int height) {
        if (imageView == null) {
            return;
        }
        if (height <= 0 || width <= 0) {
            imageView.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            int widthImageView = ScreenUtils.getScreenWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            // Computed in float and truncated: a 1080px width and a 750x280 image give 1080 * 280
            // / 750 = 403.2, so 403px.
            int heightImageView = (int) (1.0f * widthImageView * height / width);
            if (params == null) {
                params = new ViewGroup.LayoutParams(widthImageView, heightImageView);
            } else {
                params.width = widthImageView;
                params.height = heightImageView;
            }
            imageView.setLayoutParams(params);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
