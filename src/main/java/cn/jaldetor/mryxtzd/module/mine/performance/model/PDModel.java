/*
 * Fetches performance data for either an explicit date range or a number of recent days, turns the
 * response into a list headed by a date item, and keeps that list until the caller reads it. Both
 * load methods check their input, record the start and end times, clear the previous list and pass
 * a query map to requestDataPanel. requestDataPanel maps the response and binds the request to the
 * callback's lifecycle. The stored list is replaced only in onSuccess, so createRetryFunction
 * should be read after the callback reports success; before the first success it returns null.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.model;

import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.mine.api.MineApiManager;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.AbsPerformance;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.DataPanelBean;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.DateBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PDModel extends MVPModel {

    /**
     * These are not captured when the request starts: the response mapping reads them when the
     * response arrives, to build the DateBean header.
     */
    private long startTime, endTime;
    /**
     * Formats epoch-millisecond values as year-month-day strings, using the device's default
     * locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private List<AbsPerformance> performanceList;

    /**
     * 查询时间段的数据
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    public void loadByDateRange(long startTime, long endTime, IModel.ModelCallback callback) {
        // Without a callback and its lifecycle, the request can neither be bound nor reported, so
        // the call does nothing and no callback method runs.
        if (callback == null || callback.getLifecycle() == null) {
            return;
        }
        // Rejects non-positive timestamps and reversed ranges; an equal start and end is accepted.
        if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
            return;
        }
        this.startTime = startTime;
        this.endTime = endTime;
        // The list is cleared in place, so the list object handed out earlier by
        // createRetryFunction is emptied as well.
        if (this.performanceList != null) {
            this.performanceList.clear();
        }
        // The server receives the two formatted days under the keys startDate and endDate.
        Map<String, String> dateRangeMap = new HashMap<>(2);
        dateRangeMap.put("startDate", dateFormat.format(startTime));
        dateRangeMap.put("endDate", dateFormat.format(endTime));
        requestDataPanel(dateRangeMap, callback);
    }

    /**
     * 查询最近N天的数据
     * @param recentDays 天数
     */
    public void loadByRecentDays(String recentDays, long startTime, long endTime, IModel.ModelCallback callback) {
        if (callback == null || callback.getLifecycle() == null) {
            return;
        }
        // Here only recentDays is checked; the timestamps are stored unchecked and used only for
        // the date header.
        if (StringUtils.isEmpty(recentDays)) {
            return;
        }
        this.startTime = startTime;
        this.endTime = endTime;
        if (this.performanceList != null) {
            this.performanceList.clear();
        }
        Map<String, String> recentDaysMap = new HashMap<>();
        recentDaysMap.put("recentDays", recentDays);
        requestDataPanel(recentDaysMap, callback);
    }

    /**
     * The map holds either the date-range keys or the recentDays key, depending on which load
     * method called.
     */
    private void requestDataPanel(Map<String, String> dateRangeMap, final IModel.ModelCallback callback) {
        requestWithLifecycle(MineApiManager.getMineApi().getDataPanel(dateRangeMap).map(new Function<DataPanelBean, List<AbsPerformance>>() {
            @Override
            public List<AbsPerformance> apply(DataPanelBean dataPanelBean) throws Exception {
                return toPerformanceList(dataPanelBean);
            }

            public List<AbsPerformance> toPerformanceList(DataPanelBean dataPanelBean) throws Exception {
                // A missing or empty panel yields an empty list instead of a list holding only the
                // date header.
                if (dataPanelBean == null || dataPanelBean.panel == null || dataPanelBean.panel.size() == 0) {
                    return new ArrayList<>();
                }
                List<AbsPerformance> performances = new ArrayList<>();
                // The DateBean is placed at index 0, ahead of the panel entries; a panel of 3
                // entries yields a list of 4 items.
                performances.add(new DateBean(startTime, endTime));
                performances.addAll(dataPanelBean.panel);
                return performances;
            }
        }), new ResponseCallback<List<AbsPerformance>>() {
            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }

            @Override
            public void onSuccess(List<AbsPerformance> contents) {
                // On failure this assignment never runs, so the list stays as it was last cleared.
                performanceList = contents;
                callback.onSuccess();
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        }, callback.getLifecycle());
    }

    /**
     * Returns the list from the last successful load: null before any success, and empty when the
     * panel was missing or empty.
     */
    public List<AbsPerformance> createRetryFunction() {
        return performanceList;
    }
}
