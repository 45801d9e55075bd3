/*
 * Lazily builds one shared CapitalDetailApi client from a Retrofit builder for the current base
 * URL, adding an RxJava 2 call adapter and the ParseConverterFactory converter.
 * changeCapitalDetailApi swaps the URL and drops the cached client, so the next
 * getCapitalDetailApi call builds a new one against the new address.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.ParseConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class CapitalDetailApiManager {

    private static volatile CapitalDetailApi sCapitalDetailApi;

    private static String sCapitalDetailApiUrl = "https://recommend-app-api.example/";

    public static CapitalDetailApi getCapitalDetailApi() {

        if (sCapitalDetailApi == null) {
            synchronized (CapitalDetailApiManager.class){
                // The second check inside the lock stops two threads that both saw null from each
                // building a client; the volatile field lets readers outside the lock see the
                // finished instance.
                if (sCapitalDetailApi == null) {
                    Retrofit.Builder retrofitBuilder = NetManager.getInstance().getRetrofitFactory().newBuilder(sCapitalDetailApiUrl);
                    retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    retrofitBuilder.addConverterFactory(ParseConverterFactory.create());
                    sCapitalDetailApi = retrofitBuilder.build().create(CapitalDetailApi.class);
                }
            }
        }
        return sCapitalDetailApi;
    }

    /**
     * Synchronized on the same class lock as the build, so a URL change cannot interleave with a
     * client being built.
     */
    public static synchronized void changeCapitalDetailApi(String url) {
        CapitalDetailApiManager.sCapitalDetailApiUrl = url;
        sCapitalDetailApi = null;
    }
}
