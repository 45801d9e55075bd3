/*
 * Registers the order module's two service implementations with the router, adding each to a
 * caller-supplied map under an interface's fully qualified name, with group "order".
 */
package com.alibaba.android.arouter.routes;

import cn.jaldetor.mryxtzd.module.order.OrderInitService;
import cn.jaldetor.mryxtzd.module.order.api.OrderShareService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$module_order implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Keys are plain strings, so renaming or moving the interface leaves this entry unreachable
    // under the new name.
    providers.put("cn.jaldetor.mryxtzd.module.base.providers.IOrderShareService", RouteMeta.build(RouteType.PROVIDER, OrderShareService.class, "/order/order_service", "order", null, -1, -2147483648));
    providers.put("cn.jaldetor.mryxtzd.module.base.providers.IModuleInitService", RouteMeta.build(RouteType.PROVIDER, OrderInitService.class, "/order/service_init", "order", null, -1, -2147483648));
  }
}
