package cn.jaldetor.mryxtzd.module.base.config;

/**
 * Hosts that full-URL endpoint constants are built on; each ends with "/". The system property
 * {@link #SETTING}, when set before the app starts, replaces every host with one base URL (runs
 * and tests point it at the stand-in backend on this machine).
 */
public final class ApiHost {
    /**
     * The one setting that points every API host of the app at another server.
     */
    public static final String SETTING = "mryxtzd.api.host";

    /**
     * The order and refund host (the one OrderApiManager uses).
     */
    public static final String BASE_URL = host("https://app-api.example/");

    /**
     * The recommendation API host (the one LocationApiManager uses).
     */
    public static final String BASE_URI_API_RECOMMEND = host("https://recommend-api.example/");

    /**
     * The cloud bucket's address, %s being the bucket: UploadManager puts a file there and it is
     * served back at this address plus the file's name. With the setting, the bucket's folder on
     * that server.
     */
    public static final String BUCKET_URL = setting() == null ? "http://%s.ufile.ucloud.cn/" : setting() + "bucket/%s/";

    private ApiHost() {
    }

    /**
     * The base URL of the setting, or null when it is not set.
     */
    public static String setting() {
        String url = System.getProperty(SETTING);
        return url == null || url.isEmpty() ? null : url;
    }

    private static String host(String defaultUrl) {
        String url = setting();
        return url == null ? defaultUrl : url;
    }
}
