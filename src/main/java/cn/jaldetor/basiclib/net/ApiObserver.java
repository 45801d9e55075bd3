package cn.jaldetor.basiclib.net;

import cn.jaldetor.basiclib.net.callback.ApiCallback;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import retrofit2.HttpException;

/**
 * Hands the events of a request to an {@link ApiCallback}: the value to onSuccess, an error to
 * onFail with its code, and completion, after either, to onComplete. Disposing it cancels the
 * request and silences the callback.
 */
public class ApiObserver<T> implements Observer<T>, Disposable {
    /**
     * The request did not reach the server or got no usable HTTP reply.
     */
    public static final int CODE_NETWORK = 111;
    /**
     * Any other failure, e.g. an unreadable body or an exception thrown by the callback.
     */
    public static final int CODE_UNKNOWN = -1;

    private final AtomicReference<Disposable> upstream = new AtomicReference<>();
    private final ApiCallback<T> callback;
    private boolean done;

    public ApiObserver(ApiCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(upstream, d);
    }

    @Override
    public void onNext(T t) {
        if (done || isDisposed()) {
            return;
        }
        try {
            callback.onSuccess(t);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            upstream.get().dispose();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (done) {
            return;
        }
        done = true;
        callback.onFail(codeOf(e), messageOf(e));
        callback.onComplete();
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        callback.onComplete();
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    static int codeOf(Throwable e) {
        if (e instanceof ApiException) {
            return ((ApiException) e).getCode();
        }
        if (e instanceof IOException || e instanceof HttpException) {
            return CODE_NETWORK;
        }
        return CODE_UNKNOWN;
    }

    static String messageOf(Throwable e) {
        if (e instanceof IOException || e instanceof HttpException) {
            return "网络连接失败，请稍后重试";
        }
        return e.getMessage();
    }
}
