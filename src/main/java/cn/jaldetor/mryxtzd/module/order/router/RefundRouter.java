package cn.jaldetor.mryxtzd.module.order.router;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The order module's page routes with their extras, in one place: the screens read the keys
 * named here.
 */
public final class RefundRouter {
    /** String: the cart lines to settle, a JSON array of {sku, quantity}. */
    public static final String KEY_SETTLEMENT_PRODUCTS = "products";
    /** The order id: String for the refund pages, int for the order pages. */
    public static final String KEY_ORDER_ID = "order_id";
    /** String: the order line a refund is for. */
    public static final String KEY_ORDER_ITEM_ID = "order_item_id";
    /** boolean: the detail page is opened right after the order was paid. */
    public static final String KEY_FROM_PAY = "from_pay";
    /** boolean: the detail page opens with its map of the delivery. */
    public static final String KEY_SHOW_MAP = "show_map";
    /** int: the order type the pay page pays for. */
    public static final String KEY_ORDER_TYPE = "order_type";

    private RefundRouter() {
    }

    /** Order confirm for the checked cart lines. */
    public static void toSettlement(String productsJson) {
        ARouter.getInstance().build("/order/order_confirm")
                .withString(KEY_SETTLEMENT_PRODUCTS, productsJson)
                .navigation();
    }

    public static void toApplyRefund(String orderId, String orderItemId) {
        ARouter.getInstance().build("/order/fill_out_refund_form")
                .withString(KEY_ORDER_ID, orderId)
                .withString(KEY_ORDER_ITEM_ID, orderItemId)
                .navigation();
    }

    public static void toRefundDetail(String orderId, String orderItemId) {
        ARouter.getInstance().build("/order/refund_progress_detail")
                .withString(KEY_ORDER_ID, orderId)
                .withString(KEY_ORDER_ITEM_ID, orderItemId)
                .navigation();
    }

    public static void toOrderDetail(int orderId, boolean fromPay, boolean showMap) {
        ARouter.getInstance().build("/order/order_detail")
                .withInt(KEY_ORDER_ID, orderId)
                .withBoolean(KEY_FROM_PAY, fromPay)
                .withBoolean(KEY_SHOW_MAP, showMap)
                .navigation();
    }

    /** The pay page for an order; its result comes back to activity under requestCode. */
    public static void toPayOrder(Activity activity, int orderId, int orderType, int requestCode) {
        ARouter.getInstance().build("/order/order_pay")
                .withInt(KEY_ORDER_ID, orderId)
                .withInt(KEY_ORDER_TYPE, orderType)
                .navigation(activity, requestCode);
    }
}
