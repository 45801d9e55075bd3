/*
 * Holds the order module's endpoint paths as string constants. Most are relative, with no leading
 * slash, so Retrofit resolves them under the path of OrderApiManager's base URL. ORDER_LIST and
 * URL_UPLOAD_TOKEN are instead already prefixed with ApiHost.BASE_URL.
 */
package cn.jaldetor.mryxtzd.module.order.api;

import cn.jaldetor.mryxtzd.module.base.config.ApiHost;

public interface OrderApiConst {
    /**
     * 退款
     */
    String URL_REFUND_COMMIT = "co/order/refund/apply";
    String URL_REFUND_DETAIL = "co/order/refund/page";
    String URL_REFUND_ITEM_DETAILS = "co/order/refund/itemDetails/";
    String URL_REFUND_PROGRESS = "co/order/refund/progress";
    /**
     * Used as-is by requestRefundServiceDetails, with nothing appended after the trailing slash.
     */
    String GET_REFUND_SERVICE_DETAILS = "co/order/refund/record/";
    /**
     * Path for requestOrderRefund, which sends a RequestParamOrderCancel body.
     */
    String URL_REFUND = "refund/declined_reason/";
    /**
     * 付款完成后置接口
     */
    String URL_GET_AFTER_PAID = "co/order/successpaid";

    /**
     * 订单接口 order/paid_cancel
     */
    String URL_CANCEL_PAID_ORDER = "v1/order/paid_cancel_order/";
    /**
     * 确认订单
     */
    String CHECKOUT_PREPARE = "co/cart/checkout/prepare";//确认订单
    String CHECKOUT_GEN_ORDER = "co/cart/order/gen";//提交订单
    /**
     * 订单详情接口
     */
    String ORDER_INFO = "co/order/view/";
    /**
     * The shipping code is appended to this path, and the call is a GET.
     */
    String ORDER_TRACE_INFO = "v1/order/trace/";
    /**
     * The order id is appended as the last segment.
     */
    String REMIND_ORDER = "web20/order/remindOrder/";//提醒发货
    /**
     * 订单列表接口
     */
    String ORDER_LIST = ApiHost.BASE_URL + ("co/order/view/") + ("list");
    /**
     * 取消订单接口
     */
    String CANCEL_ORDER = "co/order/cancel";
    /**
     * Its response is unwrapped with ResultKey "data" in OrderApi.
     */
    String ORDER_PREPAY = "co/order/pay/prepay";//订单预支付

    String URL_UPLOAD_TOKEN = ApiHost.BASE_URL+"refund/upload_token#oldURL"; //上传凭证
    String URL_CLIENT_REPORT = "client_report/app/android";//客户端异常
    /**
     * 配送员位置，后接订单id
     */
    String SENDER_LOCATION = "co/order/delivery/location/";
}
