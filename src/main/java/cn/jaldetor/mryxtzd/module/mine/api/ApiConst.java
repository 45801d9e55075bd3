/*
 * Holds the request paths the mine module posts to. Each one is a compile-time String, so MineApi
 * can use it directly as an @POST annotation value. Most are paths resolved against the base URL
 * set in MineApiManager, and one is a full absolute URL.
 */
package cn.jaldetor.mryxtzd.module.mine.api;

/**
 * 接口地址配置
 */

public interface ApiConst {


    // 个人信息
    String URL_MINE_INFO = "co/bond/userinfo";
    // 资金明细
    String URL_CAPITAL_DETAIL = "/api/recommend/account/balance";
    // 意见反馈
    String URL_SUGGESTION_FEED_BACK = "https://recommend-app-api.example//web20/system/opinionback";
    //提现资格验证
    String WITHDRAW_CHECKUSERINFO = "/api/recommend/account/checkUserInfo";
    /**
     * These two v2 paths back MineApi's statistics panel request, which posts a body map, and its
     * account main page request.
     */
    String DATA_PANEL_V2 = "/api/recommend/v2/data/panel";
    String ACCOUNT_PAGE = "/api/recommend/v2/account/index";
    // 邀请码
    String PROMO_INVITECODE = "/api/recommend/share/inviteCode";
    //绩效页面业绩口径
    String PROMO_CODE = "/api/recommend/performance/code";
    //绩效页面业绩码上传
    String PROMO_UPLOADPERSONALCODE = "/api/recommend/performance/uploadPersonalCode";
    //验证手机号码
    String WITHDRAW_SENDSMS = "/api/recommend/account/sendSms";
    //保存用户信息
    String WITHDRAW_SAVEUSERINFO = "/api/recommend/account/saveUserInfo";
    //确认提现
    String WITHDRAW_WITHDRAW = "/api/recommend/account/withdraw";

}
