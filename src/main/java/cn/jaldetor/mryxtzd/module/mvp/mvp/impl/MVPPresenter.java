/*
 * Presenter base that holds its view only weakly and hands out a dynamic proxy in its place. Each
 * call on the proxy is forwarded to the view while it is still reachable and attached, and
 * otherwise returns null without effect, so late callbacks cannot reach a detached screen.
 * attachView also registers the presenter on the view's lifecycle, whose destroy event calls
 * detachView to unregister, hide loading and drop both references.
 */
package cn.jaldetor.mryxtzd.module.mvp.mvp.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class MVPPresenter<V extends IView> implements IPresenter<V> {
    private WeakReference<V> viewRef;
    private V viewProxy;

    public MVPPresenter(V view) {
        // A presenter built without a view (MVPInteractor) has none to attach yet.
        if (view != null) {
            this.attachView(view);
        }
    }

    public void attachView(final V view) {
        this.viewRef = new WeakReference<>(view);
        // The proxy implements the interfaces declared by the view's class and is what getView
        // returns, so callers hold no strong reference to the view.
        this.viewProxy = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(), view.getClass().getInterfaces(), new InvocationHandler() {
             @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Object result = null;
                if (MVPPresenter.this.viewRef != null && MVPPresenter.this.viewRef.get() != null) {
                    try {
                        result = method.invoke(MVPPresenter.this.viewRef.get(), args);
                    } catch (InvocationTargetException exception) {
                        // Unwraps reflection's wrapper so callers see the view's own exception.
                        throw exception.getCause();
                    }
                }

                return result;
            }
        });
        if (this.viewProxy.getViewLifecycle() != null) {
            this.viewProxy.getViewLifecycle().addObserver(this);
        }

    }

    public void detachView() {
        this.unregisterLifecycle();
        if (this.viewProxy != null) {
            // Sent through the proxy before the reference is cleared, so it still reaches the
            // view.
            this.viewProxy.hideLoading();
        }

        if (this.viewRef != null) {
            this.viewRef.clear();
            this.viewRef = null;
        }

        this.viewProxy = null;
    }

    private void unregisterLifecycle() {
        if (this.viewProxy != null && this.viewProxy.getViewLifecycle() != null) {
            this.viewProxy.getViewLifecycle().removeObserver(this);
        }

    }

    @Deprecated
    public boolean isViewAttached() {
        // True while the proxy is set, even if the weakly held view has already been collected.
        return this.viewProxy != null;
    }

    public V getView() {
        return this.isViewAttached() ? this.viewProxy : null;
    }

    public Lifecycle getViewLifecycle2() {
        return this.viewProxy == null ? null : this.viewProxy.getViewLifecycle();
    }

    @Override
    public void onCreate(LifecycleOwner owner) { }

    @Override
    public void onStart(LifecycleOwner owner) { }

    @Override
    public void onResume(LifecycleOwner owner) { }

    @Override
    public void onPause(LifecycleOwner owner) { }

    @Override
    public void onStop(LifecycleOwner owner) { }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        this.detachView();
    }

    public abstract class LifecycleHolder implements IModel.ModelCallback {
        @Override
        public Lifecycle getLifecycle() {
            // Follows the presenter's current view, giving null once it is detached.
            return MVPPresenter.this.getViewLifecycle2();
        }
    }
}
