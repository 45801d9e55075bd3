/*
 * Presenter base built with no view, so nothing is attached at construction.
 */
package cn.jaldetor.mryxtzd.module.mvp.mvp.impl;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

public abstract class MVPInteractor<V extends IView> extends MVPPresenter<V> {
    protected MVPInteractor() {
        super(null);
    }
}
