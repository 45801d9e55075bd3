/*
 * Builds endpoint URLs once, at class load, by prefixing relative paths with ApiHost.BASE_URL.
 */
package cn.jaldetor.mryxtzd.extension.api;

import cn.jaldetor.mryxtzd.module.base.config.ApiHost;

public class ExtensionApiConst {

    public static String CHROME_VIEW = ApiHost.BASE_URL + "v1/product/chrome/view";

    public static String URL_CHECK_UPGRADE = ApiHost.BASE_URL + "api/recommend/system/versionUpgrade";
}
