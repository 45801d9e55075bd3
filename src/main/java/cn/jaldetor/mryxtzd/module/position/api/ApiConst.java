/*
 * Endpoint URLs, each formed by appending a path to the shared recommend API host, so every
 * constant follows a change to that host.
 */
package cn.jaldetor.mryxtzd.module.position.api;

import cn.jaldetor.mryxtzd.module.base.config.ApiHost;

public interface ApiConst {
    // 获取已编辑的地址列表
    String USER_ADDRESS_LIST = ApiHost.BASE_URI_API_RECOMMEND + "v1/customer/address/list";
    // 编辑地址
    String USER_ADDRESS_EDIT = ApiHost.BASE_URI_API_RECOMMEND + "v1/auth/address/";
    // 新增地址
    String USER_ADDRESS_ADD = ApiHost.BASE_URI_API_RECOMMEND + "v1/customer/address/add";
    // 获取最近浏览
    String USER_ADDRESS_LAST_VIEW = ApiHost.BASE_URI_API_RECOMMEND + "v1/customer/address/last/view";

    /**
     * These two end in a slash so that a further path segment can be appended directly.
     */
    String ADDRESS_LIST = ApiHost.BASE_URI_API_RECOMMEND + "v1/address/";
    String URL_CHANGE_RECEIVER = ApiHost.BASE_URI_API_RECOMMEND + "web20/order/changeReceiver/";
    /**
     * Same path that LocationApi.getLastOrderAddress calls relative to its base URL.
     */
    String ADDRESS_LAST_USED = ApiHost.BASE_URI_API_RECOMMEND + "v1/customer/address/default/view";

    // 支持的城市列表V2版本
    String URL_SUPPORT_CITIES_V2 = ApiHost.BASE_URI_API_RECOMMEND + "v2/address/list/";

    String CHROME_VIEW = ApiHost.BASE_URI_API_RECOMMEND + "v1/product/chrome/view";

}
