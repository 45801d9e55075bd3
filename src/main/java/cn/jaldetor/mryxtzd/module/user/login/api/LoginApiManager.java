/*
 * Builds one Retrofit implementation of LoginApi on first use, with RxJava2 call adaptation and
 * the project's response converter, and reuses it until the base URL is switched.
 */
package cn.jaldetor.mryxtzd.module.user.login.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.ResponseConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 登录
 */
public final class LoginApiManager {
    /**
     * Volatile so the unlocked null check in getLoginApi sees only a fully built instance.
     */
    private static volatile LoginApi sLoginApi;
    private static String sLoginApiUrl ="https://recommend-app-api.example/";
    public static LoginApi getLoginApi() {
        if (sLoginApi == null) {
            synchronized (LoginApiManager.class) {
                if (sLoginApi == null) {
                    Retrofit.Builder builder = NetManager.getInstance().newRetrofitBuilder().baseUrl(sLoginApiUrl);
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.addConverterFactory(ResponseConverterFactory.create());
                    sLoginApi = builder.build().create(LoginApi.class);
                }
            }
        }
        return sLoginApi;
    }

    /**
     * Locks the same class monitor as the build block, so a switch and a build never interleave;
     * the next getLoginApi call rebuilds against the new URL, while references taken earlier keep
     * the old one.
     */
    public static synchronized void changeLoginApi(String url) {
        sLoginApiUrl = url;
        sLoginApi = null;
    }
}
