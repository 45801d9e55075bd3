package cn.jaldetor.basiclib.net;

import retrofit2.Retrofit;

/**
 * Retrofit builders on the shared client of {@link NetManager}.
 */
public final class FreshNet {
    private static final FreshNet INSTANCE = new FreshNet();

    private FreshNet() {
    }

    public static FreshNet getInstance() {
        return INSTANCE;
    }

    public Retrofit.Builder getSingleMKeyApi() {
        return NetManager.getInstance().newRetrofitBuilder();
    }
}
