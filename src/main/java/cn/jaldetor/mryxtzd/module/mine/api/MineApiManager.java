/*
 * Lazily builds one shared MineApi Retrofit proxy against a server address that can be switched at
 * runtime. getMineApi creates the proxy on first use. changeMineApi swaps the address and drops
 * the cached proxy, so the next getMineApi call rebuilds it against the new address. Callers still
 * holding an older proxy keep using the old address.
 */
package cn.jaldetor.mryxtzd.module.mine.api;

import cn.jaldetor.basiclib.net.RetrofitProvider;
import cn.jaldetor.lib.converter.DataConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 创建mine retrofit api对象的工具类
 */

public final class MineApiManager {

    // 服务器地址
    private static String sMineApiUrl = "https://recommend-app-api.example/";

    /**
     * 服务器实体对象
     */
    private static volatile MineApi sMineApi;

    /**
     * 获取服务器实体对象
     *
     * @return
     */
    public static MineApi getMineApi() {
        // The field is volatile, so this unlocked check sees only a fully built proxy. The second
        // check inside the lock stops two threads that both saw null from building twice.
        if (sMineApi == null) {
            synchronized (MineApiManager.class) {
                if (sMineApi == null) {
                    // 初始化
                    final Retrofit.Builder builder = RetrofitProvider.getInstance().newRetrofitBuilder().baseUrl( sMineApiUrl);
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.addConverterFactory(DataConverterFactory.create());
                    sMineApi = builder.build().create(MineApi.class);
                }
            }
        }

        return sMineApi;
    }

    /**
     * 更换服务器地址
     *
     * @param mineApiUrl
     */
    public static synchronized void changeMineApi(String mineApiUrl) {
        sMineApiUrl = mineApiUrl;

        // Clearing the cache is what makes the new address take effect. This method holds the same
        // class lock as the build block, so a build already in progress finishes first.
        sMineApi = null;
    }
}
