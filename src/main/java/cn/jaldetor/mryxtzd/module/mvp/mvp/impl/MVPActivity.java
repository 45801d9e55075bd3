/*
 * Activity template that fixes the setup order: layout from getLayoutId, then views, listeners and
 * data, then the presenter and its data. It serves as the IView for that presenter, showing
 * loading through a lazily built LoadingStateDialogManager and errors as toasts.
 */
package cn.jaldetor.mryxtzd.module.mvp.mvp.impl;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.jaldetor.mryxtzd.module.base.support.dialog.LoadingStateDialogManager;
import cn.jaldetor.mryxtzd.module.base.utils.ToastUtil;
import cn.jaldetor.mryxtzd.module.mvp.base.BaseActivity;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

public abstract class MVPActivity<P extends IPresenter> extends BaseActivity implements IView {
    protected P presenter;
    private LoadingStateDialogManager loadingManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.getLayoutId());

        // These three hooks run before createPresenter, so presenter is still null inside them;
        // initPresenterData is the first hook where it is set.
        this.initViews();
        this.initListeners();
        this.initData();
        this.presenter = this.createPresenter();
        this.initPresenterData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open; it does nothing when showLoading was never called.
        this.hideLoading();
    }

    @Override
    public void showLoading(String message, boolean canCancel) {
        if (this.loadingManager == null) {
            this.loadingManager = new LoadingStateDialogManager(this);
        }

        // The manager is created once and reused, with this activity as the dialog's context.
        this.loadingManager.showDialogWithMessage(this, message);
    }

    @Override
    public void hideLoading() {
        if (this.loadingManager != null) {
            this.loadingManager.hideDialogForContext(this);
        }

    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showError(String msg) {
        // Errors are shown exactly like ordinary toasts.
        this.showToast(msg);
    }

    @Override
    public Lifecycle getViewLifecycle() {
        return this.getLifecycle();
    }

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void initData();

    protected abstract P createPresenter();

    protected abstract void initPresenterData();
}
