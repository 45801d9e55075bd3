/*
 * Builds the request objects for the confirm page, runs each call on the IO scheduler and delivers
 * the reply on the main thread, where it is posted to the default EventBus rather than returned. A
 * caller therefore learns the outcome only if something is registered there for PrepareEvent or
 * CheckoutEvent. The two calls differ in how they read a reply: a prepare reply is parsed as a
 * whole into ShoppingCartPrepare, while a checkout reply is checked for its code first and only
 * its "data" object is turned into an order.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.store;

import android.content.Context;

import cn.jaldetor.mryxtzd.module.base.network.ApiCallback;
import cn.jaldetor.mryxtzd.module.base.network.ApiResult;
import cn.jaldetor.mryxtzd.module.order.api.OrderApiManager;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamGenOrder;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamOrderConfirm;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.ShoppingCartPrepare;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.event.CheckoutEvent;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.event.PrepareEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The confirm page's two calls: prepare the order (answered as a PrepareEvent) and place it
 * (answered as a CheckoutEvent), both on EventBus, on the main thread.
 */
public final class OrderConfirmStore {
    /**
     * Lazily created by getInstance and then shared by every caller.
     */
    private static OrderConfirmStore instance;

    private OrderConfirmStore() {
    }

    /**
     * Synchronized so that two threads calling it at once cannot each create an instance; the
     * context argument is not kept.
     */
    public static synchronized OrderConfirmStore getInstance(Context context) {
        if (instance == null) {
            instance = new OrderConfirmStore();
        }
        return instance;
    }

    /** The code and message of a whole reply body. */
    public static ApiResult parseResult(String body) {
        // Exposed here so the checkout consumer and outside callers read code and message the same
        // way as the shared network callback does.
        return ApiCallback.parseResult(body);
    }

    public void requestPrepare(int addressId, List<RequestParamOrderConfirm.RequestParamProduct> products,
                               List<RequestParamOrderConfirm.RequestParamSelectedTime> selectedTimes) {
        RequestParamOrderConfirm param = new RequestParamOrderConfirm();
        param.setAddressId(addressId);
        param.setProducts(products);
        param.setOtdList(selectedTimes);
        // The work runs on Schedulers.io() and the reply is observed on the Android main thread,
        // so EventBus subscribers on the main thread get the event without switching threads.
        OrderApiManager.getOrderApi().requestOrderPrepare(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) {
                        // The whole reply body is parsed into ShoppingCartPrepare; a successful
                        // event carries no message.
                        EventBus.getDefault().post(new PrepareEvent(true, JSON.parseObject(data, ShoppingCartPrepare.class), null));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // The throwable's message becomes the event message, and data is null.
                        EventBus.getDefault().post(new PrepareEvent(false, null, e.getMessage()));
                    }
                });
    }

    /**
     * Places the prepared order (key) with the address, products and delivery times, the balance
     * type, pay way and balances chosen, and the remark.
     */
    public void checkout(String prepareKey, int balanceType, int addressId,
                         List<RequestParamOrderConfirm.RequestParamProduct> products,
                         List<RequestParamOrderConfirm.RequestParamSelectedTime> selectedTimes,
                         String payType, String remark, List<String> balanceTypes) {
        RequestParamGenOrder param = new RequestParamGenOrder();
        param.setPrepareKey(prepareKey);
        param.setBalanceType(balanceType);
        param.setAddressId(addressId);
        param.setProducts(products);
        param.setOtdList(selectedTimes);
        param.setPayType(payType);
        param.setRemark(remark);
        param.setBalanceTypes(balanceTypes);
        // Same thread handling as the prepare call.
        OrderApiManager.getOrderApi().requestGenOrder(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String body) {
                        // The code is read from the body before anything else, so "data" is only
                        // read for a reply the server accepted.
                        ApiResult result = parseResult(body);
                        // Code 0 means the order was placed; the new order is taken from the
                        // "data" object and the event gets code 0.
                        if (result.code == 0) {
                            JSONObject data = JSON.parseObject(body).getJSONObject("data");
                            EventBus.getDefault().post(new CheckoutEvent(true,
                                    data.toJavaObject(CheckoutEvent.Order.class), 0, null));
                        } else {
                            // The server's code is passed through, so CheckoutEvent can derive its
                            // flags: for example 4101 gives couponInvalid true and needRefresh
                            // false, 4100 gives needRefresh true, and any other code sets neither.
                            EventBus.getDefault().post(new CheckoutEvent(false, null, result.code, result.message));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // RxJava routes an exception thrown inside the success consumer here as
                        // well, so a reply that fails to parse also ends up as code -1 with a null
                        // message, a code that matches neither of CheckoutEvent's special codes.
                        EventBus.getDefault().post(new CheckoutEvent(false, null, -1, null));
                    }
                });
    }
}
