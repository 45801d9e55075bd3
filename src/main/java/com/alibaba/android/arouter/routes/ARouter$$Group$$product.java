package com.alibaba.android.arouter.routes;

import cn.jaldetor.mryxtzd.module.product.ProductDelegateService;
import cn.jaldetor.mryxtzd.module.product.ProductInitService;
import cn.jaldetor.mryxtzd.module.product.view.HomePageFragment;
import cn.jaldetor.mryxtzd.module.product.view.ProductDetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Four routes of group "product": one fragment, one activity (with its two extras) and two
 * providers.
 */
public class ARouter$$Group$$product implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // homepage is registered as a fragment, unlike product_detail, which is an activity.
    atlas.put("/product/homepage", RouteMeta.build(RouteType.FRAGMENT, HomePageFragment.class, "/product/homepage", "product", null, -1, -2147483648));
    // The detail's extras, so that a route address (a banner's, a push's) carries them: sku a
    // String (8), share a boolean (0).
    atlas.put("/product/product_detail", RouteMeta.build(RouteType.ACTIVITY, ProductDetailActivity.class, "/product/product_detail", "product", new java.util.HashMap<String, Integer>(){{put("sku", 8); put("share", 0); }}, -1, -2147483648));
    atlas.put("/product/service_init", RouteMeta.build(RouteType.PROVIDER, ProductInitService.class, "/product/service_init", "product", null, -1, -2147483648));
    atlas.put("/product/service_product", RouteMeta.build(RouteType.PROVIDER, ProductDelegateService.class, "/product/service_product", "product", null, -1, -2147483648));
  }
}
