package cn.jaldetor.map;

import android.content.Context;

/**
 * The map library's entry: init once at start with the application context, then every caller
 * shares the one location client.
 */
public final class MapManager {
    private static final MapManager INSTANCE = new MapManager();

    private LocationClient locationClient;

    private MapManager() {
    }

    public static MapManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, MapConfig config) {
        locationClient = new LocationClient(context.getApplicationContext(), config);
    }

    /**
     * The location client; init must have run.
     */
    public synchronized LocationClient getLocationObservable() {
        if (locationClient == null) {
            throw new IllegalStateException("MapManager.init has not run");
        }
        return locationClient;
    }
}
