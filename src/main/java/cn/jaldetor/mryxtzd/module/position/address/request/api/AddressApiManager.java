/*
 * Lazily builds one shared AddressApi from Retrofit against a base URL that can be changed.
 * changeAddressApi swaps the URL and discards the cached instance, and the next getAddressApi call
 * rebuilds it.
 */
package cn.jaldetor.mryxtzd.module.position.address.request.api;

import cn.jaldetor.basiclib.net.FreshNet;
import cn.jaldetor.lib.retrofit.RetrofitFactories;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class AddressApiManager {
    /**
     * Volatile so that a thread skipping the lock in getAddressApi sees a fully built instance.
     */
    private static volatile AddressApi sAddressApi;
    private static String sAddressApiUrl = "https://recommend-api.grocer.example/";

    public static AddressApi getAddressApi() {
        // Double-checked locking: the lock is taken only while no instance exists, and the check
        // is repeated inside it so two threads cannot build two instances.
        if (sAddressApi == null) {
            synchronized (AddressApiManager.class) {
                if (sAddressApi == null) {
                    Retrofit.Builder builder = FreshNet.getInstance().getSingleMKeyApi().baseUrl(sAddressApiUrl);
                    // The RxJava2 adapter is needed because the API methods return Observable.
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.addConverterFactory(RetrofitFactories.create());
                    Retrofit retrofit = builder.build();
                    sAddressApi = retrofit.create(AddressApi.class);
                }
            }
        }
        return sAddressApi;
    }

    // switches the base URL; the API is rebuilt on the next access
    public static synchronized void changeAddressApi(String changeurl) {
        sAddressApiUrl = changeurl;
        sAddressApi = null;
    }


}
