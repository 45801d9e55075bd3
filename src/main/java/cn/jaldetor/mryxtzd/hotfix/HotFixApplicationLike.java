/*
 * Hooks the app into the base Tinker application class, passing every start argument straight
 * through to it. Its one change from the base is to route patch results to HotFixResultService.
 */
package cn.jaldetor.mryxtzd.hotfix;

import android.app.Application;
import android.content.Intent;

import cn.jaldetor.tinkerlib.AbstractTinkerBaseApplicationLike;

import com.tencent.tinker.lib.service.AbstractResultService;

public abstract class HotFixApplicationLike extends AbstractTinkerBaseApplicationLike {

    public HotFixApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartMillisTime, long applicationStartElapsedTime,
                                  Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartMillisTime, applicationStartElapsedTime, tinkerResultIntent);
    }

    /**
     * Left empty, so attaching the context triggers no work at this level.
     */
    @Override
    public void onContextAttached() {
    }

    /**
     * Patch results are delivered to HotFixResultService, which reacts when a patch succeeds.
     */
    @Override
    public Class<? extends AbstractResultService> getResultServiceClass() {
        return HotFixResultService.class;
    }

}
