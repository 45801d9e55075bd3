package cn.jaldetor.mryxtzd.module.order.orderAfterPay.view;

import cn.jaldetor.mryxtzd.module.base.bean.BannerEntity;
import cn.jaldetor.mryxtzd.module.base.bean.OrderChromeInfo;

import java.util.List;

/**
 * The page shown after an order was paid, as OrderAfterPayPresenter drives it.
 */
public interface OrderAfterPayView {

    void updateTitleBar(String title);

    /** The order is held for a risk check: this text says so. */
    void updateRiskNotice(String text);

    /** The delivery countdown from chrome_info.overTime, with its caption. */
    void setCountDownInfoAndStart(OrderChromeInfo chromeInfo, String secondDocument);

    void updataNoticeTitle(String firstDocument, String secondDocument);

    void updatePromptDocument(String promptDocument);

    void updateCountDownTime(int secondsLeft);

    void hideShareContent();

    void showBanner(List<BannerEntity> banners);

    void hideBanner();

    void onLoadUiDataSuccess();

    void onLoadUiDataeFail();
}
