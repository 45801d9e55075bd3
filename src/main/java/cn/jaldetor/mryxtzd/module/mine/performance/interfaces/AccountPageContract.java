package cn.jaldetor.mryxtzd.module.mine.performance.interfaces;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

public interface AccountPageContract {

    interface Presenter extends IPresenter<View> {

    }

    interface View extends IView {

        /**
         * Toggles the refresh indicator. onLoadFinished is a separate signal that a load has
         * ended.
         */
        void setRefreshing(boolean refreshing);

        void onLoadFinished();

    }
}
