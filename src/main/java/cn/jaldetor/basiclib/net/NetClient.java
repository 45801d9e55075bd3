/*
 * Singleton whose builder methods each delegate to NetManager, so every call returns a new builder
 * on the shared client.
 */
package cn.jaldetor.basiclib.net;

import retrofit2.Retrofit;

/**
 * Retrofit builders on the shared client of {@link NetManager}.
 */
public final class NetClient {
    private static final NetClient INSTANCE = new NetClient();

    private NetClient() {
    }

    public static NetClient getInstance() {
        return INSTANCE;
    }

    public Retrofit.Builder newRetrofitBuilder() {
        return NetManager.getInstance().newRetrofitBuilder();
    }

    /**
     * Same as newRetrofitBuilder: a new builder on each call.
     */
    public Retrofit.Builder getRetrofitBuilder() {
        return newRetrofitBuilder();
    }
}
