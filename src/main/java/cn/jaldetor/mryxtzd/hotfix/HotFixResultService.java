/*
 * Receives hot-patch results and, on success, tells UpgradeManager that a patch has been applied,
 * without restarting the app.
 */
package cn.jaldetor.mryxtzd.hotfix;

import cn.jaldetor.mryxtzd.extension.upgrade.UpgradeManager;
import cn.jaldetor.tinkerlib.AbstractTinkerResultService;

public class HotFixResultService extends AbstractTinkerResultService {

    @Override
    public void onPatchSuccess() {
        UpgradeManager.getInstance(getApplicationContext()).onPatchApplied();
    }

    /**
     * Returning false keeps the running process alive after a patch; the change applies on a later
     * start.
     */
    @Override
    public boolean isRestartEnabled() {
        return false;
    }
}
