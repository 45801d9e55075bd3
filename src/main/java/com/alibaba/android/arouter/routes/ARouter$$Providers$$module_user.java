/*
 * Registers the user module's data and init services in a caller-supplied provider map, keyed by
 * interface name, with paths under "/user/" and group "user".
 */
package com.alibaba.android.arouter.routes;

import cn.jaldetor.mryxtzd.module.user.UserInitSerivce;
import cn.jaldetor.mryxtzd.module.user.service.UserDelegateService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$module_user implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.jaldetor.mryxtzd.module.base.providers.IUserDelateService", RouteMeta.build(RouteType.PROVIDER, UserDelegateService.class, "/user/service_data", "user", null, -1, -2147483648));
    // The IModuleInitService key is shared with other modules' provider groups, so if they load
    // into the same map a later put replaces this entry.
    providers.put("cn.jaldetor.mryxtzd.module.base.providers.IModuleInitService", RouteMeta.build(RouteType.PROVIDER, UserInitSerivce.class, "/user/service_init", "user", null, -1, -2147483648));
  }
}
