package cn.jaldetor.tinkerlib;

import android.os.Process;

import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;

/**
 * Receives the outcome of a patch: on success tells the subclass and, when it allows a restart,
 * ends the process so the patch loads on the next start.
 */
public abstract class AbstractTinkerResultService extends AbstractResultService {

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null || !result.isSuccess) {
            return;
        }
        onPatchSuccess();
        if (isRestartEnabled()) {
            Process.killProcess(Process.myPid());
        }
    }

    public abstract void onPatchSuccess();

    public abstract boolean isRestartEnabled();
}
