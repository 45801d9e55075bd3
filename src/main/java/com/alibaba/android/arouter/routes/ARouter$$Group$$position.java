/*
 * Registers six routes of group "position": one fragment, three activities and two providers, the
 * module's init service and a provider at "service_location". None declares extras. Each key
 * equals the path stored in its RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import cn.jaldetor.mryxtzd.module.position.PositionDelegateService;
import cn.jaldetor.mryxtzd.module.position.PositionInitService;
import cn.jaldetor.mryxtzd.module.position.address.view.EditAddressFragment;
import cn.jaldetor.mryxtzd.module.position.address.view.SelectsHomeAddressActivity;
import cn.jaldetor.mryxtzd.module.position.address.view.SupportCityActivity;
import cn.jaldetor.mryxtzd.module.position.address.view.UserAddressActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$position implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The address editor is a fragment route, so navigating to it yields a fragment instance for a
    // host screen rather than starting an activity.
    atlas.put("/position/edit_address", RouteMeta.build(RouteType.FRAGMENT, EditAddressFragment.class, "/position/edit_address", "position", null, -1, -2147483648));
    atlas.put("/position/home_select_address", RouteMeta.build(RouteType.ACTIVITY, SelectsHomeAddressActivity.class, "/position/home_select_address", "position", null, -1, -2147483648));
    atlas.put("/position/home_support_city", RouteMeta.build(RouteType.ACTIVITY, SupportCityActivity.class, "/position/home_support_city", "position", null, -1, -2147483648));
    atlas.put("/position/my_address", RouteMeta.build(RouteType.ACTIVITY, UserAddressActivity.class, "/position/my_address", "position", null, -1, -2147483648));
    atlas.put("/position/service_init", RouteMeta.build(RouteType.PROVIDER, PositionInitService.class, "/position/service_init", "position", null, -1, -2147483648));
    // A second provider in this group, reachable at its own path so it stays separate from the
    // init provider above.
    atlas.put("/position/service_location", RouteMeta.build(RouteType.PROVIDER, PositionDelegateService.class, "/position/service_location", "position", null, -1, -2147483648));
  }
}
