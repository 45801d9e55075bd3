package cn.jaldetor.mryxtzd.module.base.widget.banner.listener;

/**
 * Told which item of the list given to ConvenientBanner.setPages was tapped (0-based).
 */
public interface OnBannerItemClickListener {
    void onItemClick(int position);
}
