package cn.jaldetor.basiclib.net;

import retrofit2.Retrofit;

/**
 * Retrofit builders on the shared client of {@link NetManager}.
 */
public final class RetrofitClient {
    private static final RetrofitClient INSTANCE = new RetrofitClient();

    private RetrofitClient() {
    }

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    public Retrofit.Builder newRetrofitBuilder() {
        return NetManager.getInstance().newRetrofitBuilder();
    }
}
