package cn.jaldetor.map;

/**
 * Settings of the location client: how often the providers report, and how long a request waits
 * for its first fix before it reports ERROR_TIMEOUT.
 */
public class MapConfig {
    public static final MapConfig DEFAULT = new MapConfig(2000L, 10000L);

    final long intervalMillis;
    final long timeoutMillis;

    public MapConfig(long intervalMillis, long timeoutMillis) {
        this.intervalMillis = intervalMillis;
        this.timeoutMillis = timeoutMillis;
    }
}
