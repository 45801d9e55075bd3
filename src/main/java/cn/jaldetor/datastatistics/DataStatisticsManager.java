package cn.jaldetor.datastatistics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Page-view statistics kept in memory and logged: {@link #onPageStart} marks a page shown,
 * {@link #onPageEnd} marks it left and records the visit with its duration.
 */
public final class DataStatisticsManager {

    private static final String TAG = "DataStatistics";
    /** Only the latest visits are kept. */
    private static final int MAX_VISITS = 200;

    /** One page visit. duration is -1 when the page's start was not reported. */
    public static final class PageVisit {
        public final String page;
        public final long duration;

        PageVisit(String page, long duration) {
            this.page = page;
            this.duration = duration;
        }

        @Override
        public String toString() {
            return page + " " + duration + "ms";
        }
    }

    private static final Map<String, Long> openPages = new HashMap<>();
    private static final LinkedList<PageVisit> visits = new LinkedList<>();

    private DataStatisticsManager() {
    }

    /** Page start: the page became visible. */
    public static synchronized void onPageStart(Context context, String page) {
        openPages.put(page, SystemClock.elapsedRealtime());
        Log.d(TAG, "page start " + page);
    }

    /** Page end: the page was left; records the visit. */
    public static synchronized void onPageEnd(Context context, String page) {
        Long start = openPages.remove(page);
        PageVisit visit = new PageVisit(page, start == null ? -1 : SystemClock.elapsedRealtime() - start);
        visits.add(visit);
        if (visits.size() > MAX_VISITS) {
            visits.removeFirst();
        }
        Log.d(TAG, "page end " + visit);
    }

    /** The recorded visits, oldest first. */
    public static synchronized List<PageVisit> getVisits() {
        return new ArrayList<>(visits);
    }
}
