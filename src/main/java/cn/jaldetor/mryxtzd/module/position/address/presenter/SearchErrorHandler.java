package cn.jaldetor.mryxtzd.module.position.address.presenter;

import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;

/**
 * Logs a failed place search by its code (a network failure or the search service's status).
 */
public final class SearchErrorHandler {
    private SearchErrorHandler() {
    }

    public static void handle(int code) {
        LogUtils.warn("SearchErrorHandler", "place search failed, code " + code);
    }
}
