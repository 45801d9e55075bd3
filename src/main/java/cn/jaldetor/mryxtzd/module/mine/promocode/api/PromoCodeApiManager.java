/*
 * Lazily builds one PromoCodeApi against a base URL that can be changed, and caches it in a
 * volatile field. The build uses double-checked locking on the class. changePromoCodeApi swaps the
 * URL and clears the cache, so the next getPromoCodeApi call rebuilds against the new URL.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.api;

import cn.jaldetor.basiclib.net.RetrofitClient;
import cn.jaldetor.lib.converter.DataConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class PromoCodeApiManager {
    private static volatile PromoCodeApi sPromoCodeApi;
    private static String sPromoCodeApiUrl = "https://recommend-app-api.example/";

    public static PromoCodeApi getPromoCodeApi() {
        if (sPromoCodeApi == null) {
            synchronized (PromoCodeApiManager.class) {
                if  (sPromoCodeApi == null) {
                    Retrofit.Builder builder = RetrofitClient.getInstance().newRetrofitBuilder().baseUrl(sPromoCodeApiUrl);
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.addConverterFactory(DataConverterFactory.create());
                    sPromoCodeApi = builder.build().create(PromoCodeApi.class);
                }
            }
        }
        return sPromoCodeApi;
    }

    /**
     * Locks the same class monitor as the build block, so a URL change cannot land in the middle
     * of a build. Instances handed out earlier keep the old URL.
     */
    public static synchronized void changePromoCodeApi(String promoCodeApiUrl) {
        PromoCodeApiManager.sPromoCodeApiUrl = promoCodeApiUrl;
        sPromoCodeApi = null;
    }
}
