package cn.jaldetor.mryxtzd.module.mine.performance.interfaces;

import cn.jaldetor.mryxtzd.module.mine.performance.bean.AccountPageBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

public interface AccountInfoContract {

    interface Presenter extends IPresenter<View2> {
    }

    interface View extends IView {
        /**
         * Shows one loaded account page. The presenter interface adds no methods of its own.
         */
        void showAccountPage(AccountPageBean accountPage);
    }

    /** The view the account info fragment and presenter use: the contract's View as it is. */
    interface View2 extends View {
    }
}
