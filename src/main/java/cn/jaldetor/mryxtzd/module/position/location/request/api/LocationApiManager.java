/*
 * Lazily builds one shared LocationApi from the app's common Retrofit builder, adding RxJava2 call
 * adaptation and the shared converter; changeLocationApi swaps the base URL and drops the
 * instance, so the next getLocationApi builds a fresh one against it.
 */
package cn.jaldetor.mryxtzd.module.position.location.request.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.factory.RetrofitFactoryProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class LocationApiManager {
    /**
     * Volatile so a thread that skips the lock still sees a fully built instance.
     */
    private static volatile LocationApi sLocationApi;
    private static String sLocationApiUrl = "https://recommend-api.example/";

    public static LocationApi getLocationApi() {
        if (sLocationApi == null) {
            synchronized (LocationApiManager.class) {
                // Checked again under the lock so two threads arriving together build only one
                // instance.
                if (sLocationApi == null) {
                    Retrofit.Builder retrofitBuilder = NetManager.getInstance().getRetrofitBuilder()
                            .baseUrl(sLocationApiUrl);
                    retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    retrofitBuilder.addConverterFactory(RetrofitFactoryProvider.provide());
                    sLocationApi = retrofitBuilder.build().create(LocationApi.class);
                }
            }
        }
        return sLocationApi;
    }


    public static synchronized void changeLocationApi(String url) {
        sLocationApiUrl = url;
        sLocationApi = null;
    }
}
