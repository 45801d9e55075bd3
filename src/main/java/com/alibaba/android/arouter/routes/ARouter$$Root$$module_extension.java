/*
 * Maps the route group names "extension" and "wexin" to their group classes in a caller-supplied
 * map, so each group's routes can be loaded later by instantiating that class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_extension implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("extension", ARouter$$Group$$extension.class);
    routes.put("wexin", ARouter$$Group$$wexin.class);
  }
}
