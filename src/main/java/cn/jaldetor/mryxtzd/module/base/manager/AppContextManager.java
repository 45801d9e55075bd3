package cn.jaldetor.mryxtzd.module.base.manager;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application so that helpers called without a context (ToastUtil, ScreenUtils,
 * ClipboardUtils, WechatShareManager) can reach one. init must run early in the app's start.
 */
public final class AppContextManager {
    private static Application sApplication;

    private AppContextManager() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication;
    }
}
