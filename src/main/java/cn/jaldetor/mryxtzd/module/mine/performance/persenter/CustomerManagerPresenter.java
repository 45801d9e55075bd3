package cn.jaldetor.mryxtzd.module.mine.performance.persenter;

import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

public class CustomerManagerPresenter extends MVPPresenter<Object> {


    /**
     * Built with no view. Only subclasses or code in this package can create it.
     */
    protected CustomerManagerPresenter() {
        super(null);
    }
}
