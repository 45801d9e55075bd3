/*
 * A presenter with no behaviour. The protected constructor passes null as its view.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.persenter;

import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

public class CustomerManagerPresenter extends MVPPresenter<IView> {


    protected CustomerManagerPresenter() {
        super(null);
    }
}
