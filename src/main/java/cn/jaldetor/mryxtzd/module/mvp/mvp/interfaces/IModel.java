/*
 * Declares the lifecycle-aware data-layer contract. Once an implementation is added as an observer
 * to a Lifecycle, the ON_CREATE, ON_RESUME, ON_STOP and ON_DESTROY events call onCreate, onResume,
 * OnStop and onDestroy. Request results are reported back through ModelCallback.
 */
package cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 *
 * 数据层基类
 * 1、满足生命周期变化，并能管理
 * 2、定义一些相关的公共回调接口
 */
public interface IModel extends LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate();

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void OnStop();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner lifecycleOwner);


    /**
     * 接口回调定义
     */
    public interface ModelCallback {

        Lifecycle getLifecycle();

        void onSuccess();

        void onComplete();

        /**
         * resultCode and resultMsg carry the failure details; OrderShareService passes a
         * ModelCallback straight on to the cart model's add and sync calls.
         */
        void onFail(int resultCode, String resultMsg);

    }
}
