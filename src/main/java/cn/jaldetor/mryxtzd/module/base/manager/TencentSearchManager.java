package cn.jaldetor.mryxtzd.module.base.manager;

import android.os.Handler;
import android.os.Looper;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.mryxtzd.module.base.bean.TencentSearchData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Places around a point, from the place-search web service:
 * GET {base}ws/place/v1/explore?boundary=nearby(lat,lng,radius)&page_size=n&page_index=1
 * answering {"status": 0, "message": "...", "data": [{title, location, ad_info}, ...]}.
 * Results come back on the main thread; a nonzero status is passed to onFail as the code, a
 * network or parse failure as FAIL_NETWORK. The request runs on the shared client tagged with the
 * caller, so ApiClient.unregisterLifecycle(caller) cancels it and nothing is delivered after.
 */
public final class TencentSearchManager {
    public static final int FAIL_NETWORK = -1;

    private static String sBaseUrl = "https://place-search.example/";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TencentSearchManager() {
    }

    /** The base URL (ending in "/") of later searches. */
    public static void changeBaseUrl(String url) {
        sBaseUrl = url;
    }

    /**
     * Searches places within radius metres of (lat, lng), at most pageSize of them, nearest
     * first as the service orders them. tag marks the request (the caller passes itself).
     */
    public static void search(String lat, String lng, int radius, Object tag, int pageSize, final SearchCallback callback) {
        HttpUrl base = HttpUrl.parse(sBaseUrl);
        if (base == null) {
            deliverFail(null, callback, FAIL_NETWORK);
            return;
        }
        HttpUrl url = base.newBuilder()
                .addPathSegments("ws/place/v1/explore")
                .addQueryParameter("boundary", "nearby(" + lat + "," + lng + "," + radius + ")")
                .addQueryParameter("page_size", String.valueOf(pageSize))
                .addQueryParameter("page_index", "1")
                .build();
        Request request = new Request.Builder().url(url).tag(tag).get().build();
        NetManager.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFail(call, callback, FAIL_NETWORK);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                List<TencentSearchData> places;
                int status;
                try {
                    if (!response.isSuccessful()) {
                        deliverFail(call, callback, FAIL_NETWORK);
                        return;
                    }
                    JSONObject body = JSON.parseObject(response.body().string());
                    status = body.getIntValue("status");
                    JSONArray data = body.getJSONArray("data");
                    places = data == null ? new ArrayList<TencentSearchData>()
                            : data.toJavaList(TencentSearchData.class);
                } catch (RuntimeException | IOException e) {
                    deliverFail(call, callback, FAIL_NETWORK);
                    return;
                } finally {
                    response.close();
                }
                if (status != 0) {
                    deliverFail(call, callback, status);
                } else {
                    final List<TencentSearchData> result = places;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!call.isCanceled()) {
                                callback.onSuccess(result);
                            }
                        }
                    });
                }
            }
        });
    }

    private static void deliverFail(final Call call, final SearchCallback callback, final int code) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (call == null || !call.isCanceled()) {
                    callback.onFail(code);
                }
            }
        });
    }

    public interface SearchCallback {
        void onSuccess(List<TencentSearchData> places);

        void onFail(int errorCode);
    }
}
