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
    /**
     * When true, the next successful detail event is handed once to onGetOrderInfo instead of
     * refreshing the screen, and the flag is cleared.
     */
    private boolean needOrderInfo = false;

    public OrderPayPresenter(OrderPayView payView) {
        view = payView;
        orderDetailModel = OrderDetailModel.getInstance();
        orderPayModel = OrderPayModel.getInstance();
        orderPayData = new OrderPayData();
    }

    /**
     * Keeps the pay data and the shared detail model on the same order type.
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
     * The loading dialog shown here is dismissed by the PayInfoEvent handler on both success and
     * failure.
     */
    public void requestPay() {
        view.showVerifyOrderLoadingDialog();
        orderPayModel.requestPay(orderPayData.getOrderStatus(), getPayWay());
    }

    public int getOrderStatus() {
        return orderPayData.getOrderStatus();
    }

    public String getPayWay() {
        return orderPayData.getPayWay();
    }

    public void setPayWay(String payWay) {
        orderPayData.setPayWay(payWay);
    }

    public void requestCancelOrder(OrderDetail.Reason reason) {
        view.requestCancelOrderStart();
        orderPayModel.cancelOrder(orderPayData.getOrderId(), orderPayData.getOrderStatus(), reason);
    }

    public void setOrderStatus(int orderStatus) {
        orderPayData.setOrderStatus(orderStatus);
    }

    public int getOrderId() {
        return orderPayData.getOrderId();
    }

    public String getOrderNo() {
        return orderPayData.getOrderNo();
    }

    @Subscribe
    public void onHandleEvent(OrderDetailEvent eventOrderDetail) {
        LogUtils.debug("OrderPayPresenter", "onHandleEvent eventOrderDetail " + eventOrderDetail);
        if (eventOrderDetail.success) {
            orderPayData.setOrderDetail(eventOrderDetail.data);
            if (needOrderInfo) {
                needOrderInfo = false;
                view.onGetOrderInfo(eventOrderDetail.data);
            } else {
                // Status and pay way are stored before the requestPay call below, which reads
                // both.
                orderPayData.setOrderStatus(eventOrderDetail.data.status);
                orderPayData.setDetailOrderType(eventOrderDetail.data.order_type);
                view.refreshAddressArea(eventOrderDetail.data.userAddress);
                view.refreshProductDetailArea(eventOrderDetail.data.orderConfirmProducts, eventOrderDetail.data.order_type);
                view.refreshOrderNo(eventOrderDetail.data.orderNo);
                view.refreshPriceArea(eventOrderDetail.data);
                // data.coupon and data.bottom_pay_price_struct are dereferenced directly, so a
                // successful event must carry both.
                view.refreshBalanceType(eventOrderDetail.data.balanceTypeName,
                        eventOrderDetail.data.balanceTypeValue, eventOrderDetail.data.coupon.content);
                orderPayData.setPayWay(eventOrderDetail.data.payWay);
                view.refreshPayWay(eventOrderDetail.data.payWay, eventOrderDetail.data.mryxpayBalance,
                        eventOrderDetail.data.plusBalance, eventOrderDetail.data.bottom_pay_price_struct.getAmount(), eventOrderDetail.data.order_type, eventOrderDetail.data.isShowThirdPay, eventOrderDetail.data.mryxBalancePay);
                orderPayData.setOrderNo(eventOrderDetail.data.orderNo);
                view.updateCancelButton(eventOrderDetail.data.can_cancel);
                view.setState(0);
                view.updatePreferentialArea(eventOrderDetail.data.balanceType);

                orderPayData.setChooseBalance(eventOrderDetail.data.chooseBalance);

                // Pay is requested automatically only when the stored order id is 0.
                if (orderPayData.getOrderId() == 0) {
                    requestPay();
                }
            }
        } else {
            view.setState(1);
        }
    }

    @Subscribe
    public void onHandleEvent(PayInfoEvent eventPayInfo){
        LogUtils.debug("OrderPayPresenter","onHandleEvent eventPayInfo "+eventPayInfo);
        view.dismissVerifyOrderLoadingDialog();
        if (eventPayInfo.success) {
            orderPayData.setPayInfo(eventPayInfo.data);
            // For "mryx_pay" nothing is started here; any other value, including null, goes to
            // startPay with the returned pay info. The pay info is stored in both cases.
            if (!"mryx_pay".equals(orderPayData.getPayWay())) {
                view.startPay(orderPayData.getPayWay(), eventPayInfo.data);
            }
        } else {
            view.showError("操作失败");
        }
    }

    @Subscribe
    public void onHandleEvent(CancelOrderEvent eventCancelOrder){
        LogUtils.debug("OrderPayPresenter","onHandleEvent eventCancelOrder "+eventCancelOrder);
        if (eventCancelOrder.success) {
            // Posted before the view is told, so other subscribers can reload order data.
            EventBus.getDefault().post(new OrderRefreshEvent());
            view.requestCancelOrderSucceed(eventCancelOrder.data);
        } else {
            view.requestCancelOrderFailed("取消订单失败");
        }
    }
}
