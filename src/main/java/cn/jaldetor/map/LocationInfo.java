package cn.jaldetor.map;

/**
 * The outcome of a location request, as the location client hands it to its observers: error
 * code 0 and the fix, or one of the ERROR_ codes and an empty fix (0, 0, no address).
 */
public class LocationInfo {
    public static final int SUCCESS = 0;
    /** The app holds no location permission. */
    public static final int ERROR_NO_PERMISSION = 12;
    /** No location provider is switched on. */
    public static final int ERROR_NO_PROVIDER = 13;
    /** No fix came within the configured time. */
    public static final int ERROR_TIMEOUT = 14;

    private final int errorCode;
    private final MapLocation location;

    private LocationInfo(int errorCode, MapLocation location) {
        this.errorCode = errorCode;
        this.location = location;
    }

    static LocationInfo success(MapLocation location) {
        return new LocationInfo(SUCCESS, location);
    }

    static LocationInfo failure(int errorCode) {
        return new LocationInfo(errorCode, new MapLocation(0, 0, null, null));
    }

    public int getErrorCode() {
        return errorCode;
    }

    public MapLocation getLocation() {
        return location;
    }
}
