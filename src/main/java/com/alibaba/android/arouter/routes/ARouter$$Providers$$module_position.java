/*
 * Adds the position module's init and location services to a caller-supplied provider map, keyed
 * by interface name; their group "position" matches the key the position root registers.
 */
package com.alibaba.android.arouter.routes;

import cn.jaldetor.mryxtzd.module.position.PositionDelegateService;
import cn.jaldetor.mryxtzd.module.position.PositionInitService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$module_position implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Map.put replaces any earlier value, so if another module's group loads into the same map,
    // only the last IModuleInitService entry survives.
    providers.put("cn.jaldetor.mryxtzd.module.base.providers.IModuleInitService", RouteMeta.build(RouteType.PROVIDER, PositionInitService.class, "/position/service_init", "position", null, -1, -2147483648));
    providers.put("cn.jaldetor.mryxtzd.module.base.providers.IPostionDelegateService", RouteMeta.build(RouteType.PROVIDER, PositionDelegateService.class, "/position/service_location", "position", null, -1, -2147483648));
  }
}
