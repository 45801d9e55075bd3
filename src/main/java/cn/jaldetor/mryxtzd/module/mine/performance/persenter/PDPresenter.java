/*
 * Drives the performance screen. It shows loading, asks PDModel for data by date range or by
 * recent days, then shows the list, the empty state or an error, and hides loading on completion.
 * A single callback object serves every request. onDestroy nulls that callback, so any later load
 * passes null and PDModel returns without sending a request.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.persenter;

import android.arch.lifecycle.LifecycleOwner;

import cn.jaldetor.mryxtzd.module.mine.performance.bean.AbsPerformance;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.IPDContracts;
import cn.jaldetor.mryxtzd.module.mine.performance.model.PDModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

import java.util.List;

public class PDPresenter extends MVPPresenter<IPDContracts.View2> implements IPDContracts.IPDPresenter {
    /**
     * On success this callback reads the model's stored list instead of receiving the data as a
     * parameter.
     */
    private LifecycleHolder modelCallback = new LifecycleHolder() {
        @Override
        public void onSuccess() {
            unregisterLifecycle();
        }

        @Override
        public void onFail(int code, String msg) {
            handleLoadFailure(code, msg);
        }

        @Override
        public void onComplete() {
            hideLoadingState();
        }
    };

    private PDModel performanceModel;


    public PDPresenter(IPDContracts.View2 view) {
        super(view);
        performanceModel = new PDModel();
    }

    /**
     * 加载业绩数据
     */
    public void loadPerformanceByRange(long fromTime, long toTime) {
        // Repeats the model's range check, so loading is not shown for a request the model would
        // drop without ever calling back.
        if (fromTime <= 0 || toTime <= 0 || fromTime > toTime) {
            return;
        }
        getView().showLoading("", false);
        performanceModel.loadByDateRange(fromTime, toTime, modelCallback);
    }

    public void loadPerformanceByRecentDays(String recentDays, long startTime, long endTime) {
        // recentDays is not checked here; if it is empty the model returns without calling back,
        // so onComplete does not run to hide loading.
        getView().showLoading("", false);
        performanceModel.loadByRecentDays(recentDays, startTime, endTime, modelCallback);
    }

    final void unregisterLifecycle() {
        List<AbsPerformance> list = performanceModel.createRetryFunction();
        // null means no load has succeeded yet; an empty list comes from a missing or empty panel.
        if (list == null || list.isEmpty()) {
            getView().showEmpty();
        } else {
            getView().showPerformanceList(list);
        }
    }

    /**
     * 处理加载失败的情况
     */
    private void handleLoadFailure(int code, String msg) {
        // code and msg are not passed on; the view shows its own error state.
        getView().showError();
    }

    final void hideLoadingState() {
        getView().hideLoading();
    }


    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        super.onDestroy(lifecycleOwner);
        // Runs after super.onDestroy; from then on loads hand null to PDModel, which returns
        // early.
        this.modelCallback = null;
    }
}
