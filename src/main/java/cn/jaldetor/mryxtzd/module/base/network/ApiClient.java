/*
 * Sends JSON POST bodies on the shared OkHttp client and hands each outcome to an ApiCallback on
 * the main thread. post and request turn their parameters into a JSON string. send builds and
 * enqueues the call and records it in PENDING. deliver drops the call from PENDING on the main
 * thread and runs the callback only if the call was not cancelled in the meantime;
 * unregisterLifecycle cancels by tag, which is what makes deliver skip. Separately, an interceptor
 * installed when the class loads rewrites outgoing JSON POST bodies with the parameters set
 * through addParam.
 */
package cn.jaldetor.mryxtzd.module.base.network;

import android.os.Handler;
import android.os.Looper;

import cn.jaldetor.basiclib.net.NetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Plain JSON POSTs on the shared OkHttp client, answered on the main thread through a raw
 * {@link ApiCallback}. Each request is tagged with its caller, so unregisterLifecycle(caller)
 * cancels what is still pending under that tag on the shared client and silences its callbacks.
 */
public final class ApiClient {
    /**
     * Also the content type of every body rebuilt in withCommonParams, so a merged request always
     * goes out as application/json with a UTF-8 charset.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Calls sent whose answer has not been delivered yet. */
    private static final Set<Call> PENDING = Collections.synchronizedSet(new HashSet<Call>());

    /**
     * Set by addParam; merged into every later JSON-object (or empty) POST body sent through the
     * shared client, Retrofit's included, unless the body has that key already.
     */
    private static final Map<String, Object> COMMON_PARAMS = new LinkedHashMap<>();

    static {
        // Installed once, when the class is first used. addParam also triggers that, so the
        // interceptor is in place before the first common parameter exists.
        NetManager.getInstance().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // An IOException thrown while reading the body here fails the call like a network
                // error.
                return chain.proceed(withCommonParams(chain.request()));
            }
        });
    }

    private ApiClient() {
    }

    public static void post(Object tag, String url, Map<String, String> headers, JSONObject params, ApiCallback<?> callback) {
        // A null params object sends the empty object "{}".
        send(tag, url, headers, params == null ? "{}" : params.toJSONString(), callback);
    }

    public static void request(Object tag, String url, Map<String, String> headers, Map<String, ?> params, ApiCallback<?> callback) {
        // A null map also becomes "{}"; the values are serialised by fastjson.
        send(tag, url, headers, JSON.toJSONString(params == null ? new LinkedHashMap<String, Object>() : params), callback);
    }

    /**
     * A map of the given key, value, key, value, ... in order.
     */
    public static Map<String, Object> buildParams(Object... keysAndValues) {
        Map<String, Object> params = new LinkedHashMap<>();
        // Stops before a key that has no value, so ("a", 1, "b") gives {a=1}. A repeated key keeps
        // its first position but takes the later value, and a null key becomes the string "null".
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return params;
    }

    public static void addParam(String key, Object value) {
        synchronized (COMMON_PARAMS) {
            COMMON_PARAMS.put(key, value);
        }
    }

    public static void unregisterLifecycle(Object tag) {
        // Pending until delivered: an answer already read but not yet on the main thread is
        // silenced too.
        synchronized (PENDING) {
            // Iterating a synchronized set needs its lock held by hand; without it, a concurrent
            // add from send or remove from deliver could throw ConcurrentModificationException.
            cancelTagged(PENDING, tag);
        }
        // Other calls on the shared client under the caller's tag, such as its place search.
        cancelTagged(NetManager.getInstance().getOkHttpClient().dispatcher().runningCalls(), tag);
        cancelTagged(NetManager.getInstance().getOkHttpClient().dispatcher().queuedCalls(), tag);
    }

    private static void cancelTagged(Collection<Call> calls, Object tag) {
        for (Call call : calls) {
            // Tags are compared by identity, so the same object passed to post or request must be
            // passed here; an equal but distinct object matches nothing.
            if (call.request().tag() == tag) {
                call.cancel();
            }
        }
    }

    private static void send(Object tag, String url, Map<String, String> headers, String json, final ApiCallback<?> callback) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag).post(RequestBody.create(JSON_TYPE, json));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header sets the name, replacing any value given earlier rather than adding a
                // second one.
                builder.header(header.getKey(), header.getValue());
            }
        }
        final Request request = builder.build();
        Call sent = NetManager.getInstance().getOkHttpClient().newCall(request);
        // Added before enqueue, so the call is registered before any callback could remove it.
        PENDING.add(sent);
        sent.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                deliver(call, new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(request, e);
                        callback.onComplete();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final int status = response.code();
                String text = null;
                IOException readError = null;
                try {
                    // Read here on the network thread and closed in finally, so the response is
                    // released even when reading fails.
                    text = response.body().string();
                } catch (IOException e) {
                    readError = e;
                } finally {
                    response.close();
                }
                if (readError != null) {
                    // A body that cannot be read is reported like a network failure: onError, then
                    // onComplete.
                    onFailure(call, readError);
                    return;
                }
                final String body = text;
                deliver(call, new Runnable() {
                    @Override
                    public void run() {
                        // Only 2xx counts as success. Any other status calls onFail with that
                        // code, and the body text is dropped.
                        if (status >= 200 && status < 300) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFail(status);
                        }
                        callback.onComplete();
                    }
                });
            }
        });
    }

    private static void deliver(final Call call, final Runnable delivery) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Removed whether or not the call was cancelled, so PENDING does not keep calls
                // that are finished.
                PENDING.remove(call);
                if (!call.isCanceled()) {
                    delivery.run();
                }
            }
        });
    }

    private static Request withCommonParams(Request request) throws IOException {
        Map<String, Object> common;
        synchronized (COMMON_PARAMS) {
            // With no common parameters, the request passes on unchanged and its body is never
            // read.
            if (COMMON_PARAMS.isEmpty()) {
                return request;
            }
            // A copy, so the merge below runs without holding the lock and later addParam calls do
            // not change this request.
            common = new LinkedHashMap<>(COMMON_PARAMS);
        }
        RequestBody body = request.body();
        if (!"POST".equals(request.method()) || body == null) {
            return request;
        }
        JSONObject merged;
        // An empty body (length 0) becomes an object that only the common parameters fill. An
        // unknown length (-1) goes on to be parsed.
        if (body.contentLength() == 0) {
            merged = new JSONObject();
        } else {
            MediaType type = body.contentType();
            // Bodies that are not JSON, such as forms or multipart uploads, pass through
            // untouched.
            if (type == null || !"json".equals(type.subtype())) {
                return request;
            }
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            Object parsed = JSON.parse(buffer.readUtf8());
            // A JSON array or scalar is left as it was.
            if (!(parsed instanceof JSONObject)) {
                return request;
            }
            merged = (JSONObject) parsed;
        }
        for (Map.Entry<String, Object> param : common.entrySet()) {
            // Keys the caller already set win: body {"a":1} with common {a=2, b=3} becomes
            // {"a":1,"b":3}.
            if (!merged.containsKey(param.getKey())) {
                merged.put(param.getKey(), param.getValue());
            }
        }
        return request.newBuilder().post(RequestBody.create(JSON_TYPE, merged.toJSONString())).build();
    }
}
