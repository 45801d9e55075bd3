package cn.jaldetor.mryxtzd.module.mine.performance.interfaces;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

public interface AccountPageContract {

    interface Presenter extends IPresenter<View2> {

    }

    interface View extends IView {

        /**
         * Toggles the refresh indicator. onLoadFinished is a separate signal that a load has
         * ended.
         */
        void setRefreshing(boolean refreshing);

        void onLoadFinished();

    }

    /** The view the account page's fragment and presenter use: the contract's View as it is. */
    interface View2 extends View {
    }
}
