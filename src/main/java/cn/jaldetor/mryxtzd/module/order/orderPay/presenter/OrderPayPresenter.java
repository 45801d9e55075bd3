/*
 * Drives the order payment page. The current order's id, type, status, pay way, number, detail and
 * pay info are kept in an OrderPayData. Detail, pay and cancel requests go out through models
 * obtained from getInstance, and their results come back as events to the three onHandleEvent
 * handlers, which update both that data and the view. setOrderId starts the flow by requesting the
 * detail. The detail handler stores the status and pay way that requestCancelOrder and requestPay
 * later send, unless setOrderStatus or setPayWay replace them first.
 */
package cn.jaldetor.mryxtzd.module.order.orderPay.presenter;

import cn.jaldetor.mryxtzd.module.base.base.BasePresenter;
import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.order.orderDetail.event.OrderRefreshEvent;
import cn.jaldetor.mryxtzd.module.order.orderDetail.event.OrderDetailEvent;
import cn.jaldetor.mryxtzd.module.order.orderDetail.model.OrderDetailModel;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.OrderDetail;
import cn.jaldetor.mryxtzd.module.order.orderPay.event.CancelOrderEvent;
import cn.jaldetor.mryxtzd.module.order.orderPay.event.PayInfoEvent;
import cn.jaldetor.mryxtzd.module.order.orderPay.model.OrderPayModel;
import cn.jaldetor.mryxtzd.module.order.orderPay.data.OrderPayData;
import cn.jaldetor.mryxtzd.module.order.orderPay.view.OrderPayView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class OrderPayPresenter extends BasePresenter {
    private OrderPayView view;

    private OrderDetailModel orderDetailModel;
    private OrderPayModel orderPayModel;

    private OrderPayData orderPayData;
    private long pendingOrderId = -1;
    private boolean needOrderInfo = false;

    /**
     * The models come from getInstance, while the order state lives in a new OrderPayData owned
     * only by this presenter.
     */
    public OrderPayPresenter(OrderPayView payView) {
        view = payView;
        orderDetailModel = OrderDetailModel.getInstance();
        orderPayModel = OrderPayModel.getInstance();
        orderPayData = new OrderPayData();
    }

    /**
     * The type is written to both the local data and the detail model so the two stay in
     * agreement.
     */
    public void setOrderType(int orderType) {
        orderPayData.setOrderType(orderType);
        orderDetailModel.setOrderType(orderType);
    }

    public OrderDetail getOrderDetail() {
        return orderPayData.getOrderDetail();
    }

    public int getOrderType() {
        return orderPayData.getOrderType();
    }

    /**
     * The loading dialog opened here is dismissed in the PayInfoEvent handler on success and on
     * failure alike. The pay way sent is the last one stored, from the detail event or setPayWay.
     */
    public void requestPay() {
        view.showVerifyOrderLoadingDialog();
        orderPayModel.requestPay(orderPayData.getOrderId(), getPayWay());
    }

    public String getOrderStatus() {
        return orderPayData.getOrderStatus();
    }

    public String getPayWay() {
        return orderPayData.getPayWay();
    }

    public void setPayWay(String payWay) {
        orderPayData.setPayWay(payWay);
    }

    /**
     * The view is told the cancel has started, and its outcome arrives later through the
     * CancelOrderEvent handler. The status sent is whatever was last stored, normally the one
     * taken from the detail event.
     */
    public void requestCancelOrder(OrderDetail.Reason reason) {
        view.requestCancelOrderStart();
        orderPayModel.cancelOrder(orderPayData.getOrderId(), orderPayData.getOrderStatus(), reason);
    }

    public void setOrderStatus(String orderStatus) {
        orderPayData.setOrderStatus(orderStatus);
    }

    public int getOrderId() {
        return orderPayData.getOrderId();
    }

    /**
     * The order this page pays for; its detail is requested at once.
     */
    public void setOrderId(int orderId) {
        orderPayData.setOrderId(orderId);
        // The detail model receives the id as well, so both models refer to the same order before
        // the request is sent.
        orderDetailModel.setOrderId(orderId);
        orderPayModel.requestOrderDetail(orderId);
    }

    public String getOrderNo() {
        return orderPayData.getOrderNo();
    }

    /**
     * Handles the reply to the detail request. On success the detail is always stored. On failure
     * the view gets state 1, while a full refresh ends with state 0.
     */
    @Subscribe
    public void onHandleEvent(OrderDetailEvent eventOrderDetail) {
        LogUtils.debug("OrderPayPresenter", "onHandleEvent eventOrderDetail " + eventOrderDetail);
        if (eventOrderDetail.success) {
            orderPayData.setOrderDetail(eventOrderDetail.detail);
            if (needOrderInfo) {
                needOrderInfo = false;
                view.onGetOrderInfo(eventOrderDetail.detail);
            } else {
                // Status and pay way are stored for the cancel and pay requests the buttons send.
                orderPayData.setOrderStatus(eventOrderDetail.detail.status);
                orderPayData.setDetailOrderType(eventOrderDetail.detail.order_type);
                view.refreshAddressArea(eventOrderDetail.detail.userAddress);
                view.refreshProductDetailArea(eventOrderDetail.detail.orderConfirmProducts, eventOrderDetail.detail.order_type);
                view.refreshOrderNo(eventOrderDetail.detail.orderNo);
                view.refreshPriceArea(eventOrderDetail.detail);
                view.refreshBalanceType(eventOrderDetail.detail.balanceTypeName,
                        eventOrderDetail.detail.balanceTypeValue, eventOrderDetail.detail.coupon.content);
                orderPayData.setPayWay(eventOrderDetail.detail.payWay);
                view.refreshPayWay(eventOrderDetail.detail.payWay, eventOrderDetail.detail.mryxpayBalance,
                        eventOrderDetail.detail.plusBalance, eventOrderDetail.detail.bottom_pay_price_struct.getAmount(), eventOrderDetail.detail.order_type, eventOrderDetail.detail.isShowThirdPay, eventOrderDetail.detail.mryxBalancePay);
                orderPayData.setOrderNo(eventOrderDetail.detail.orderNo);
                view.updateCancelButton(eventOrderDetail.detail.can_cancel);
                view.setState(0);
                view.updatePreferentialArea(eventOrderDetail.detail.balanceType);

                // The balance choice is stored last, after every area of the view has been
                // refreshed from the same detail.
                orderPayData.setChooseBalance(eventOrderDetail.detail.chooseBalance);
            }
        } else {
            view.setState(1);
        }
    }

    /**
     * The dialog is dismissed before anything else so it never stays open after a reply. When the
     * pay way is "mryx_pay", the pay info is stored but view.startPay is not called. Other pay
     * ways hand the info to the view to start the payment. A failed reply shows a fixed "operation
     * failed" message.
     */
    @Subscribe
    public void onHandleEvent(PayInfoEvent eventPayInfo){
        LogUtils.debug("OrderPayPresenter","onHandleEvent eventPayInfo "+eventPayInfo);
        view.dismissVerifyOrderLoadingDialog();
        if (eventPayInfo.success) {
            orderPayData.setPayInfo(eventPayInfo.data);
            if (!"mryx_pay".equals(orderPayData.getPayWay())) {
                view.startPay(orderPayData.getPayWay(), eventPayInfo.data);
            }
        } else {
            view.showError("操作失败");
        }
    }

    /**
     * On success, an OrderRefreshEvent is posted on the default EventBus so that other subscribers
     * can reload their order data. The view is told only after that post. A failed cancel shows a
     * fixed "cancel order failed" message.
     */
    @Subscribe
    public void onHandleEvent(CancelOrderEvent eventCancelOrder){
        LogUtils.debug("OrderPayPresenter","onHandleEvent eventCancelOrder "+eventCancelOrder);
        if (eventCancelOrder.success) {
            EventBus.getDefault().post(new OrderRefreshEvent());
            view.requestCancelOrderSucceed(eventCancelOrder.data);
        } else {
            view.requestCancelOrderFailed("取消订单失败");
        }
    }
}
