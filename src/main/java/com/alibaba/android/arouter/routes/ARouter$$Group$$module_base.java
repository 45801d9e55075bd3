package com.alibaba.android.arouter.routes;

import cn.jaldetor.mryxtzd.module.base.impl.BaseInitService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Single provider route. The same class and path also appear under the IModuleInitService key in
 * the module_base provider map.
 */
public class ARouter$$Group$$module_base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_base/service_init", RouteMeta.build(RouteType.PROVIDER, BaseInitService.class, "/module_base/service_init", "module_base", null, -1, -2147483648));
  }
}
