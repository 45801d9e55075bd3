package cn.jaldetor.mryxtzd.module.base.providers;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

/**
 * Start-up hook of one module, registered at "/<module>/service_init". The application fetches
 * each module's service by that path (every module registers under this same interface, so a
 * lookup by class finds only one), then calls onApplicationCreate on all of them, then
 * onApplicationCreateDelayed on all of them, in the main process.
 */
public interface IModuleInitService extends IProvider {

    /**
     * First phase, inside Application.onCreate: set up what the module's screens and services
     * need before anything else runs.
     */
    void onApplicationCreate(Application application, List<String> processNames);

    /**
     * Second phase, after every module has run its first phase: work that may rely on other
     * modules being set up.
     */
    void onApplicationCreateDelayed(Application application, List<String> processNames);
}
