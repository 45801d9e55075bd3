/*
 * Stand-in for Tencent Tinker (hot-fix framework), which no registry serves. Only the members the
 * app calls: the JVM host loads no dex patches, so a received patch is reported to the app's
 * result service, as a success when the patch file exists.
 */
package com.tencent.tinker.lib.tinker;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;

import java.io.File;

/** Installs the patch machinery and receives patches. */
public final class TinkerInstaller {
    private static Class<? extends AbstractResultService> resultServiceClass;

    private TinkerInstaller() {
    }

    public static void install(DefaultApplicationLike applicationLike,
                               Class<? extends AbstractResultService> resultService) {
        resultServiceClass = resultService;
    }

    /** Reports the patch to the result service: a success when the patch file exists. */
    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        PatchResult result = new PatchResult();
        result.rawPatchFilePath = patchLocation;
        result.isSuccess = patchLocation != null && new File(patchLocation).isFile();
        if (resultServiceClass != null) {
            context.startService(new Intent(context, resultServiceClass)
                    .putExtra(AbstractResultService.RESULT_EXTRA, result));
        }
    }
}
