package cn.jaldetor.basiclib.net;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * Owns the one OkHttp client every request of the app goes through, and hands out Retrofit
 * builders bound to it. The ApiManagers add the base URL, call adapter and converter themselves.
 */
public final class NetManager {
    private static volatile NetManager instance;

    /**
     * Interceptors added at any time apply to every later request, including those of Retrofit
     * instances built before the interceptor was added.
     */
    private final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();
    private final OkHttpClient client;

    private NetManager() {
        client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return new AddedChain(chain, interceptors.toArray(new Interceptor[0]), 0, chain.request())
                                .proceed(chain.request());
                    }
                })
                .build();
    }

    public static NetManager getInstance() {
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null) {
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /**
     * One interceptor of each class: one added again by a later start of the app in the same
     * process (the JVM test host makes an Application for each test) takes the earlier one's place.
     */
    public synchronized void addInterceptor(Interceptor interceptor) {
        for (int i = 0; i < interceptors.size(); i++) {
            if (interceptors.get(i).getClass() == interceptor.getClass()) {
                interceptors.set(i, interceptor);
                return;
            }
        }
        interceptors.add(interceptor);
    }

    /**
     * A new builder on each call, so converters one manager adds never reach another.
     */
    public Retrofit.Builder newRetrofitBuilder() {
        return new Retrofit.Builder().client(client);
    }

    public Retrofit.Builder getRetrofitBuilder() {
        return newRetrofitBuilder();
    }

    public RetrofitProvider getRetrofitFactory() {
        return RetrofitProvider.getInstance();
    }

    /**
     * Runs the added interceptors in order, then the rest of the client's chain.
     */
    private static final class AddedChain implements Interceptor.Chain {
        private final Interceptor.Chain real;
        private final Interceptor[] added;
        private final int index;
        private final Request request;

        AddedChain(Interceptor.Chain real, Interceptor[] added, int index, Request request) {
            this.real = real;
            this.added = added;
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request request) throws IOException {
            if (index < added.length) {
                return added[index].intercept(new AddedChain(real, added, index + 1, request));
            }
            return real.proceed(request);
        }

        @Override
        public Connection connection() {
            return real.connection();
        }

        @Override
        public Call call() {
            return real.call();
        }

        @Override
        public int connectTimeoutMillis() {
            return real.connectTimeoutMillis();
        }

        @Override
        public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) {
            return new AddedChain(real.withConnectTimeout(timeout, unit), added, index, request);
        }

        @Override
        public int readTimeoutMillis() {
            return real.readTimeoutMillis();
        }

        @Override
        public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) {
            return new AddedChain(real.withReadTimeout(timeout, unit), added, index, request);
        }

        @Override
        public int writeTimeoutMillis() {
            return real.writeTimeoutMillis();
        }

        @Override
        public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) {
            return new AddedChain(real.withWriteTimeout(timeout, unit), added, index, request);
        }
    }
}
