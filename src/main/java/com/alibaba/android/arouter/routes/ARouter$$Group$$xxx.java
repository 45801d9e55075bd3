/*
 * Registers one provider at "/xxx/xxx" in group "xxx". The module_base provider index gives the
 * same path and group for its DegradeService entry, so both lookups name one class.
 */
package com.alibaba.android.arouter.routes;

import cn.jaldetor.mryxtzd.module.base.impl.FreshMarketDegradeService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$xxx implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/xxx/xxx", RouteMeta.build(RouteType.PROVIDER, FreshMarketDegradeService.class, "/xxx/xxx", "xxx", null, -1, -2147483648));
  }
}
