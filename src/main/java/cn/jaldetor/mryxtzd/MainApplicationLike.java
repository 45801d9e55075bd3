package cn.jaldetor.mryxtzd;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.hotfix.HotFixApplicationLike;
import cn.jaldetor.mryxtzd.module.base.config.ApiHost;
import cn.jaldetor.mryxtzd.module.base.providers.IModuleInitService;
import cn.jaldetor.tinkerlib.TinkerUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's start, run by the Tinker shell in the main process: the route tables, then each
 * module's init service, first phase for all of them, then the second.
 */
public class MainApplicationLike extends HotFixApplicationLike {

    /**
     * The modules whose route tables ARouter's build-time plugin would register (ARouter itself,
     * then the app's modules); a module not in this build has no tables and is passed over.
     */
    private static final String[] ROUTE_MODULES = {"arouterapi", "app", "module_base", "module_extension",
            "module_order", "module_position", "module_product", "module_user", "module_mine"};

    /**
     * Each module's init service, in start order; base first, as the others use its utilities.
     */
    static final String[] INIT_SERVICES = {"/module_base/service_init", "/extension/service_init",
            "/order/service_init", "/position/service_init", "/product/service_init", "/user/service_init"};

    public MainApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartMillisTime, long applicationStartElapsedTime,
                               Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartMillisTime, applicationStartElapsedTime,
                tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application application = getApplication();
        String process = TinkerUtils.getProcessName(application, Process.myPid());
        if (process != null && !process.equals(application.getPackageName())) {
            return;
        }
        forgetEarlierStart();
        registerRouteTables();
        ARouter.init(application);
        String apiHost = ApiHost.setting();
        if (apiHost != null) {
            ApiHostSetting.apply(apiHost);
        }
        List<String> processNames = Collections.singletonList(application.getPackageName());
        List<IModuleInitService> services = new ArrayList<>();
        for (String path : INIT_SERVICES) {
            Object service = ARouter.getInstance().build(path).navigation();
            if (service instanceof IModuleInitService) {
                services.add((IModuleInitService) service);
            }
        }
        for (IModuleInitService service : services) {
            service.onApplicationCreate(application, processNames);
        }
        for (IModuleInitService service : services) {
            service.onApplicationCreateDelayed(application, processNames);
        }
    }

    /**
     * ARouter starts once per process and keeps the Application of that start, with the providers
     * made for it. A host that makes another Application in the same process (the JVM test host
     * makes one for each test) gets ARouter started afresh, so this start's providers are made
     * with this Application; the app-wide RxBus drops the earlier start's subscribers.
     */
    private static void forgetEarlierStart() {
        RxBus.getInstance().forgetEarlierSubscribers();
        try {
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            if (hasInit.getBoolean(null)) {
                Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
                clear.setAccessible(true);
                clear.invoke(null);
                hasInit.setBoolean(null, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("this ARouter cannot be started again", e);
        }
    }

    /**
     * ARouter finds its tables by scanning the APK's dex files, or through the register calls
     * that its build-time plugin writes into LogisticsCenter. This build has neither, so the
     * start makes those register calls itself: roots, providers and interceptors of each module.
     */
    private static void registerRouteTables() {
        Method register;
        try {
            register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("this ARouter has no table registration", e);
        }
        register.setAccessible(true);
        for (String module : ROUTE_MODULES) {
            for (String kind : new String[]{"Root", "Providers", "Interceptors"}) {
                String table = "com.alibaba.android.arouter.routes.ARouter$$" + kind + "$$" + module;
                try {
                    Class.forName(table);
                    register.invoke(null, table);
                } catch (ClassNotFoundException e) {
                    // the module's tables are not in this build
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot register " + table, e);
                }
            }
        }
    }
}
