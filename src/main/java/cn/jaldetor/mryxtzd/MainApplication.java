package cn.jaldetor.mryxtzd;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * The application shell: Tinker creates {@link MainApplicationLike} and hands it the life cycle,
 * so that a hot-fix patch can replace the app's code.
 */
public class MainApplication extends TinkerApplication {
    /**
     * Tinker may patch dex, native libraries and resources.
     */
    private static final int TINKER_ENABLE_ALL = 0x7;

    public MainApplication() {
        super(TINKER_ENABLE_ALL, "cn.jaldetor.mryxtzd.MainApplicationLike");
    }
}
