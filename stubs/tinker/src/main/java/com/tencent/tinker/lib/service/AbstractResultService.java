/*
 * Stand-in for Tencent Tinker (hot-fix framework), which no registry serves. Only the members the
 * app calls: the JVM host loads no dex patches, so a received patch is reported to the app's
 * result service, as a success when the patch file exists.
 */
package com.tencent.tinker.lib.service;

import android.app.IntentService;
import android.content.Intent;

/** The service that receives a patch's outcome. */
public abstract class AbstractResultService extends IntentService {
    public static final String RESULT_EXTRA = "result_extra";

    public AbstractResultService() {
        super("TinkerResultService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onPatchResult((PatchResult) intent.getSerializableExtra(RESULT_EXTRA));
        }
    }

    public abstract void onPatchResult(PatchResult result);
}
