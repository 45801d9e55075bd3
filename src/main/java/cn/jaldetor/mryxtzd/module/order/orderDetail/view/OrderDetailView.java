/*
 * Declares the callbacks the order detail page implements. Most take an OrderDetail, or values
 * already pulled out of one, so each area can be redrawn without the others. A few report the
 * outcome of a user action, such as a remind or a cancel, or switch the page between its loaded
 * and failed states. The interface holds no state, and any order between the calls is left to the
 * caller.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.view;

import cn.jaldetor.mryxtzd.module.base.bean.BannerEntity;
import cn.jaldetor.mryxtzd.module.base.bean.ShareInfo;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.Logistic;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.OrderDetail;

import java.util.List;

/**
 * What OrderDetailPresenter tells the order detail page, one area at a time.
 */
public interface OrderDetailView {

    void refreshAddressArea(UserAddress address);

    void refreshProductsArea(List<OrderProduct> products, int balanceType);

    void refreshPriceArea(OrderDetail detail);

    void refreshBalanceType(String balanceTypeName, String balanceTypeValue, String couponContent);

    void setEvaluateCode(int isEval);

    /**
     * Every time arrives as a String rather than a date type, so the caller decides how it is
     * formatted.
     */
    void refreshOrderInfo(String evalUrl, String orderNo, String tradeNo, String createdTime, String payTime,
                          String shippedTime, String shippingCode, String signTime, String paidCanceledTime,
                          String refundTime);

    void updateRewardExpressLayout(OrderDetail detail);

    void upDataThirdTranslatInfomation(String expressName, String expressNo, String expressMsg);

    void setChromeDeliveryState(OrderDetail detail);

    void updateBuyAgain(boolean isFinished);

    void refreshRemindOrderUI(boolean showRemindButton);

    /**
     * Takes a string resource id rather than text, so the caller picks the label; hideEvaluateView
     * undoes it.
     */
    void showEvaluateView(int textResId);

    void hideEvaluateView();

    /**
     * status: -1 none, 1 paid (can cancel), 2 on the way, 3 declined (reason to give), 4 finished
     * (after-sale open), 5 finished (after-sale closed), 6 refunded, 7 finished nationwide.
     */
    void refreshApplyServiceArea(int status);

    void updatePreferentialArea(int balanceType);

    void updateCustomService(OrderDetail.CustomerPhoneInfo customerPhoneInfo);

    void refreshBanner(List<BannerEntity> banners);

    void showRedpacktView(String iconUrl, String imageUrl, ShareInfo shareInfo);

    void hideRedpacktView();

    void updataTopYellowLayout(String advanceSellText);

    /** 0 loaded, 1 failed. */
    void setState(int state);

    void refreshLogistics(List<Logistic> logistics);

    void showError(String message);

    /**
     * remainSeconds is a whole number of seconds.
     */
    void updateChromeOrderCountDown(int remainSeconds);

    /** The server asks the user to confirm the cancellation with this message. */
    void readyForCancelOrder(boolean needConfirm, String confirmMessage);

    /**
     * This is the start half of a remind request. requestRemindOrderSucceed carries the outcome
     * with a type code and a message; requestRemindOrderFailed carries a message only.
     */
    void requestRemindOrderStart();

    void requestRemindOrderSucceed(int type, String message);

    void requestRemindOrderFailed(String message);
}
