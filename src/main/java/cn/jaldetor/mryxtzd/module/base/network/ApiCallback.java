package cn.jaldetor.mryxtzd.module.base.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import okhttp3.Request;

/**
 * Typed, it is a {@link ResponseCallback}. Raw, it is the callback of {@link ApiClient}: the
 * body text of a 2xx reply goes to onSuccess(String), then onResponse(String); another HTTP
 * status to onFail(int), then onFailed(int), then onHttpError(int); a failure to reach the
 * server to onError(Request, Exception), then onFailure(Request, Exception). The envelope code is
 * the caller's to check, with {@link #parseResult}.
 */
public abstract class ApiCallback<T> extends ResponseCallback<T> {

    public void onSuccess(String body) {
        onResponse(body);
    }

    public void onResponse(String body) {
    }

    public void onFail(int httpStatus) {
        onFailed(httpStatus);
    }

    public void onFailed(int httpStatus) {
        onHttpError(httpStatus);
    }

    public void onHttpError(int httpStatus) {
    }

    public void onError(Request request, Exception e) {
        onFailure(request, e);
    }

    public void onFailure(Request request, Exception e) {
    }

    /**
     * The envelope's "code" and "msg"; code -1 when the text is not a JSON object.
     */
    public static ApiResult parseResult(String body) {
        try {
            JSONObject envelope = JSON.parseObject(body);
            if (envelope != null) {
                return new ApiResult(envelope.getIntValue("code"), envelope.getString("msg"));
            }
        } catch (JSONException | ClassCastException e) {
            // not an object
        }
        return new ApiResult(-1, null);
    }

    public static ApiResult parseResponse(String body) {
        return parseResult(body);
    }
}
