package cn.jaldetor.mryxtzd.module.mine.performance.interfaces;

import cn.jaldetor.mryxtzd.module.mine.performance.bean.AbsPerformance;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

import java.util.List;

public interface IPDContracts {

    interface IPDPresenter extends IPresenter<View2> {

    }

    /**
     * A load can be shown in three ways: empty, error, or a list of AbsPerformance rows whose
     * getType picks the row kind.
     */
    interface View extends IView {

        void showEmpty();

        void showError();

        void showPerformanceList(List<AbsPerformance> data);
    }

    /** The panel tab's view: the contract's View, and the date row's tap opening the date picker. */
    interface View2 extends View {

        void showDateSelector();
    }
}
