package cn.jaldetor.mryxtzd.module.mine.performance.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.ParseConverterFactory;

import retrofit2.adapter.rxjava2.g;
import retrofit2.m;

public final class CapitalDetailApiManager {

    private static CapitalDetailApi sCapitalDetailApi;

    private static String sCapitalDetailApiUrl = "https://recommend-app-api.example/";

    /**
     * Builds the service once and then reuses it. The class lock is taken only while the cached
     * instance is still null.
     */
    public static CapitalDetailApi getCapitalDetailApi() {

        if (sCapitalDetailApi == null) {
            synchronized (CapitalDetailApiManager.class){
                if (sCapitalDetailApi == null) {
                    m.a retrofitBuilder = NetManager.getInstance().getRetrofitFactory().newBuilder(sCapitalDetailApiUrl);
                    retrofitBuilder.a(g.a());
                    retrofitBuilder.a(ParseConverterFactory.create());
                    sCapitalDetailApi = retrofitBuilder.a().a(CapitalDetailApi.class);
                }
            }
        }
        return sCapitalDetailApi;
    }

    /**
     * Changes the base URL and drops the cached service, so the next getCapitalDetailApi()
     * rebuilds it against the new URL.
     */
    public static void changeCapitalDetailApi(String url) {
        CapitalDetailApiManager.sCapitalDetailApiUrl = url;
        sCapitalDetailApi = null;
    }
}
