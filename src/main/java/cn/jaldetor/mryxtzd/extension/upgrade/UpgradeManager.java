package cn.jaldetor.mryxtzd.extension.upgrade;

import android.content.Context;

import cn.jaldetor.basiclib.log.Logger;
import cn.jaldetor.tinkerlib.TinkerUtils;

/**
 * The app's upgrade state; told when a hot-fix patch has been applied. The patch loads on the
 * next start (no restart is forced).
 */
public final class UpgradeManager {
    private static UpgradeManager instance;

    private final Context context;

    private UpgradeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UpgradeManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradeManager(context);
        }
        return instance;
    }

    public void onPatchApplied() {
        Logger.d("UpgradeManager", "patch " + TinkerUtils.readString(context, "patchVersion")
                + " applied; it loads on the next start");
    }
}
