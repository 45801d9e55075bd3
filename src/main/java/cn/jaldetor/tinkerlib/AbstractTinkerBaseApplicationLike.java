package cn.jaldetor.tinkerlib;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

/**
 * Base of the app's Tinker delegate: installs Tinker with the subclass's result service once the
 * base context is attached, then lets the subclass do its own work.
 */
public abstract class AbstractTinkerBaseApplicationLike extends DefaultApplicationLike {

    public AbstractTinkerBaseApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                             long applicationStartMillisTime, long applicationStartElapsedTime,
                                             Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartMillisTime, applicationStartElapsedTime,
                tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        TinkerInstaller.install(this, getResultServiceClass());
        onContextAttached();
    }

    public abstract void onContextAttached();

    public abstract Class<? extends AbstractResultService> getResultServiceClass();
}
