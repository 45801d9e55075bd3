package cn.jaldetor.basiclib.net.callback;

/**
 * Result of one request as delivered by {@link cn.jaldetor.basiclib.net.ApiObserver}: either
 * onSuccess or onFail, then onComplete.
 */
public interface ApiCallback<T> {

    void onSuccess(T data);

    /**
     * code is the envelope code of a refused request, {@link cn.jaldetor.basiclib.net.ApiObserver#CODE_NETWORK}
     * for a network failure, or {@link cn.jaldetor.basiclib.net.ApiObserver#CODE_UNKNOWN} otherwise.
     */
    void onFail(int code, String message);

    void onComplete();
}
