/*
 * Registers seven routes of group "user": five activities and two providers. Three keys end in "/"
 * (binding_invitation_code, binding_phone and login) and the others do not. Key matching is exact,
 * so callers must keep or drop the slash exactly as written here.
 */
package com.alibaba.android.arouter.routes;

import cn.jaldetor.mryxtzd.module.user.UserInitSerivce;
import cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.view.viewipml.SearchMicroWarehouseActivity;
import cn.jaldetor.mryxtzd.module.user.login.view.BindingInvitationCodeActivity;
import cn.jaldetor.mryxtzd.module.user.login.view.BindingPhoneActivity;
import cn.jaldetor.mryxtzd.module.user.login.view.CompleteUserInfoActivity;
import cn.jaldetor.mryxtzd.module.user.login.view.LoginActivity;
import cn.jaldetor.mryxtzd.module.user.service.UserDelegateService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/binding_invitation_code/", RouteMeta.build(RouteType.ACTIVITY, BindingInvitationCodeActivity.class, "/user/binding_invitation_code/", "user", null, -1, -2147483648));
    atlas.put("/user/binding_phone/", RouteMeta.build(RouteType.ACTIVITY, BindingPhoneActivity.class, "/user/binding_phone/", "user", null, -1, -2147483648));
    atlas.put("/user/complete_info", RouteMeta.build(RouteType.ACTIVITY, CompleteUserInfoActivity.class, "/user/complete_info", "user", null, -1, -2147483648));
    atlas.put("/user/login/", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login/", "user", null, -1, -2147483648));
    atlas.put("/user/search_micro_warehouse", RouteMeta.build(RouteType.ACTIVITY, SearchMicroWarehouseActivity.class, "/user/search_micro_warehouse", "user", null, -1, -2147483648));
    // The data provider sits at "service_data", apart from the init provider at the usual
    // "/<group>/service_init" path, so each can be fetched on its own.
    atlas.put("/user/service_data", RouteMeta.build(RouteType.PROVIDER, UserDelegateService.class, "/user/service_data", "user", null, -1, -2147483648));
    atlas.put("/user/service_init", RouteMeta.build(RouteType.PROVIDER, UserInitSerivce.class, "/user/service_init", "user", null, -1, -2147483648));
  }
}
