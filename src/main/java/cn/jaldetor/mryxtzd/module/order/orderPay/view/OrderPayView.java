/*
 * Declares the callbacks that drive the pay page: the loading dialog, the order areas, the pay
 * way, the cancel button, the load state, the hand-off to a pay SDK and the three stages of a
 * cancel request.
 */
package cn.jaldetor.mryxtzd.module.order.orderPay.view;

import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.OrderDetail;
import cn.jaldetor.mryxtzd.module.order.orderPay.bean.PayInfo;

import java.util.List;

/**
 * The pay page as OrderPayPresenter drives it.
 */
public interface OrderPayView {

    void showVerifyOrderLoadingDialog();

    void dismissVerifyOrderLoadingDialog();

    void onGetOrderInfo(OrderDetail detail);

    void refreshAddressArea(UserAddress address);

    void refreshProductDetailArea(List<OrderProduct> products, int orderType);

    void refreshOrderNo(String orderNo);

    void refreshPriceArea(OrderDetail detail);

    void refreshBalanceType(String balanceTypeName, String balanceTypeValue, String couponContent);

    /**
     * Carries balances and an amount as ints alongside the pay way; OrderPayActivity draws only
     * the pay way.
     */
    void refreshPayWay(String payWay, int mryxpayBalance, int plusBalance, int payAmount, int orderType,
                       boolean isShowThirdPay, String mryxBalancePay);

    void updateCancelButton(boolean canCancel);

    /** 0: the order is shown, 1: it could not be loaded. */
    void setState(int state);

    void updatePreferentialArea(int balanceType);

    /** Hands the pay parameters to the pay way's SDK. */
    void startPay(String payWay, PayInfo payInfo);

    void showError(String message);

    /**
     * A cancel request is reported as a start followed by a success or a failure; OrderPayActivity
     * closes on success.
     */
    void requestCancelOrderStart();

    void requestCancelOrderSucceed(String message);

    void requestCancelOrderFailed(String message);
}
