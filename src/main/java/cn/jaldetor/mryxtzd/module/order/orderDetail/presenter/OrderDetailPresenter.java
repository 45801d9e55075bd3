/*
 * Drives the order detail screen. An OrderDetailEvent carrying a loaded detail is stored in the
 * model and pushed into the view area by area. It is then reduced to a numeric status for the
 * after-sale area, and a logistics request follows for its shipping code. The model is the shared
 * state: it holds the order id from the constructor and the last stored detail. isDirectOrder,
 * getOverTime and getExpireMsg read that detail, so they need one to have been stored first.
 * Cancel, refund and remind actions call the order API directly and report through toasts or view
 * callbacks. Successful cancels and refunds post an OrderRefreshEvent and reload the detail.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.presenter;

import android.text.TextUtils;

import cn.jaldetor.basiclib.net.transformer.NetTransformer;
import cn.jaldetor.mryxtzd.module.base.base.BasePresenter;
import cn.jaldetor.mryxtzd.module.base.bean.BannerEntity;
import cn.jaldetor.mryxtzd.module.base.network.ApiResult;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.api.OrderApiManager;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamOrderCancel;
import cn.jaldetor.mryxtzd.module.order.myOrder.countdown.CountDownListener;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.store.OrderConfirmStore;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.RewardExpressInfo;
import cn.jaldetor.mryxtzd.module.order.orderDetail.event.LogisticsEvent;
import cn.jaldetor.mryxtzd.module.order.orderDetail.event.OrderDetailEvent;
import cn.jaldetor.mryxtzd.module.order.orderDetail.event.OrderRefreshEvent;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.OrderDetail;
import cn.jaldetor.mryxtzd.module.order.orderDetail.model.OrderDetailModel;
import cn.jaldetor.mryxtzd.module.order.orderDetail.repository.OrderDetailRepository;
import cn.jaldetor.mryxtzd.module.order.orderDetail.view.OrderDetailView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailPresenter extends BasePresenter {
    private OrderDetailView view;
    private final String logTag = "OrderDetailPresenter";

    /**
     * Shared repository from getInstance(). Detail and logistics requests go through it rather
     * than through the API directly.
     */
    private OrderDetailRepository orderDetailRepository;

    /**
     * Per-screen state: order id, latest detail, computed status and the refreshing, counting-down
     * and order flags.
     */
    private OrderDetailModel orderDetailModel;


    /**
     * The model is created here with the order id. It holds no detail until onHandleEvent stores
     * one.
     */
    public OrderDetailPresenter(OrderDetailView view, int orderId) {
        orderDetailRepository = OrderDetailRepository.getInstance();

        orderDetailModel = new OrderDetailModel();
        orderDetailModel.setOrderId(orderId);

        this.view = view;
    }

    /**
     * Only issues a request for the stored order id and returns nothing. Any screen update has to
     * arrive later, through the event handlers.
     */
    public void reloadDetail() {
        orderDetailRepository.requestOrderDetail(orderDetailModel.getOrderId());
    }

    /**
     * 设置商品的订单类型与拼团ID
     */
    private void setProductOrderInfo(OrderDetail detail, List<OrderProduct> products) {
        if (detail == null)
            return;
        for (OrderProduct product : products) {
            product.setOrderType(detail.order_type);
            product.setGroupInternalId(detail.groupinternalId);
        }
    }

    /**
     * Forwards count-down ticks to the view only while the model reports counting down. Ticks that
     * arrive otherwise are dropped.
     */
    private CountDownListener countDownListener = new CountDownListener() {

        @Override
        public void onCountDown(int remain) {
            if (isCountingDown()) {
                view.updateChromeOrderCountDown(remain);
            }
        }
    };

    @Subscribe
    public void onHandleEvent(OrderDetailEvent eventOrderDetail) {
        LogUtils.debug(logTag, "onHandleEvent eventOrderDetail " + eventOrderDetail);
        if (eventOrderDetail.success) {
            orderDetailModel.setOrderDetail(eventOrderDetail.detail);

            view.refreshAddressArea(eventOrderDetail.detail.userAddress);
            setProductOrderInfo(eventOrderDetail.detail, eventOrderDetail.detail.orderConfirmProducts);
            view.refreshProductsArea(eventOrderDetail.detail.orderConfirmProducts, eventOrderDetail.detail.balanceType);
            view.refreshPriceArea(eventOrderDetail.detail);
            view.refreshBalanceType(eventOrderDetail.detail.balanceTypeName, eventOrderDetail.detail.balanceTypeValue, eventOrderDetail.detail.coupon.content);

            view.setEvaluateCode(eventOrderDetail.detail.isEval);//设置评论状态

            view.refreshOrderInfo(eventOrderDetail.detail.evalUrl, eventOrderDetail.detail.orderNo, eventOrderDetail.detail.tradeNo, eventOrderDetail.detail.createdTime, eventOrderDetail.detail.payTime, eventOrderDetail.detail.shippedTime, eventOrderDetail.detail.shippingCode, eventOrderDetail.detail.signTime, eventOrderDetail.detail.paidCanceledTime, eventOrderDetail.detail.refundTime);

            view.updateRewardExpressLayout(eventOrderDetail.detail);
            if (eventOrderDetail.detail != null) {
                view.upDataThirdTranslatInfomation(eventOrderDetail.detail.expressName, eventOrderDetail.detail.expressNo, eventOrderDetail.detail.expressMsg);
            }

            // An empty shipping code is replaced by "0", so a logistics request is still made for
            // orders without one.
            String shippingCode = eventOrderDetail.detail.shippingCode;
            if (StringUtils.isEmpty(shippingCode)) {
                shippingCode = "0";
            }

            orderDetailRepository.requestLogistics(shippingCode, orderDetailModel.getOrderId());

            view.setChromeDeliveryState(eventOrderDetail.detail);

            // Stays -1 when status is empty, matches no branch, or is DECLINED with
            // ifDeclineReason true. Traced: everRefunded gives 6 for any non-empty status. PAID on
            // a non-chrome order gives 1. PAID on a chrome order with order_type 1 and can_cancel
            // false gives 2. SHIPPED gives 2.
            int detailStatus = -1;
            String status = eventOrderDetail.detail.status;
            if (!StringUtils.isEmpty(status)) {
                if (eventOrderDetail.detail.everRefunded) {
                    detailStatus = 6;
                } else {
                    // Reads order_type from the detail stored above, so it must come after
                    // setOrderDetail.
                    boolean directOrder = isDirectOrder();
                    if ("PAID".equalsIgnoreCase(status) || "GROUP".equalsIgnoreCase(status) || "GROUP_SUCCESS".equalsIgnoreCase(status)) {
                        if (eventOrderDetail.detail.isChrome()) {
                            if (!directOrder) {
                                detailStatus = 1;
                            } else {
                                if (eventOrderDetail.detail.can_cancel) {
                                    detailStatus = 1;
                                } else {
                                    detailStatus = 2;
                                }
                            }
                        } else {
                            detailStatus = 1;
                        }
                    } else if ("SHIPPED".equalsIgnoreCase(status)) {//已发货
                        detailStatus = 2;
                    } else if ("DECLINED".equalsIgnoreCase(status)) {
                        if (!eventOrderDetail.detail.ifDeclineReason) {
                            detailStatus = 3;
                        }
                    } else if ("FINISHED".equalsIgnoreCase(status)) {
                        // getOrderType returns 5 only when nationwide is not NONE and order_type
                        // is 5. A NONE order gets -1 and falls through to the refundExpire check,
                        // giving 5 or 4.
                        boolean isChrome = eventOrderDetail.detail.getOrderType() == 5;
                        if (isChrome) {
                            detailStatus = 7;
                        } else if (eventOrderDetail.detail.refundExpire) {// 超过可售后时间
                            detailStatus = 5;
                        } else {
                            detailStatus = 4;
                        }
                    }
                }
            }

            // This comparison is case-sensitive, unlike the equalsIgnoreCase checks used for
            // detailStatus.
            boolean isFinished = "FINISHED".equals(eventOrderDetail.detail.status);
            view.updateBuyAgain(isFinished);

            // Reads through the model, which now holds this same detail. The button shows for
            // chrome orders in SHIPPED or PAID state.
            boolean showRemindBtn = orderDetailModel.getOrderDetail().isChrome() && ("SHIPPED".equalsIgnoreCase(status)
                    || "PAID".equalsIgnoreCase(status));
            view.refreshRemindOrderUI(showRemindBtn);

            // Values 1 and 3 pick different string resources. Every other value hides the view.
            switch (eventOrderDetail.detail.isEval) {
                case 1:
                    view.showEvaluateView(R.string.order_goevaluate);
                    break;
                case 3:
                    view.showEvaluateView(R.string.order_seeevaluate);
                    break;
                default:
                    view.hideEvaluateView();
                    break;
            }

            // Saved in the model so getDetailStatus returns the same value the view was given.
            orderDetailModel.setDetailStatus(detailStatus);
            view.refreshApplyServiceArea(detailStatus);

            //优惠
            view.updatePreferentialArea(eventOrderDetail.detail.balanceType);
            view.updateCustomService(eventOrderDetail.detail.customerPhoneInfo);
            view.refreshBanner(eventOrderDetail.detail.bannerEntities);

            //红包
            if (!StringUtils.isEmpty(eventOrderDetail.detail.orderRedpackIconUrl)
                    && !StringUtils.isEmpty(eventOrderDetail.detail.orderRedpackImgUrl)
                    && eventOrderDetail.detail.orderPacketContent != null) {
                view.showRedpacktView(eventOrderDetail.detail.orderRedpackIconUrl
                        , eventOrderDetail.detail.orderRedpackImgUrl, eventOrderDetail.detail.orderPacketContent);
            } else {
                view.hideRedpacktView();
            }

            //超前下单
            if (!StringUtils.isEmpty(eventOrderDetail.detail.advancSellP)) {
                view.updataTopYellowLayout(eventOrderDetail.detail.advancSellP);
            }

            // 0成功 1失败
            view.setState(0);
        } else {
            view.setState(1);
        }

    }

    /**
     * True only for order_type 1. It dereferences the stored detail, so it must not run before a
     * successful detail event.
     */
    public boolean isDirectOrder() {
        return 1 == orderDetailModel.getOrderDetail().order_type;
    }

    public int getDetailStatus() {
        return orderDetailModel.getDetailStatus();
    }


    /**
     * A successful but empty list leaves the logistics view unchanged. Only a failure reports an
     * error.
     */
    @Subscribe
    public void onHandleEvent(LogisticsEvent logisticsEvent) {
        if (logisticsEvent.success) {

            if (!CollectionUtils.isEmpty(logisticsEvent.logistics)) {
                view.refreshLogistics(logisticsEvent.logistics);
            }
        } else {
            view.showError("获取物流信息失败");
        }

    }

    public boolean isCountingDown() {
        return orderDetailModel.isCountingDown();
    }

    public void setRefreshing(boolean isRefresh) {
        orderDetailModel.setRefreshing(isRefresh);
    }

    /**
     * The count-down controls below all delegate to the single listener created above.
     * startCountDownFrom begins from the given overTime.
     */
    public void startCountDown() {
        countDownListener.start();
    }

    public void stopCountDown() {
        countDownListener.stop();
    }

    public boolean isCountDownRunning() {
        return countDownListener.isRunning();
    }

    public void startCountDownFrom(int overTime) {
        countDownListener.startFrom(overTime);
    }


    public OrderDetail getOrderDetail() {
        return orderDetailModel.getOrderDetail();
    }

    /**
     * Returns -1 when the stored detail has no chrome_info. An overTime of 300 returns 300.
     */
    public int getOverTime() {
        return orderDetailModel.getOrderDetail().chrome_info != null ? orderDetailModel.getOrderDetail().chrome_info.overTime : -1;
    }

    public int getOrderId() {
        return orderDetailModel.getOrderId();
    }

    public List<OrderDetail.Reason> getCancelReasons() {
        return orderDetailModel.getCancelReasons();
    }

    public List<OrderDetail.Reason> getDeclinedReasons() {
        return orderDetailModel.getDeclinedReasons();
    }

    public String getExpireMsg() {
        return orderDetailModel.getOrderDetail().expireMsg;
    }

    /**
     * Null when rewardExpressInfo is absent or reports itself unavailable. getPostmanName follows
     * the same rule.
     */
    public String getPostmanPhone() {
        RewardExpressInfo info = getOrderDetail().rewardExpressInfo;
        if (info != null) {
            if (info.isVailable()) {
                return info.getPostmanPhone();
            }
        }
        return null;
    }

    public String getPostmanName() {
        RewardExpressInfo info = getOrderDetail().rewardExpressInfo;
        if (info != null) {
            if (info.isVailable()) {
                return info.getPostmanName();
            }
        }
        return null;
    }

    public void setOrderFlag(boolean orderFlag) {
        orderDetailModel.setOrderFlag(orderFlag);
    }

    /**
     * Handles two kinds of answer. If the JSON carries a non-empty confirm_msg, the view is asked
     * to confirm before cancelling (see cancelPaidOrder). Otherwise the body is read as a result:
     * code 0 toasts, posts the list refresh and reloads this detail, and any other code toasts the
     * server message.
     */
    public void cancelOrder() {
        RequestParamOrderCancel param = new RequestParamOrderCancel();
        param.setOrderId(getOrderId());
        param.setStatus("PAID");
        OrderApiManager.getOrderApi().requestOrderCancel(param).compose(NetTransformer.DEFAULT).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                String s = (String) o;
                handleCancelResponse(s);
            }

            void handleCancelResponse(String body) {
                String json = body;
                String confirm_msg;
                try {
                    // A body that cannot be parsed as a JSON object throws here. That shows the
                    // generic failure toast and stops before any result handling.
                    confirm_msg = JSON.parseObject(json).getString("confirm_msg");
                } catch (Exception e) {
                    LogUtils.error(logTag, e);
                    ScreenUtils.showToast("系统出现故障，请稍后重试。");
                    return;
                }
                if (!TextUtils.isEmpty(confirm_msg)) {
                    view.readyForCancelOrder(true, confirm_msg);
                } else {
                    try {
                        ApiResult apiResult = OrderConfirmStore.parseResult(json);
                        if (apiResult.code == 0) {
                            ScreenUtils.showToast("若您使用了优惠券，将会返还到账户中");
                            postRefreshOrderListEvent();
                            reloadDetail();
                        } else {
                            ScreenUtils.showToast(apiResult.message);
                        }
                    } catch (Exception e) {
                        LogUtils.error(logTag, e);
                        ScreenUtils.showToast("系统出现故障，请稍后重试。");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ScreenUtils.showToast("您的网络出现问题，请设置网络后重试。");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Cancels a paid order once its confirmation was accepted: refreshes the order list and this
     * detail, or toasts the server's message.
     */
    public void cancelPaidOrder() {
        RequestParamOrderCancel param = new RequestParamOrderCancel();
        param.setOrderId(getOrderId());
        param.setStatus("PAID");
        OrderApiManager.getOrderApi().requestCancelPaidOrder(param).compose(NetTransformer.DEFAULT).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                // Expects the response body as a String, as the other handlers do.
                ApiResult apiResult = OrderConfirmStore.parseResult((String) o);
                if (apiResult.code == 0) {
                    ScreenUtils.showToast("若您使用了优惠券，将会返还到账户中");
                    postRefreshOrderListEvent();
                    reloadDetail();
                } else {
                    ScreenUtils.showToast(apiResult.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                ScreenUtils.showToast("您的网络出现问题，请设置网络后重试。");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends only reason.tag, so reason must not be null. Success toasts, refreshes the order list
     * and reloads the detail, in that order.
     */
    public void refundOrder(OrderDetail.Reason reason) {
        RequestParamOrderCancel param = new RequestParamOrderCancel();
        param.setOrderId(getOrderId());
        param.setReason(reason.tag);
        OrderApiManager.getOrderApi().requestOrderRefund(param).compose(NetTransformer.DEFAULT).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                String s = (String) o;
                handleRefundResponse(s);
            }

            void handleRefundResponse(String body) {
                try {
                    ApiResult apiResult = OrderConfirmStore.parseResult(body);
                    if (apiResult.code == 0) {
                        ScreenUtils.showToast("拒收原因提交成功。");
                        postRefreshOrderListEvent();
                        reloadDetail();
                    } else {
                        ScreenUtils.showToast(apiResult.message);
                    }
                } catch (Exception e) {
                    LogUtils.error(logTag, e);
                    ScreenUtils.showToast("系统出现故障，请稍后重试。");
                }
            }

            @Override
            public void onError(Throwable e) {
                ScreenUtils.showToast("您的网络出现问题，请设置网络后重试。");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Calls requestRemindOrderStart before the request. Afterwards, onNext or onError calls either
     * requestRemindOrderSucceed or requestRemindOrderFailed.
     */
    public void remindOrder() {
        view.requestRemindOrderStart();
        OrderApiManager.getOrderApi().requestRemindOrder(getOrderId()).compose(NetTransformer.DEFAULT).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                String s = (String) o;
                handleRemindResponse(s);
            }

            void handleRemindResponse(String body) {
                if (!StringUtils.isEmpty(body)) {
                    try {
                        JSONObject resultObj = JSON.parseObject(body);
                        if (resultObj != null) {
                            // fastjson's getIntValue yields 0 when "type" is missing. Success
                            // therefore depends only on a non-empty msg.
                            int type = resultObj.getIntValue("type");
                            String msg = resultObj.getString("msg");
                            if (!StringUtils.isEmpty(msg)) {
                                view.requestRemindOrderSucceed(type, msg);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                view.requestRemindOrderFailed("系统出现故障，请稍后重试。");
            }

            @Override
            public void onError(Throwable e) {
                view.requestRemindOrderFailed("您的网络出现问题，请设置网络后重试。");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts on the default EventBus, so every subscriber registered there for OrderRefreshEvent
     * receives it, not only this screen.
     */
    public void postRefreshOrderListEvent() {
        EventBus.getDefault().post(new OrderRefreshEvent());
        LogUtils.info(logTag, "取消或退款，抛出事件刷新订单列表");
    }

    public List<BannerEntity> getBannerEntities() {
        // Gives an empty list when no detail is stored, but returns null when a stored detail has
        // no banners.
        return getOrderDetail() != null ? getOrderDetail().bannerEntities : new ArrayList<>();
    }

    /**
     * True only for two or more banners, and a null list counts as none.
     */
    public boolean hasMultipleBanners() {
        return getBannerEntities() != null && getBannerEntities().size() > 1;
    }
}
