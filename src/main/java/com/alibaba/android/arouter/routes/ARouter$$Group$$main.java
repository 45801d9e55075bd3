/*
 * Adds the single "/main/" activity route of group "main"; the trailing slash is part of the key,
 * so a lookup of "/main" does not match this entry.
 */
package com.alibaba.android.arouter.routes;

import cn.jaldetor.mryxtzd.MainActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/", "main", null, -1, -2147483648));
  }
}
