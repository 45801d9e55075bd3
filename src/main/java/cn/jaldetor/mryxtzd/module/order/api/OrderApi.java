/*
 * Describes the order module's HTTP endpoints as a Retrofit service interface. Its paths come from
 * OrderApiConst and are resolved against the base URL that OrderApiManager sets. Each call returns
 * an RxJava Observable through the RxJava2 call adapter. Most calls emit the body as a String,
 * while the refund form, refund progress, after-pay and sender location calls are mapped to beans
 * by the converter OrderApiManager installs. Requests send their parameter objects as the JSON
 * body, and several append an order id or shipping code as a path segment.
 */
package cn.jaldetor.mryxtzd.module.order.api;

import cn.jaldetor.lib.annotation.ResultKey;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamAfterPay;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamCommitRefund;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamGenOrder;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamOrderCancel;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamOrderConfirm;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamOrderDetail;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamOrderPrepay;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamRefundDetail;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamRefundItemDetails;
import cn.jaldetor.mryxtzd.module.order.api.params.RequestParamRefundProgress;
import cn.jaldetor.mryxtzd.module.order.orderAfterPay.bean.OrderAfterPayBean;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.SenderLocation;
import cn.jaldetor.mryxtzd.module.order.refund.bean.FillOutRefundForm;
import cn.jaldetor.mryxtzd.module.order.refund.bean.RefundProgressDetail;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderApi {


    //退款记录
    @POST(OrderApiConst.GET_REFUND_SERVICE_DETAILS)
    Observable<String> requestRefundServiceDetails();

    //提交订单
    @POST(OrderApiConst.CHECKOUT_GEN_ORDER)
    Observable<String> requestGenOrder(@Body RequestParamGenOrder requestBody);

    //取消订单
    @POST(OrderApiConst.CANCEL_ORDER)
    Observable<String> requestOrderCancel(@Body RequestParamOrderCancel requestBody);

    //订单预支付
    @ResultKey("data")
    @POST(OrderApiConst.ORDER_PREPAY)
    Observable<String> requestOrderPrepay(@Body RequestParamOrderPrepay requestBody);

    //退款
    @POST(OrderApiConst.URL_REFUND)
    Observable<String> requestOrderRefund(@Body RequestParamOrderCancel requestBody);

    //退款申请
    @POST(OrderApiConst.URL_REFUND_COMMIT)
    Observable<String> requestCommitRefund(@Body RequestParamCommitRefund params);

    //退款详情页
    @ResultKey("data")
    @POST(OrderApiConst.URL_REFUND_DETAIL)
    Observable<FillOutRefundForm> requestRefundDetail(@Body RequestParamRefundDetail params);

    //退款详情商品
    @POST(OrderApiConst.URL_REFUND_ITEM_DETAILS)
    Observable<String> requestRefundItemDetails(@Body RequestParamRefundItemDetails params);

    //退款进度详情
    @ResultKey("data")
    @POST(OrderApiConst.URL_REFUND_PROGRESS)
    Observable<RefundProgressDetail> requestRefundProgress(@Body RequestParamRefundProgress params);

    /**
     * 订单详情接口
     */
    @ResultKey("data")
    @POST(OrderApiConst.ORDER_INFO + "{orderId}")
    Observable<String> requestOrderDetail(@Path("orderId") int orderId, @Body RequestParamOrderDetail params);

    //物流状态接口（v1）
    @GET(OrderApiConst.ORDER_TRACE_INFO + "{shippingCode}")
    Observable<String> requestOrderTraceInfo(@Path("shippingCode") String shippingCode, @Query("order_id") int orderId);

    //提醒发货
    @POST(OrderApiConst.REMIND_ORDER + "{orderId}")
    Observable<String> requestRemindOrder(@Path("orderId") int orderId);

    //付款完成后置接口
    @ResultKey("data")
    @POST(OrderApiConst.URL_GET_AFTER_PAID)
    Observable<OrderAfterPayBean> requestOrderAfterPay(@Body RequestParamAfterPay params);

    //确认订单
    @ResultKey("data")
    @POST(OrderApiConst.CHECKOUT_PREPARE)
    Observable<String> requestOrderPrepare(@Body RequestParamOrderConfirm requestBody);

    //已支付订单取消（确认后）
    @POST(OrderApiConst.URL_CANCEL_PAID_ORDER)
    Observable<String> requestCancelPaidOrder(@Body RequestParamOrderCancel requestBody);

    //配送员位置
    @ResultKey("data")
    @POST(OrderApiConst.SENDER_LOCATION + "{orderId}")
    Observable<SenderLocation> requestSenderLocation(@Path("orderId") int orderId);
}
