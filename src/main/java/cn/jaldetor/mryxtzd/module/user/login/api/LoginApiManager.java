package cn.jaldetor.mryxtzd.module.user.login.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.ResponseConverterFactory;

import retrofit2.adapter.rxjava2.g;
import retrofit2.m;

/**
 * 登录
 */
public final class LoginApiManager {
    private static LoginApi sLoginApi;
    private static String sLoginApiUrl ="https://recommend-app-api.example/";
    /**
     * Builds the Retrofit service on the first call and reuses it until changeLoginApi clears it.
     */
    public static LoginApi getLoginApi() {
        if (sLoginApi == null) {
            synchronized (LoginApiManager.class) {
                if (sLoginApi == null) {
                    m.a builder = NetManager.getInstance().newRetrofitBuilder().a(sLoginApiUrl);
                    builder.a(g.a());
                    builder.a(ResponseConverterFactory.create());
                    sLoginApi = builder.a().a(LoginApi.class);
                }
            }
        }
        return sLoginApi;
    }

    /**
     * Takes effect on the next getLoginApi call. Services already handed out keep the old base
     * URL.
     */
    public static void changeLoginApi(String url) {
        sLoginApiUrl = url;
        sLoginApi = null;
    }
}
