/*
 * Registered under the route that the app start looks up among the modules' init services. Only
 * the first phase does work: it stores the application as the context extension code reaches
 * through AppHolder.
 */
package cn.jaldetor.mryxtzd.extension.impl;

import android.app.Application;
import android.content.Context;

import cn.jaldetor.mryxtzd.extension.core.AppHolder;
import cn.jaldetor.mryxtzd.module.base.providers.IModuleInitService;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * The extension module's start-up: keeps the application context for its code.
 */
@Route(path = "/extension/service_init")
public class ExtensionInitService implements IModuleInitService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void onApplicationCreate(Application application, List<String> processNames) {
        // Set in the first phase, so every module's delayed phase, which runs after all first
        // phases, can already use it.
        AppHolder.context = application;
    }

    @Override
    public void onApplicationCreateDelayed(Application application, List<String> processNames) {
    }
}
