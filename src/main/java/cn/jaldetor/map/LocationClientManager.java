/*
 * Singleton that returns the client held by MapManager, so callers share one instance; it throws
 * until MapManager.init has run.
 */
package cn.jaldetor.map;

/**
 * The shared location client, for the address picker.
 */
public final class LocationClientManager {
    private static final LocationClientManager INSTANCE = new LocationClientManager();

    private LocationClientManager() {
    }

    public static LocationClientManager getInstance() {
        return INSTANCE;
    }

    public LocationClient getLocationClient() {
        return MapManager.getInstance().getLocationObservable();
    }
}
