/*
 * Builds and caches one WithdrawApi instance for the current base URL. getWithdrawApi creates it
 * lazily with double-checked locking on the class. changeWithdrawApi swaps the URL and drops the
 * cache, so the next get builds a new instance against the new URL.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.api;

import cn.jaldetor.basiclib.net.NetClient;
import cn.jaldetor.lib.retrofit.RetrofitFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class WithdrawApiManager {

    /**
     * volatile, so a thread that skips the lock still sees a fully built instance once it has been
     * published.
     */
    private static volatile WithdrawApi sWithdrawApi;

    private static String sWithdrawApiUrl = "https://recommend-api.example/";

    public static WithdrawApi getWithdrawApi() {
        if (sWithdrawApi == null) {
            synchronized (WithdrawApiManager.class) {
                if (sWithdrawApi == null) {
                    // The shared builder from NetClient gets this URL, plus the RxJava2 call
                    // adapter that the Observable return types need and the RetrofitFactory
                    // converter.
                    Retrofit.Builder builder = NetClient.getInstance().getRetrofitBuilder().baseUrl(sWithdrawApiUrl);
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.addConverterFactory(RetrofitFactory.create());
                    sWithdrawApi = builder.build().create(WithdrawApi.class);
                }
            }
        }
        return sWithdrawApi;
    }

    /**
     * Synchronized on the same class lock as the build, so a URL change cannot interleave with a
     * build in progress. References already handed out keep using the old URL.
     */
    public static synchronized void changeWithdrawApi(String url) {
        sWithdrawApiUrl = url;
        sWithdrawApi = null;
    }
}
