/*
 * Presenter for the customer manager screen; it only binds the view through MVPPresenter.
 */
package cn.jaldetor.mryxtzd.module.mine.customermanager.presenter;

import cn.jaldetor.mryxtzd.module.mine.customermanager.view.contract.CustomerManagerView;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

public class CustomerManagerPresenter extends MVPPresenter<CustomerManagerView> {
    public CustomerManagerPresenter(CustomerManagerView view) {
        super(view);
    }
}
