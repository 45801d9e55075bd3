package cn.jaldetor.tinkerlib;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tinker.lib.tinker.TinkerInstaller;

/**
 * Decides whether a described hot-fix patch needs installing and records the installed version in
 * storage. applyPatch filters by process and input, then hands the patch to a subclass's
 * installPatch with the shared listener. The listener saves the version and passes the file to
 * Tinker.
 */
public abstract class AbstractHotFixManager {

    private Context context;

    /**
     * onInstall reads patchInfo.version, so patchInfo must be set before installPatch triggers it.
     */
    PatchListener listener = new PatchListener() {
        @Override
        public void onInstall(String path) {
            TinkerUtils.writeString(context, "patchVersion", patchInfo.version);
            TinkerInstaller.onReceiveUpgradePatch(context, path);
        }

        @Override
        public void onClear(String patchVersion) {
            patchInfo = null;
            TinkerUtils.writeString(context, "patchVersion", "");
        }
    };

    public PatchInfo patchInfo;

    public AbstractHotFixManager(Context context){
        this.context = context;
    }

    public void applyPatch(String process,PatchInfo patch) {
        if (!process.equals(TinkerUtils.getProcessName(context, android.os.Process.myPid()))) {
            return;
        }
        if (patch == null || TextUtils.isEmpty(patch.path) || TextUtils.isEmpty(patch.version)) {
            return;
        }
        // Same version already held in memory: only the priority is refreshed, no reinstall.
        if(patchInfo!=null&&patch.version.equals(patchInfo.version)){
            if(patch.priority != patchInfo.priority){
                patchInfo.priority = patch.priority;
            }
        }else{
            String v = getPatchVersion();
            // Installs only when the stored version differs; stored "2" with incoming "2" is
            // skipped even on a fresh instance, while incoming "3" installs.
            if(TextUtils.isEmpty(v) || !v.equals(patch.version)){
                this.patchInfo = patch;
                installPatch(patch.path,listener);
            }
        }
    }

    /**
     * Resets only the in-memory patch; the stored version remains, so the same version is still
     * skipped later.
     */
    public void clearPatch(){
        patchInfo = null;
    }

    public String getPatchVersion() {
        return TinkerUtils.readString(context, "patchVersion");
    }

    public abstract void installPatch(String path,PatchListener listener);

}
