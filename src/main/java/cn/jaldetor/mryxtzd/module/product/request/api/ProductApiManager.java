/*
 * Lazily builds one Retrofit ProductApi for the current base URL and caches it. changeProductApi
 * swaps the URL and drops the cache, so the next getProductApi call builds a fresh instance.
 */
package cn.jaldetor.mryxtzd.module.product.request.api;

import cn.jaldetor.basiclib.net.HttpManager;
import cn.jaldetor.lib.converter.ResponseConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 商品api的接口管理类 ，主要提供获取ProductApi接口实例
 */

public final class ProductApiManager {

    private static String sProductApiUrl = "https://recommend-app-api.example/";

    /**
     * volatile so that the unsynchronized first null check in getProductApi sees an instance that
     * another thread has fully built and published.
     */
    private static volatile ProductApi sProductApi;

    public static ProductApi getProductApi() {
        if (sProductApi == null) {
            synchronized (ProductApiManager.class) {
                if (sProductApi == null) {
                    // Starts from HttpManager's Retrofit provider with the current base URL, then
                    // adds the RxJava2 call adapter and the response converter before creating the
                    // service.
                    Retrofit.Builder retrofitBuilder = HttpManager.getInstance().getRetrofitProvider().newBuilder(sProductApiUrl);
                    retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    retrofitBuilder.addConverterFactory(ResponseConverterFactory.create());
                    sProductApi = retrofitBuilder.build().create(ProductApi.class);
                }
            }
        }
        return sProductApi;
    }

    public static synchronized void changeProductApi(String env) {
        sProductApiUrl = env;
        // Clearing the cache forces a rebuild on the next getProductApi call; callers that still
        // hold the old instance keep using the old URL.
        sProductApi = null;
    }

}
