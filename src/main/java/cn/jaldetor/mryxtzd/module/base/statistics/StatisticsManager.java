package cn.jaldetor.mryxtzd.module.base.statistics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The app's event statistics, with no outside service: each event is logged and kept in memory
 * (the latest {@value #MAX_EVENTS}) where {@link #getEvents()} can read it. Parameters are given
 * as key, value, key, value...
 */
public final class StatisticsManager {

    private static final String TAG = "Statistics";
    private static final int MAX_EVENTS = 500;

    /** One recorded event. */
    public static final class Event {
        public final String name;
        /** Parameters in the order given. */
        public final Map<String, Object> params;
        public final long time;

        Event(String name, Map<String, Object> params, long time) {
            this.name = name;
            this.params = Collections.unmodifiableMap(params);
            this.time = time;
        }

        @Override
        public String toString() {
            return name + (params.isEmpty() ? "" : " " + params);
        }
    }

    private static final LinkedList<Event> events = new LinkedList<>();

    private StatisticsManager() {
    }

    /** Records an event with key/value parameters; a key without a value gets null. */
    public static void trackEvent(String event, Object... keyValues) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (keyValues != null) {
            for (int i = 0; i < keyValues.length; i += 2) {
                params.put(String.valueOf(keyValues[i]), i + 1 < keyValues.length ? keyValues[i + 1] : null);
            }
        }
        Event recorded = new Event(event, params, System.currentTimeMillis());
        synchronized (events) {
            events.add(recorded);
            if (events.size() > MAX_EVENTS) {
                events.removeFirst();
            }
        }
        Log.d(TAG, recorded.toString());
    }

    public static void track(String event, Object... keyValues) {
        trackEvent(event, keyValues);
    }

    /** A tap on a link (banner, menu entry): event "click_link" with the link. */
    public static void trackClick(String link) {
        trackEvent("click_link", "link", link);
    }

    public static void onEvent(String event) {
        trackEvent(event);
    }

    public static void onClickEvent(String event) {
        trackEvent(event);
    }

    public static void onEventWithParam(String event, String key, String value) {
        trackEvent(event, key, value);
    }

    /** The recorded events, oldest first. */
    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
