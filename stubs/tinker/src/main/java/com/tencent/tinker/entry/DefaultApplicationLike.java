/*
 * Stand-in for Tencent Tinker (hot-fix framework), which no registry serves. Only the members the
 * app calls: the JVM host loads no dex patches, so a received patch is reported to the app's
 * result service, as a success when the patch file exists.
 */
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/** The delegate that the application shell creates and forwards its life cycle to. */
public class DefaultApplicationLike {
    private final Application application;

    public DefaultApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartMillisTime, long applicationStartElapsedTime,
                                  Intent tinkerResultIntent) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }
}
