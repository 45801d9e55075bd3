package cn.jaldetor.mryxtzd.module.mvp.disposable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds a screen's subscriptions so they can be disposed together.
 */
public class DisposableManager {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Disposes it and stops holding it.
     */
    public void remove(Disposable disposable) {
        disposables.remove(disposable);
    }

    /**
     * Disposes everything held; later adds are held as usual.
     */
    public void clear() {
        disposables.clear();
    }

    /**
     * Disposes everything held, and anything added later at once.
     */
    public void dispose() {
        disposables.dispose();
    }
}
