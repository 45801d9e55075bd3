/*
 * Registers the three routes of group "extension" into the shared path-to-RouteMeta map: two
 * activity routes that declare their extras with type codes, and one provider route. Each key
 * repeats the path stored inside its RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import cn.jaldetor.mryxtzd.extension.h5.view.H5Activity;
import cn.jaldetor.mryxtzd.extension.impl.ExtensionInitService;
import cn.jaldetor.mryxtzd.extension.share.view.ProductShareActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$extension implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The h5 page declares two String extras (code 8), h5_url and h5_title, so a route address can
    // carry both values.
    atlas.put("/extension/h5", RouteMeta.build(RouteType.ACTIVITY, H5Activity.class, "/extension/h5", "extension", new java.util.HashMap<String, Integer>(){{put("h5_url", 8); put("h5_title", 8); }}, -1, -2147483648));
    atlas.put("/extension/service_init", RouteMeta.build(RouteType.PROVIDER, ExtensionInitService.class, "/extension/service_init", "extension", null, -1, -2147483648));
    atlas.put("/extension/share", RouteMeta.build(RouteType.ACTIVITY, ProductShareActivity.class, "/extension/share", "extension", new java.util.HashMap<String, Integer>(){{put("sku", 8); }}, -1, -2147483648));
  }
}
