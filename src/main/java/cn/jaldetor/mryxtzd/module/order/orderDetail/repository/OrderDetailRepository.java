/*
 * Fetches an order's detail and its logistics trace from the order API. Neither request returns
 * anything to its caller: each response is turned into an OrderDetailEvent or a LogisticsEvent and
 * posted on the default EventBus, so every registered subscriber gets it, not only the screen that
 * asked. Both requests go through NetTransformer.DEFAULT before subscribing. onSubscribe ignores
 * the Disposable, so a started request can't be cancelled from here and still posts after its
 * screen is gone.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.repository;

import cn.jaldetor.basiclib.net.transformer.NetTransformer;
import cn.jaldetor.mryxtzd.module.base.network.ApiCallback;
import cn.jaldetor.mryxtzd.module.base.network.ApiResult;
import cn.jaldetor.mryxtzd.module.order.api.OrderApiManager;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamOrderDetail;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.Logistic;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.OrderDetail;
import cn.jaldetor.mryxtzd.module.order.orderDetail.event.LogisticsEvent;
import cn.jaldetor.mryxtzd.module.order.orderDetail.event.OrderDetailEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Fetches an order's detail and its logistics trace and posts each result on the default
 * EventBus (OrderDetailEvent, LogisticsEvent), for whichever presenter shows that order.
 */
public final class OrderDetailRepository {
    /**
     * Created eagerly when the class loads. It holds no fields, so every caller shares it without
     * setup.
     */
    private static final OrderDetailRepository INSTANCE = new OrderDetailRepository();

    private OrderDetailRepository() {
    }

    public static OrderDetailRepository getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void requestOrderDetail(int orderId) {
        RequestParamOrderDetail param = new RequestParamOrderDetail();
        param.setOrderId(orderId);
        // The order id is passed twice: as the API method's first argument and inside the param
        // object.
        OrderApiManager.getOrderApi().requestOrderDetail(orderId, param).compose(NetTransformer.DEFAULT)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String data) {
                        // A null parse result and a RuntimeException thrown while parsing both end
                        // as a failure event with the fixed message. So success is true exactly
                        // when detail is non-null.
                        OrderDetail detail = null;
                        try {
                            detail = JSON.parseObject(data, OrderDetail.class);
                        } catch (RuntimeException e) {
                            detail = null;
                        }
                        EventBus.getDefault().post(new OrderDetailEvent(detail != null, detail, detail != null ? null : "订单详情无法读取"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and transformer errors arrive here. The event carries the
                        // throwable's message, which may be null.
                        EventBus.getDefault().post(new OrderDetailEvent(false, null, e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @SuppressWarnings("unchecked")
    public void requestLogistics(String shippingCode, int orderId) {
        // Unlike the detail request, this body is the whole response envelope, so its result code
        // is checked before the "data" member is read.
        OrderApiManager.getOrderApi().requestOrderTraceInfo(shippingCode, orderId).compose(NetTransformer.DEFAULT)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String body) {
                        // The outcomes are: code 0 gives success true with the parsed list; any
                        // other code gives false with null; an exception gives false with null.
                        // The exception case also leaves logistics null, because the assignment
                        // never completes.
                        List<Logistic> logistics = null;
                        boolean success = false;
                        try {
                            ApiResult result = ApiCallback.parseResult(body);
                            if (result.code == 0) {
                                // Only the "data" member is parsed as a Logistic array. The code
                                // and other envelope fields are left behind.
                                logistics = JSON.parseArray(JSONObject.parseObject(body).getString("data"), Logistic.class);
                                success = true;
                            }
                        } catch (RuntimeException e) {
                            success = false;
                        }
                        EventBus.getDefault().post(new LogisticsEvent(success, logistics));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures carry no list, so subscribers must check success before using
                        // logistics.
                        EventBus.getDefault().post(new LogisticsEvent(false, null));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
