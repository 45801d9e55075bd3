package cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces;

import android.arch.lifecycle.Lifecycle;

/**
 * What a presenter may ask of its screen. The concrete view class must list its view interface
 * directly (MVPPresenter proxies only those).
 */
public interface IView {

    void showLoading(String message, boolean canCancel);

    void hideLoading();

    void showToast(String message);

    void showError(String message);

    /**
     * The screen's lifecycle; presenters detach on its ON_DESTROY.
     */
    Lifecycle getViewLifecycle();
}
