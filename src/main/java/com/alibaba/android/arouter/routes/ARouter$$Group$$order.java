/*
 * Registers fifteen routes of group "order": twelve activities, one fragment and two providers.
 * Each passes a null extras map, so none declares extras that a route address could fill. Each
 * module's init service sits at "/<group>/service_init", and the differing group prefix keeps
 * these keys apart across groups.
 */
package com.alibaba.android.arouter.routes;

import cn.jaldetor.mryxtzd.module.order.OrderInitService;
import cn.jaldetor.mryxtzd.module.order.api.OrderShareService;
import cn.jaldetor.mryxtzd.module.order.myOrder.view.MyOrderNewActivity;
import cn.jaldetor.mryxtzd.module.order.orderAfterPay.view.OrderAfterPayActivity;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.view.OrderConfirmActivity;
import cn.jaldetor.mryxtzd.module.order.orderDetail.view.OrderDetailActivity;
import cn.jaldetor.mryxtzd.module.order.orderDetail.view.OrderLogisticalTimeAxisActivity;
import cn.jaldetor.mryxtzd.module.order.orderDetail.view.ProductListActivity;
import cn.jaldetor.mryxtzd.module.order.orderPay.view.OrderPayActivity;
import cn.jaldetor.mryxtzd.module.order.productList.view.OrderProductListActivity;
import cn.jaldetor.mryxtzd.module.order.refund.view.FillOutRefundFormActivity;
import cn.jaldetor.mryxtzd.module.order.refund.view.RefundProductListActivity;
import cn.jaldetor.mryxtzd.module.order.refund.view.RefundProgressDetailActivity;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.view.ShoppingCartActivity;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.view.ShoppingCartFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/order/fill_out_refund_form", RouteMeta.build(RouteType.ACTIVITY, FillOutRefundFormActivity.class, "/order/fill_out_refund_form", "order", null, -1, -2147483648));
    atlas.put("/order/logistical_time_axis", RouteMeta.build(RouteType.ACTIVITY, OrderLogisticalTimeAxisActivity.class, "/order/logistical_time_axis", "order", null, -1, -2147483648));
    atlas.put("/order/order_after_pay", RouteMeta.build(RouteType.ACTIVITY, OrderAfterPayActivity.class, "/order/order_after_pay", "order", null, -1, -2147483648));
    atlas.put("/order/order_confirm", RouteMeta.build(RouteType.ACTIVITY, OrderConfirmActivity.class, "/order/order_confirm", "order", null, -1, -2147483648));
    // Like "/mine/accountInfo", the key keeps a capital L that the stored path lowercases, so
    // lookups must spell "productList" as the key does.
    atlas.put("/order/order_confirm_productList", RouteMeta.build(RouteType.ACTIVITY, OrderProductListActivity.class, "/order/order_confirm_productlist", "order", null, -1, -2147483648));
    atlas.put("/order/order_detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/order/order_detail", "order", null, -1, -2147483648));
    // Two product list pages exist: OrderProductListActivity on the confirm step above and
    // ProductListActivity here for the order detail. The key again keeps the capital L that the
    // stored path drops.
    atlas.put("/order/order_detail_productList", RouteMeta.build(RouteType.ACTIVITY, ProductListActivity.class, "/order/order_detail_productlist", "order", null, -1, -2147483648));
    atlas.put("/order/order_list", RouteMeta.build(RouteType.ACTIVITY, MyOrderNewActivity.class, "/order/order_list", "order", null, -1, -2147483648));
    atlas.put("/order/order_pay", RouteMeta.build(RouteType.ACTIVITY, OrderPayActivity.class, "/order/order_pay", "order", null, -1, -2147483648));
    // This provider is registered by path alone in this group, next to the order module's init
    // provider at "/order/service_init".
    atlas.put("/order/order_service", RouteMeta.build(RouteType.PROVIDER, OrderShareService.class, "/order/order_service", "order", null, -1, -2147483648));
    atlas.put("/order/refund_productlist", RouteMeta.build(RouteType.ACTIVITY, RefundProductListActivity.class, "/order/refund_productlist", "order", null, -1, -2147483648));
    atlas.put("/order/refund_progress_detail", RouteMeta.build(RouteType.ACTIVITY, RefundProgressDetailActivity.class, "/order/refund_progress_detail", "order", null, -1, -2147483648));
    atlas.put("/order/service_init", RouteMeta.build(RouteType.PROVIDER, OrderInitService.class, "/order/service_init", "order", null, -1, -2147483648));
    // The shopping cart is routed twice: as a fragment here, so the router returns an instance for
    // embedding, and as an activity at "/order/shoppingcart_page".
    atlas.put("/order/shoppingcart", RouteMeta.build(RouteType.FRAGMENT, ShoppingCartFragment.class, "/order/shoppingcart", "order", null, -1, -2147483648));
    // Its key must stay distinct from "/order/shoppingcart", since a put under the same key would
    // replace the fragment route.
    atlas.put("/order/shoppingcart_page", RouteMeta.build(RouteType.ACTIVITY, ShoppingCartActivity.class, "/order/shoppingcart_page", "order", null, -1, -2147483648));
  }
}
