/*
 * Startup hook for the user module, found by ARouter under the path /user/service_init. At
 * application creation it registers LoginActivity as the login screen with the shared
 * NavigationManager. It also adds a UserNetInterceptor, built from the Application, to the shared
 * NetManager; the delayed hook does nothing.
 */
package cn.jaldetor.mryxtzd.module.user;

import android.app.Application;
import android.content.Context;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.mryxtzd.module.base.manager.NavigationManager;
import cn.jaldetor.mryxtzd.module.base.providers.IModuleInitService;
import cn.jaldetor.mryxtzd.module.user.interceptor.UserNetInterceptor;
import cn.jaldetor.mryxtzd.module.user.login.view.LoginActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/user/service_init")
public class UserInitSerivce implements IModuleInitService {

    private  Context context;

    @Override
    public void onApplicationCreate(Application theApplication, List<String> processNames) {
        NavigationManager.getInstance().setLoginActivity(LoginActivity.class);
        NetManager.getInstance().addInterceptor(new UserNetInterceptor(theApplication));
    }

    @Override
    public void onApplicationCreateDelayed(Application theApplication, List<String> processNames) {
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
