/*
 * Shows a paged carousel of banners for a cell of type 1 and hides the row for any other cell, for
 * an empty banner list, or when the first banner's path gives no positive width and height. bind
 * first gives the carousel a default size, background and pages, then resizes it to the first
 * image's aspect ratio, and turns on the indicators, swiping and automatic turning only when there
 * is more than one banner. Banner taps come back to onItemClick, which records a click_ad_banner
 * event and follows the banner's route, or else opens its link.
 */
package cn.jaldetor.mryxtzd.module.product.adapter.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jaldetor.basiclib.utils.DensityUtils;
import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.base.navigation.NavigationHelper;
import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.base.widget.banner.listener.OnBannerItemClickListener;
import cn.jaldetor.mryxtzd.module.base.widget.banner.view.BannerHolderCreator;
import cn.jaldetor.mryxtzd.module.base.widget.banner.view.ConvenientBanner;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.BannerBean;
import cn.jaldetor.mryxtzd.module.product.bean.BannerListBean;
import cn.jaldetor.mryxtzd.module.product.bean.BaseCellBean;
import cn.jaldetor.mryxtzd.module.product.widget.BannerHolderView;

/**
 * 描述:类型 0,默认 1:banner
 */

public class HPPBannerViewHolder extends RecyclerView.ViewHolder implements OnBannerItemClickListener {

    private ConvenientBanner bannerView;
    /**
     * Kept from the last banner bind so that onItemClick can look up the tapped banner; a later
     * bind of another cell type does not clear it.
     */
    private BannerListBean bannerList;

    public HPPBannerViewHolder(View itemView) {
        super(itemView);
        bannerView = (ConvenientBanner) itemView.findViewById(R.id.cvb_product_banner);

    }

    public void bind(BaseCellBean baseCellBean) {
        // Cell type 1 marks a banner cell, and the cast below relies on such cells being a
        // BannerListBean.
        if (baseCellBean != null && baseCellBean.getCellType() == 1) {
            bannerList = (BannerListBean) baseCellBean;
            if (EmptyUtils.isEmpty(bannerList.getBanners())) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);

                //控制banner大小
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth() * 0.37333333f));
                params.topMargin = params.bottomMargin = (int) DensityUtils.dp2px(itemView.getContext(), 12);
                // Default size is full width and 0.37333333 of the screen width tall (403px on a
                // 1080px screen), with 12dp above and below; setBannerSize later changes width and
                // height on this same params object, so these margins stay.
                bannerView.setLayoutParams(params);

                //banner是否有背景，默认为白色
                if (bannerList.getBgColor() != 0) {
                    // A bgColor of 0 counts as unset and falls back to the white resource colour.
                    itemView.setBackgroundColor(bannerList.getBgColor());
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                }
                // The holder passes itself as the item click listener, so page taps arrive at
                // onItemClick with the page position.
                bannerView.setPages(new BannerHolderCreator<BannerHolderView>() {
                    @Override
                    public BannerHolderView createView() {
                        return new BannerHolderView();
                    }
                }, bannerList.getBanners(), this);

                // Only the first banner's image dimensions set the size for all pages.
                BannerBean bannerBean = bannerList.getBanners().get(0);
                int bannerWidth = EmptyUtils.getImageWidth(bannerBean.getPath());
                int bannerHeight = EmptyUtils.getImageHeight(bannerBean.getPath());
                // Dimensions that are not positive hide the whole row, even though pages were
                // already set above.
                if (bannerWidth > 0 && bannerHeight > 0) {
                    setBannerSize(bannerWidth, bannerHeight);
                    // Refreshes the pages after the resize so they draw at the new size.
                    bannerView.notifyDataSetChanged();
                    // A single banner gets no indicators, no swiping and no automatic turning.
                    if (bannerList.getBanners().size() > 1) {
                        bannerView.setPointViewVisible(true);
                        bannerView.setManualPageable(true);
                        setAutoPlay(true);
                    } else {
                        bannerView.setPointViewVisible(false);
                        bannerView.setManualPageable(false);
                        setAutoPlay(false);
                    }
                } else {
                    itemView.setVisibility(View.GONE);
                }
            }

        } else {
            itemView.setVisibility(View.GONE);
        }


    }

    /**
     * Turns every 5000ms only when asked to and when the banner reports that it can turn; every
     * other case stops turning.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (bannerView != null) {
            if (autoPlay && bannerView.isCanTurn()) {
                bannerView.startTurning(5000L);
            } else {
                bannerView.stopTurning();
            }
        }
    }

    /**
     * The width is the screen width minus 15dp on each side and the banner's padding, and the
     * height keeps the image ratio: on a 1080px screen at 3x density with no padding, 1080 - 90 =
     * 990, and a 750x280 image gives 990 * 280 / 750 = 369.6, truncated to 369.
     */
    private void setBannerSize(int width, int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();

        float widthF = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(itemView.getContext(), 15f) * 2 - bannerView.getPaddingLeft() - bannerView.getPaddingRight();
        float height1F = 1.0f * widthF * height / width;
        // New params carry no margins; the existing ones keep the 12dp margins from bind.
        if (params == null) {
            params = new LinearLayout.LayoutParams((int) widthF, (int) height1F);
        } else {
            params.width = (int) widthF;
            params.height = (int) height1F;
        }

        bannerView.setLayoutParams(params);
        bannerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onItemClick(int position) {
        // Checks the list and an upper bound on the position before any lookup, because the list
        // may have changed since the pages were set; getBanner reads the list again on each call.
        if (bannerList != null && !EmptyUtils.isEmpty(bannerList.getBanners()) && position < bannerList.getBanners().size() && getBanner(position) != null) {
            StatisticsManager.trackEvent("click_ad_banner", "pos", position, "promotion_id", getBanner(position).getPromotionId());
            // The route takes priority over the link; with neither, the tap only records the
            // event.
            if (!EmptyUtils.isEmpty(getBanner(position).getRoute())) {
                NavigationHelper.getInstance().navigate(getBanner(position).getRoute());
            } else if (!EmptyUtils.isEmpty(getBanner(position).getLink())) {
                openLink(getBanner(position).getLink(), getBanner(position).getName());
            }
        }
    }

    private BannerBean getBanner(int position) {
        return bannerList.getBanners().get(position);
    }

    private void openLink(String url, String title) {
        NavigationHelper.getInstance().openUrl(url, title);
    }
}
