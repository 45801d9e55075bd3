/*
 * Wraps three order API calls. Each builds a request parameter object, runs the call on RxJava's
 * io scheduler and, on the main thread, turns the reply or the error into an event posted on the
 * default EventBus. Callers therefore get results by subscribing to event types, not through
 * return values. Success events carry beans parsed by fastjson, and failure events carry the
 * Throwable's message. The single instance holds no state between calls.
 */
package cn.jaldetor.mryxtzd.module.order.orderPay.model;

import cn.jaldetor.mryxtzd.module.base.network.ApiCallback;
import cn.jaldetor.mryxtzd.module.base.network.ApiResult;
import cn.jaldetor.mryxtzd.module.order.api.OrderApiManager;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamOrderCancel;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamOrderDetail;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamOrderPrepay;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.OrderDetail;
import cn.jaldetor.mryxtzd.module.order.orderDetail.event.OrderDetailEvent;
import cn.jaldetor.mryxtzd.module.order.orderPay.bean.PayInfo;
import cn.jaldetor.mryxtzd.module.order.orderPay.event.CancelOrderEvent;
import cn.jaldetor.mryxtzd.module.order.orderPay.event.PayInfoEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The pay page's calls: the order's detail (OrderDetailEvent), its pay parameters for a pay way
 * (PayInfoEvent) and cancelling it (CancelOrderEvent); each answer is posted on EventBus on the
 * main thread.
 */
public final class OrderPayModel {
    private static OrderPayModel instance;

    private OrderPayModel() {
    }

    /**
     * synchronized ensures only one instance is created, even if two threads make the first call
     * at the same time.
     */
    public static synchronized OrderPayModel getInstance() {
        if (instance == null) {
            instance = new OrderPayModel();
        }
        return instance;
    }

    public void requestOrderDetail(int orderId) {
        RequestParamOrderDetail param = new RequestParamOrderDetail();
        param.setOrderId(orderId);
        // orderId goes both into the call itself and into the parameter object.
        OrderApiManager.getOrderApi().requestOrderDetail(orderId, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) {
                        // If parsing throws inside this consumer, RxJava 2's lambda observer
                        // disposes and passes the exception to the error consumer below, so a
                        // failure event is posted instead.
                        EventBus.getDefault().post(new OrderDetailEvent(true, JSON.parseObject(data, OrderDetail.class), null));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // getMessage() can return null, so a listener may receive a failure event
                        // with no text.
                        EventBus.getDefault().post(new OrderDetailEvent(false, null, e.getMessage()));
                    }
                });
    }

    public void requestPay(int orderId, String payWay) {
        RequestParamOrderPrepay param = new RequestParamOrderPrepay();
        param.setOrderId(orderId);
        param.setPayWay(payWay);
        OrderApiManager.getOrderApi().requestOrderPrepay(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) {
                        EventBus.getDefault().post(new PayInfoEvent(true, JSON.parseObject(data, PayInfo.class), null));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        EventBus.getDefault().post(new PayInfoEvent(false, null, e.getMessage()));
                    }
                });
    }

    public void cancelOrder(int orderId, String status, OrderDetail.Reason reason) {
        RequestParamOrderCancel param = new RequestParamOrderCancel();
        param.setOrderId(orderId);
        param.setStatus(status);
        // With no reason the parameter gets null; otherwise only the reason's content text is
        // sent.
        param.setReason(reason == null ? null : reason.content);
        OrderApiManager.getOrderApi().requestOrderCancel(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String body) {
                        // The body is read twice: ApiCallback parses it for the code and message,
                        // and fastjson parses it as a raw object for the confirm_msg and msg
                        // fields.
                        ApiResult result = ApiCallback.parseResult(body);
                        JSONObject reply = JSON.parseObject(body);
                        // There are three outcomes. Code 0 with confirm_msg posts a failure
                        // carrying that text. Code 0 without it posts a success carrying msg. Any
                        // other code posts a failure carrying result.message. So a reply with code
                        // 0 and a confirm_msg still counts as not cancelled.
                        if (result.code == 0 && reply.getString("confirm_msg") != null) {
                            // A paid order is not cancelled here: the server asks to confirm a
                            // refund instead.
                            EventBus.getDefault().post(new CancelOrderEvent(false, null, reply.getString("confirm_msg")));
                        } else if (result.code == 0) {
                            // getString returns null for an absent field, so data can be null on
                            // success.
                            EventBus.getDefault().post(new CancelOrderEvent(true, reply.getString("msg"), null));
                        } else {
                            EventBus.getDefault().post(new CancelOrderEvent(false, null, result.message));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        EventBus.getDefault().post(new CancelOrderEvent(false, null, e.getMessage()));
                    }
                });
    }
}
