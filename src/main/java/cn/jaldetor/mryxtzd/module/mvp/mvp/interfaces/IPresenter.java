/*
 * Declares the presenter contract for MVP, bound to a view type V. Once added as an observer to a
 * Lifecycle, it gets one callback for each event from ON_CREATE to ON_DESTROY, and each callback
 * receives the LifecycleOwner that emitted it.
 */
package cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * 用于逻辑代码处理
 * 1、满足MVP基本架构模式
 * 2、具备生命周期感应
 */
public interface IPresenter<V extends IView> extends LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner lifecycleOwner);

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart(LifecycleOwner lifecycleOwner);

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume(LifecycleOwner lifecycleOwner);

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause(LifecycleOwner lifecycleOwner);

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop(LifecycleOwner lifecycleOwner);

    /**
     * This is the owner's last event; nothing is delivered after it, so work tied to the owner has
     * to be released here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner lifecycleOwner);

}
