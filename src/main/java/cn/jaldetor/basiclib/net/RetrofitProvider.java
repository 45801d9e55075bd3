/*
 * Singleton handing out new builders from NetManager, either bare or with a base URL set.
 */
package cn.jaldetor.basiclib.net;

import retrofit2.Retrofit;

/**
 * Retrofit builders on the shared client of {@link NetManager}.
 */
public final class RetrofitProvider {
    private static final RetrofitProvider INSTANCE = new RetrofitProvider();

    private RetrofitProvider() {
    }

    public static RetrofitProvider getInstance() {
        return INSTANCE;
    }

    public Retrofit.Builder newRetrofitBuilder() {
        return NetManager.getInstance().newRetrofitBuilder();
    }

    /**
     * Each call gets its own fresh builder with this URL set, so the URL reaches no other caller.
     */
    public Retrofit.Builder newBuilder(String baseUrl) {
        return newRetrofitBuilder().baseUrl(baseUrl);
    }
}
