/*
 * Holds a list of banners. The cell is accepted only when the first banner exists and its path
 * yields a positive image width and height, and then the base check decides.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.product.utils.ScreenUtils;

import java.util.List;

public class BannerListBean extends BaseCellBean {

    private List<BannerBean> banners;

    public List<BannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }

    @Override
    public int getBgColor() {
        int bgColor = super.getBgColor();
        // Only positive colours go through ScreenUtils.adaptValue; zero and negative values are
        // returned as stored.
        return bgColor > 0 ? ScreenUtils.adaptValue(bgColor) : bgColor;
    }

    @Override
    public boolean isQualified() {
        if (EmptyUtils.isEmpty(banners)) {
            return false;
        }
        BannerBean banner = banners.get(0);
        if (banner == null) {
            return false;
        }
        int bannerImageWidth = EmptyUtils.getImageWidth(banner.getPath());
        int bannerImageHeight = EmptyUtils.getImageHeight(banner.getPath());
        if (bannerImageWidth <= 0 || bannerImageHeight <= 0) {
            return false;
        }
        return super.isQualified();
    }
}
