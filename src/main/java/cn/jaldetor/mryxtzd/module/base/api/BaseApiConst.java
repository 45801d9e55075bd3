/*
 * Holds request endpoints. A few are complete URLs, built from ApiHost.BASE_URL when the class
 * loads or written out in full, and the rest are relative paths with no host. The nested Host
 * interface lists one base address for each environment.
 */
package cn.jaldetor.mryxtzd.module.base.api;

import cn.jaldetor.mryxtzd.module.base.config.ApiHost;

public class BaseApiConst {

    /**
     * Not final and built from ApiHost.BASE_URL at class load, so it can be reassigned at runtime;
     * a later change to BASE_URL does not update it.
     */
    public static String URL_UPLOAD_TOKEN = ApiHost.BASE_URL + "refund/upload_token#oldURL";

    /**
     * A complete address that does not depend on ApiHost.
     */
    public static final String URL_NEW_DATA = "https://dc-eventlog.example/";
    /**
     * A relative path with no host part.
     */
    public static final String ADDRESS_LAST_USED = "v1/customer/address/default/view";

    /** 分享朋友圈素材上报 */
    public static final String URL_SHARE_GOODS = "api/community/share/goods";
    /** 获取首页城市ip */
    public static final String URL_GET_IP_LOCATION = "web20/customer/address/default/autoip.do";
    /**
     * A relative path with no host part, like the constants around it.
     */
    public static final String URL_CHROME_VIEW = "as/item/shop/chrome/view";
    /** 腾讯联想接口 */
    public static final String URL_TENCENT_WS_SUGGESTION = ApiHost.BASE_URL + "web20/address/place/suggestion";
    /** 腾讯搜索接口 */
    public static final String URL_TENCENT_WS_SEARCH = ApiHost.BASE_URL + "web20/address/place/search";


    /** 网络请求地址 */
    public interface Host {
        /** 开发专用地址 */
        String INNER_DEV = "http://recommend-app-api.dev9.staging.example/";
        /** 测试地址 */
        String TEST = "http://recommend-app-api.dev12.staging.example/";
        /** 测试环境使用 */
        String INNER_TEST = "http://recommend-app-api.dev9.staging.example/";
        /** 线上环境使用 */
        String ONLINE = "https://recommend-app-api.example/";

    }
}
