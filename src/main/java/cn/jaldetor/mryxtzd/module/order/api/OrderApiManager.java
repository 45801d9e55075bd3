/*
 * Builds the single OrderApi Retrofit client lazily and hands the same instance to every caller.
 * changeOrderApi swaps the base URL and drops the instance, so the next getOrderApi call rebuilds
 * the client against the new host.
 */
package cn.jaldetor.mryxtzd.module.order.api;

import cn.jaldetor.basiclib.net.NetClient;
import cn.jaldetor.lib.converter.ResponseConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

final public class OrderApiManager {
    /**
     * Volatile, so the unlocked first null check in getOrderApi sees a fully built instance.
     */
    private static volatile OrderApi sOrderApi;
    private static String sOrderApiUrl = "https://app-api.example/";

    public static OrderApi getOrderApi() {
        if (sOrderApi == null) {
            synchronized (OrderApiManager.class) {
                if (sOrderApi == null) {
                    // The URL is read inside the class lock, the same lock changeOrderApi holds,
                    // so a build never mixes an old URL with a new reset.
                    Retrofit.Builder builder = NetClient.getInstance().newRetrofitBuilder().baseUrl(sOrderApiUrl);
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.addConverterFactory(ResponseConverterFactory.create());
                    sOrderApi = builder.build().create(OrderApi.class);
                }
            }
        }
        return sOrderApi;
    }

    /**
     * Clients that callers already hold keep the old URL; only later getOrderApi calls see the new
     * one.
     */
    public static synchronized void changeOrderApi(String url) {
        sOrderApiUrl = url;
        sOrderApi = null;
    }
}
