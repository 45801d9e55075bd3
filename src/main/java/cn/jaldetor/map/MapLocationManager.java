package cn.jaldetor.map;

/**
 * The shared location client, for the app's address manager.
 */
public final class MapLocationManager {
    private static final MapLocationManager INSTANCE = new MapLocationManager();

    private MapLocationManager() {
    }

    public static MapLocationManager getInstance() {
        return INSTANCE;
    }

    public LocationClient getLocationClient() {
        return MapManager.getInstance().getLocationObservable();
    }
}
