/*
 * Base for models that run Rx requests bound to a lifecycle. requestWithLifecycle registers the
 * model as an observer of the given lifecycle, wraps the callback in an ApiObserver, tracks it in
 * a lazily created CompositeDisposable and subscribes on the io scheduler with delivery on the
 * main thread and retries. When the lifecycle reports destroy, every tracked request is cleared
 * and the model unregisters.
 */
package cn.jaldetor.mryxtzd.module.mvp.mvp.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.jaldetor.basiclib.net.ApiObserver;
import cn.jaldetor.basiclib.net.callback.ApiCallback;
import cn.jaldetor.basiclib.net.retry.RetryFunction;
import cn.jaldetor.basiclib.net.rx.RxDefaults;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class MVPModel implements IModel {
    private CompositeDisposable disposables;
    /**
     * Passed to each RetryFunction created for retryWhen.
     */
    private int retryCount = 3;

    @Override
    public void onCreate() { }

    @Override
    public void onResume() { }

    @Override
    public void OnStop() { }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        this.disposeAll();
        // Dropping the container means the next addDisposable builds a fresh one.
        this.disposables = null;
        owner.getLifecycle().removeObserver(this);
    }

    protected <T> Disposable requestWithLifecycle(@NonNull Observable<T> observable, ApiCallback<T> callback, @NonNull Lifecycle lifecycle) {
        // Checked despite @NonNull, so a missing lifecycle fails here with a clear message instead
        // of later.
        if (lifecycle == null) {
            throw new NullPointerException("lifecycle is null!");
        } else {
            // Undone by the removeObserver call in onDestroy.
            lifecycle.addObserver(this);
            ApiObserver<T> observer = new ApiObserver<>(callback);
            this.addDisposable(observer);
            this.applySchedulers(observable).subscribe(observer);
            // The observer is returned so the caller can dispose this one request early.
            return observer;
        }
    }

    protected <T> Observable<T> applySchedulers(@NonNull Observable<T> observable) {
        // A null observable is replaced by Observable.empty() instead of throwing.
        return observable == null ? Observable.<T>empty().compose(RxDefaults.DEFAULT)
                : observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(this.createRetryFunction());
    }

    /**
     * Builds a new RetryFunction on each call, so each request gets its own instance.
     */
    private RetryFunction createRetryFunction() {
        return new RetryFunction(this.retryCount);
    }

    protected void addDisposable(Disposable disposable) {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }

        this.disposables.add(disposable);
    }

    protected void disposeAll() {
        // clear, not dispose: the container takes the model's later requests (a disposed one
        // would cancel each at once)
        if (this.disposables != null) {
            this.disposables.clear();
        }

    }
}
