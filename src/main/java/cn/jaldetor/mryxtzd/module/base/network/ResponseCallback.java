package cn.jaldetor.mryxtzd.module.base.network;

/**
 * Callback of a request made through MVPModel.requestWithLifecycle. Override one name of each
 * event; each default passes the event to the next name, so whichever one is overridden is
 * called: onSuccess, then onResponse; onFail, then onFailure, then onError; onComplete, then
 * onFinish. onComplete follows the success or the failure.
 */
public abstract class ResponseCallback<T> implements cn.jaldetor.basiclib.net.callback.ApiCallback<T> {

    @Override
    public void onSuccess(T data) {
        onResponse(data);
    }

    public void onResponse(T data) {
    }

    @Override
    public void onFail(int code, String message) {
        onFailure(code, message);
    }

    public void onFailure(int code, String message) {
        onError(code, message);
    }

    public void onError(int code, String message) {
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public void onFinish() {
    }
}
