package cn.jaldetor.mryxtzd.module.product.bean;

/**
 * Cell type 9: the banner that opens a second-level category (secondGroupId) of the channel.
 */
public class SecondBannerBean extends BaseCellBean {
    private BannerBean secondBanner;

    public BannerBean getSecondBanner() {
        return secondBanner;
    }

    public void setSecondBanner(BannerBean secondBanner) {
        this.secondBanner = secondBanner;
    }
}
