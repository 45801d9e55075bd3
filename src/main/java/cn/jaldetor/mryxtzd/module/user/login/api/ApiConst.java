/*
 * Relative request paths for the login and user-profile endpoints, which Retrofit joins to the
 * base URL set in LoginApiManager; only the warehouse path starts with a slash, so Retrofit
 * resolves it from the host root.
 */
package cn.jaldetor.mryxtzd.module.user.login.api;

public interface ApiConst {
    //微信登录接口
    String WX_LOGIN = "api/recommend/login";

    //验证码接口
    String CHCEK_CODE = "v1/auth/get-sms-code";

    //绑定手机号接口
    String BINDING_PHONE_CODE = "api/recommend/bindPhone";

    //绑定邀请码接口
    String BINDING_INVITECODE_CODE = "api/recommend/bindInviteCode";
    //用户信息
    String GET_COMPELETE_INFO="api/recommend/app/user/getUserInfo";
    //地区、仓库、城市信息
    String GET_WAREHOUSE_BY_CITY ="/api/recommend/app/user/getWareHouseByCity";
    //更新用户个人信息
    String UPDATE_COMPLETE_INFO  ="api/recommend/app/user/updateUserInfo";
}
