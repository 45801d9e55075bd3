/*
 * Start-up hook of the order module under the IModuleInitService contract, which ARouter finds at
 * the path /order/service_init. The application-create callbacks receive the Application and the
 * list of module names but act on neither.
 */
package cn.jaldetor.mryxtzd.module.order;

import android.app.Application;
import android.content.Context;

import cn.jaldetor.mryxtzd.module.base.providers.IModuleInitService;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/order/service_init")
public class OrderInitService implements IModuleInitService {
    /**
     * Written by init; it is the only state this service holds.
     */
    private Context context;

    @Override
    public void init(Context context) {
        // Only the context is kept. onApplicationCreate and onApplicationCreateDelayed do nothing.
        this.context = context;
    }

    @Override
    public void onApplicationCreate(Application application, List<String> moduleNames) {

    }

    @Override
    public void onApplicationCreateDelayed(Application application, List<String> moduleNames) {
    }
}
