/*
 * Maps provider interface names to RouteMeta, so a provider can be found by its interface rather
 * than by path. IModuleInitService maps to BaseInitService, and the library's DegradeService maps
 * to FreshMarketDegradeService. Each RouteMeta repeats the path and group that the matching group
 * class registers.
 */
package com.alibaba.android.arouter.routes;

import cn.jaldetor.mryxtzd.module.base.impl.BaseInitService;
import cn.jaldetor.mryxtzd.module.base.impl.FreshMarketDegradeService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$module_base implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.jaldetor.mryxtzd.module.base.providers.IModuleInitService", RouteMeta.build(RouteType.PROVIDER, BaseInitService.class, "/module_base/service_init", "module_base", null, -1, -2147483648));
    // The group given is "xxx", not module_base, because it must match the group class that
    // registers "/xxx/xxx".
    providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, FreshMarketDegradeService.class, "/xxx/xxx", "xxx", null, -1, -2147483648));
  }
}
