/*
 * Indexes two providers by interface name: IModuleInitService to ExtensionInitService, and
 * IWexinService to WexinConfigService. Their paths and groups match those registered by the
 * extension and wexin group classes.
 */
package com.alibaba.android.arouter.routes;

import cn.jaldetor.mryxtzd.extension.impl.ExtensionInitService;
import cn.jaldetor.mryxtzd.extension.impl.WexinConfigService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$module_extension implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // This uses the same IModuleInitService key that the module_base index uses for
    // BaseInitService, so if both indexes load into one map, whichever loads later replaces the
    // other under that key.
    providers.put("cn.jaldetor.mryxtzd.module.base.providers.IModuleInitService", RouteMeta.build(RouteType.PROVIDER, ExtensionInitService.class, "/extension/service_init", "extension", null, -1, -2147483648));
    providers.put("cn.jaldetor.mryxtzd.module.base.providers.IWexinService", RouteMeta.build(RouteType.PROVIDER, WexinConfigService.class, "/wexin/config", "wexin", null, -1, -2147483648));
  }
}
