/*
 * Fills the map with fifteen routes of group "mine": three fragment routes and twelve activity
 * routes. Only the customer detail and order detail routes declare extras. A put with a key
 * already in the map replaces the earlier entry, so every path here must stay distinct. Lookup
 * goes by the path string, so which page a path opens is set only by the class given next to it.
 */
package com.alibaba.android.arouter.routes;

import cn.jaldetor.mryxtzd.module.mine.customermanager.view.viewimpl.CustomerManagerActivity;
import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.view.viewimpl.CustomerOrderDetailActivity;
import cn.jaldetor.mryxtzd.module.mine.mine.view.MineFragment;
import cn.jaldetor.mryxtzd.module.mine.ordermanager.view.viewimpl.OrderManageActivity;
import cn.jaldetor.mryxtzd.module.mine.performance.view.AccountInfoFragment;
import cn.jaldetor.mryxtzd.module.mine.performance.view.AccountPageFragment;
import cn.jaldetor.mryxtzd.module.mine.performance.view.CapitalDetailActivity;
import cn.jaldetor.mryxtzd.module.mine.performance.view.CustomerDetailActivity;
import cn.jaldetor.mryxtzd.module.mine.performance.view.PerformanceDetailActivity;
import cn.jaldetor.mryxtzd.module.mine.promocode.viewimp.GeneratePosterActivity;
import cn.jaldetor.mryxtzd.module.mine.promocode.viewimp.PromoCodeActivity;
import cn.jaldetor.mryxtzd.module.mine.setting.view.ConfigSuperOpsActivity;
import cn.jaldetor.mryxtzd.module.mine.setting.view.SettingsActivity;
import cn.jaldetor.mryxtzd.module.mine.withdraw.viewimp.WithdrawActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$mine implements IRouteGroup {
  /**
   * Every entry passes priority -1 and extra Integer.MIN_VALUE, and a null extras map where a page
   * declares none. The order of the puts does not affect lookup, because the map is keyed by path.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mine/accountInfo", RouteMeta.build(RouteType.FRAGMENT, AccountInfoFragment.class, "/mine/accountinfo", "mine", null, -1, -2147483648));
    atlas.put("/mine/accountpage", RouteMeta.build(RouteType.FRAGMENT, AccountPageFragment.class, "/mine/accountpage", "mine", null, -1, -2147483648));
    atlas.put("/mine/capital_detail", RouteMeta.build(RouteType.ACTIVITY, CapitalDetailActivity.class, "/mine/capital_detail", "mine", null, -1, -2147483648));
    atlas.put("/mine/configsuper_ops", RouteMeta.build(RouteType.ACTIVITY, ConfigSuperOpsActivity.class, "/mine/configsuper_ops", "mine", null, -1, -2147483648));
    // customer_id uses type code 3, an int in the router's type kinds, unlike the String (code 8)
    // extras declared elsewhere in these groups.
    atlas.put("/mine/customer_detail", RouteMeta.build(RouteType.ACTIVITY, CustomerDetailActivity.class, "/mine/customer_detail", "mine", new java.util.HashMap<String, Integer>(){{put("customer_id", 3); }}, -1, -2147483648));
    atlas.put("/mine/customer_manager", RouteMeta.build(RouteType.ACTIVITY, CustomerManagerActivity.class, "/mine/customer_manager", "mine", null, -1, -2147483648));
    atlas.put("/mine/customer_order_detail", RouteMeta.build(RouteType.ACTIVITY, CustomerOrderDetailActivity.class, "/mine/customer_order_detail", "mine", null, -1, -2147483648));
    atlas.put("/mine/mine", RouteMeta.build(RouteType.FRAGMENT, MineFragment.class, "/mine/mine", "mine", null, -1, -2147483648));
    // The class is written with its full package because a different CustomerOrderDetailActivity,
    // from the customerorderdetail package, is imported under the same simple name and routed at
    // "/mine/customer_order_detail". This one serves "/mine/order_detail" and takes a String
    // order_no.
    atlas.put("/mine/order_detail", RouteMeta.build(RouteType.ACTIVITY, cn.jaldetor.mryxtzd.module.mine.performance.view.CustomerOrderDetailActivity.class, "/mine/order_detail", "mine", new java.util.HashMap<String, Integer>(){{put("order_no", 8); }}, -1, -2147483648));
    atlas.put("/mine/order_manager", RouteMeta.build(RouteType.ACTIVITY, OrderManageActivity.class, "/mine/order_manager", "mine", null, -1, -2147483648));
    // The "panel" path opens the performance detail page; callers reach it only through this path
    // string.
    atlas.put("/mine/panel", RouteMeta.build(RouteType.ACTIVITY, PerformanceDetailActivity.class, "/mine/panel", "mine", null, -1, -2147483648));
    atlas.put("/mine/poster", RouteMeta.build(RouteType.ACTIVITY, GeneratePosterActivity.class, "/mine/poster", "mine", null, -1, -2147483648));
    atlas.put("/mine/promocode", RouteMeta.build(RouteType.ACTIVITY, PromoCodeActivity.class, "/mine/promocode", "mine", null, -1, -2147483648));
    atlas.put("/mine/setting", RouteMeta.build(RouteType.ACTIVITY, SettingsActivity.class, "/mine/setting", "mine", null, -1, -2147483648));
    atlas.put("/mine/withdraw", RouteMeta.build(RouteType.ACTIVITY, WithdrawActivity.class, "/mine/withdraw", "mine", null, -1, -2147483648));
  }
}
