/*
 * Initializes the position module when the application is created: the map manager with its
 * default configuration, then the address helper and address initializer, then the app context
 * manager; the delayed phase does nothing.
 */
package cn.jaldetor.mryxtzd.module.position;

import android.app.Application;
import android.content.Context;

import cn.jaldetor.map.MapConfig;
import cn.jaldetor.map.MapManager;
import cn.jaldetor.mryxtzd.module.base.manager.AppContextManager;
import cn.jaldetor.mryxtzd.module.base.providers.IModuleInitService;
import cn.jaldetor.mryxtzd.module.position.address.manager.AddressInitializer;
import cn.jaldetor.mryxtzd.module.position.address.manager.AddressManagerHelper;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/position/service_init")
public class PositionInitService implements IModuleInitService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Runs the same setup whatever processNames holds, because the list is never read.
     */
    @Override
    public void onApplicationCreate(Application application, List<String> processNames) {

        MapManager.getInstance().init(application, MapConfig.DEFAULT);

        // Both address components get the application context, which is tied to the application's
        // lifetime rather than to any single screen.
        AddressManagerHelper.init(application.getApplicationContext());

        AddressInitializer.init(application.getApplicationContext());

        AppContextManager.init(application);

    }

    /**
     * Intentionally empty: this module defers no work past application creation.
     */
    @Override
    public void onApplicationCreateDelayed(Application application, List<String> processNames) {

    }

}
