package cn.jaldetor.mryxtzd.module.base.navigation;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens links through ARouter: a web link (http/https) in the h5 page "/extension/h5" (extras
 * h5_url, h5_title), anything else as an ARouter route, where a query string becomes the
 * target's extras ("/product/detail?sku=1"). base.router.NavigationHelper delegates here.
 */
public final class NavigationHelper {
    public static final String H5_PATH = "/extension/h5";
    public static final String H5_URL = "h5_url";
    public static final String H5_TITLE = "h5_title";

    private static final NavigationHelper INSTANCE = new NavigationHelper();

    private NavigationHelper() {
    }

    public static NavigationHelper getInstance() {
        return INSTANCE;
    }

    /** A web link opens in the h5 page, anything else as a route; an empty link does nothing. */
    public void open(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (isWebLink(link)) {
            openUrl(link);
        } else {
            navigate(link);
        }
    }

    /** As open, with params ("k=v&k2=v2") appended to the link's query; empty params add nothing. */
    public void openWithParam(String link, String params) {
        if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(params)) {
            link = link + (link.contains("?") ? "&" : "?") + params;
        }
        open(link);
    }

    public void openUrl(String url) {
        openUrl(url, "");
    }

    public void openUrl(String url, String title) {
        ARouter.getInstance().build(H5_PATH)
                .withString(H5_URL, url)
                .withString(H5_TITLE, title)
                .navigation();
    }

    /** Opens an ARouter route, path plus optional query; an empty route does nothing. */
    public void navigate(String route) {
        if (TextUtils.isEmpty(route)) {
            return;
        }
        ARouter.getInstance().build(Uri.parse(route)).navigation();
    }

    private static boolean isWebLink(String link) {
        String lower = link.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
