package cn.jaldetor.basiclib.net;

/**
 * Entry to the shared network set-up of {@link NetManager}.
 */
public final class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public RetrofitProvider getRetrofitProvider() {
        return RetrofitProvider.getInstance();
    }
}
