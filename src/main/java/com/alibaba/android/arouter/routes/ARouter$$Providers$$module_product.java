/*
 * Puts the product module's init and delegate services into a caller-supplied provider map, each
 * under the fully qualified name of the interface it is looked up by, in group "product".
 */
package com.alibaba.android.arouter.routes;

import cn.jaldetor.mryxtzd.module.product.ProductDelegateService;
import cn.jaldetor.mryxtzd.module.product.ProductInitService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$module_product implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.jaldetor.mryxtzd.module.base.providers.IModuleInitService", RouteMeta.build(RouteType.PROVIDER, ProductInitService.class, "/product/service_init", "product", null, -1, -2147483648));
    // Unlike the other provider keys, this one names an interface inside the product module rather
    // than the base providers package.
    providers.put("cn.jaldetor.mryxtzd.module.product.interfaces.IProductDelegateService", RouteMeta.build(RouteType.PROVIDER, ProductDelegateService.class, "/product/service_product", "product", null, -1, -2147483648));
  }
}
