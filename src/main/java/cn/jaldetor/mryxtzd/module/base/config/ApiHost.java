package cn.jaldetor.mryxtzd.module.base.config;

/**
 * Hosts that full-URL endpoint constants are built on; each ends with "/".
 */
public final class ApiHost {
    /**
     * The order and refund host (the one OrderApiManager uses).
     */
    public static final String BASE_URL = "https://app-api.example/";

    /**
     * The recommendation API host (the one LocationApiManager uses).
     */
    public static final String BASE_URI_API_RECOMMEND = "https://recommend-api.example/";

    private ApiHost() {
    }
}
