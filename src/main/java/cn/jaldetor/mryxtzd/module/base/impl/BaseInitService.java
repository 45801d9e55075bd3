package cn.jaldetor.mryxtzd.module.base.impl;

import android.app.Application;
import android.content.Context;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.manager.AppContextManager;
import cn.jaldetor.mryxtzd.module.base.providers.IModuleInitService;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * The base module's start-up: the application context its utilities read, the shared network
 * client that every ApiManager builds on, and the image loader.
 */
@Route(path = "/module_base/service_init")
public class BaseInitService implements IModuleInitService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void onApplicationCreate(Application application, List<String> processNames) {
        AppContextManager.init(application);
        NetManager.getInstance();
        ImageLoader.init(application);
    }

    @Override
    public void onApplicationCreateDelayed(Application application, List<String> processNames) {
    }
}
