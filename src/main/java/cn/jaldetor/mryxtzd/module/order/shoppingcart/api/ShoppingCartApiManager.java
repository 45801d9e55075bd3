/*
 * Lazily builds one shared Retrofit proxy for ShoppingCartApi, with RxJava2 call adapting and
 * ResponseConverterFactory parsing. changeShoppingCartApi swaps the base URL and drops the proxy,
 * so the next get rebuilds it against the new URL.
 */
package cn.jaldetor.mryxtzd.module.order.shoppingcart.api;

import cn.jaldetor.basiclib.net.NetClient;
import cn.jaldetor.lib.converter.ResponseConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class ShoppingCartApiManager {

    private static String sShoppingCartApiUrl = "https://recommend-app-api.example/";
    /**
     * volatile lets the unlocked first check see a fully built proxy published by another thread.
     */
    private static volatile ShoppingCartApi sShoppingCartApi = null;

    /**
     * 获取购物车信息API
     **/
    public static ShoppingCartApi getShoppingCartApi() {
        if (sShoppingCartApi == null) {
            synchronized (ShoppingCartApiManager.class) {
                // Rechecked under the lock so two racing callers don't each build a proxy.
                if (sShoppingCartApi == null) {
                    Retrofit.Builder builder = NetClient.getInstance().newRetrofitBuilder().baseUrl(sShoppingCartApiUrl);
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.addConverterFactory(ResponseConverterFactory
                            .create());
                    sShoppingCartApi = builder.build().create(ShoppingCartApi.class);
                }
            }
        }
        return sShoppingCartApi;
    }


    public static synchronized void changeShoppingCartApi(String url) {
        sShoppingCartApiUrl = url;
        // Proxies already handed out keep using the old base URL.
        sShoppingCartApi = null;
    }


}
