/*
 * Registers one provider, WexinConfigService, at "/wexin/config" in group "wexin". The
 * module_extension provider index points its IWexinService entry at this same path and group.
 */
package com.alibaba.android.arouter.routes;

import cn.jaldetor.mryxtzd.extension.impl.WexinConfigService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$wexin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/wexin/config", RouteMeta.build(RouteType.PROVIDER, WexinConfigService.class, "/wexin/config", "wexin", null, -1, -2147483648));
  }
}
