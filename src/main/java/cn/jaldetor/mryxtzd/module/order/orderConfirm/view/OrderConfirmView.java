package cn.jaldetor.mryxtzd.module.order.orderConfirm.view;

import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.DisplayList;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.PriceAndPromotion;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.PriceArea;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.ShoppingCartPrepare;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.event.CheckoutEvent;

import java.util.List;

/**
 * The order confirm page as OrderConfirmPresenter drives it.
 */
public interface OrderConfirmView {

    void showError(String message);

    /** type 0: no address, 1: the last order's address just fetched, 2: an address in use. */
    void refreshAddress(int type, UserAddress address);

    void addressChanged();

    /** A group that needs a delivery time has none chosen. */
    void onNoSelectedDeliveryTime(String arriveTimeType);

    void showNightDeliveryNotice();

    void showPayLoadingDialog();

    void dismissPayLoadingDialog();

    /** The order was placed: on to paying it. */
    void skipToPayOrder(CheckoutEvent.Order order);

    void requestPrepareWithShowLoadingDialog();

    void refreshProductDetailArea(List<ShoppingCartPrepare.Products> products, int failedProductsCounts);

    void refreshPriceArea(PriceArea priceArea, int payPrice, int from, List<PriceAndPromotion.DiscountInfo> discountList,
                          DisplayList bottomPayPriceStruct, DisplayList saveAmountStruct);

    void showSpeedNotice(String text);

    void showSpecialMessage(String text, String iconImg, String backImg);

    /** 0: content, 1: the load failed. */
    void setState(int state);

    void setBalanceTypeArea(boolean show, PriceAndPromotion.BalanceWay balanceWay, boolean showBalanceTypeSelect);

    void popUpProductStateChangeDialog(String productAlert);

    void showHasFailed(String promptMsg);

    void requestSCPrepareSucceed();

    void requestSCPrepareFailed();

    void clearSoldOut();
}
