/*
 * Fragment template that inflates getLayoutId and runs its setup hooks in a fixed order:
 * initBeforeViews, initListeners and initViews in onCreateView, then createPresenter and
 * disposeAll in onActivityCreated. It serves as the IView for its presenter, but loading and error
 * display do nothing here; only toasts reach the screen. The attached Context is kept for
 * subclasses.
 */
package cn.jaldetor.mryxtzd.module.mvp.mvp.impl;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.basiclib.log.Logger;
import cn.jaldetor.mryxtzd.module.base.utils.ToastUtil;
import cn.jaldetor.mryxtzd.module.mvp.base.BaseFragment;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

public abstract class MVPFragment<P extends IPresenter> extends BaseFragment implements IView {
    protected P presenter;
    protected Context context;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Holds the host context from attach onward.
        this.context = context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("tag","fragment="+this.getClass().getSimpleName());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(this.getLayoutId(), container, false);
        this.initBeforeViews();
        // Listeners are wired before initViews; both receive the same freshly inflated view.
        this.initListeners(view);
        this.initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after onCreateView, so the view hooks see presenter as null; disposeAll is the
        // first hook where it is set.
        this.presenter = this.createPresenter();
        this.disposeAll();
    }

    protected abstract void initViews(View view);

    protected abstract void initListeners(View view);

    protected abstract void disposeAll();

    protected abstract void initBeforeViews();

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // hideLoading is empty here, so this call does nothing unless a subclass overrides it.
        this.hideLoading();
    }

    @Override
    public void showLoading(String message, boolean canCancel) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }


    @Override
    public void showError(String msg) {
    }

    protected boolean isActivityAlive() {
        // False when getActivity returns null because the fragment is detached, or when the host
        // is finishing; check it before touching the activity from async callbacks.
        return this.getActivity() != null && !this.getActivity().isFinishing();
    }

    @Override
    public Lifecycle getViewLifecycle() {
        return this.getLifecycle();
    }
}
