package cn.jaldetor.mryxtzd.module.base.manager;

import android.app.Activity;

/**
 * Remembers which activity is the login screen. The user module registers it at start, so base
 * code can open the login screen without depending on that module.
 */
public final class NavigationManager {
    private static final NavigationManager INSTANCE = new NavigationManager();

    private Class<? extends Activity> loginActivity;

    private NavigationManager() {
    }

    public static NavigationManager getInstance() {
        return INSTANCE;
    }

    public void setLoginActivity(Class<? extends Activity> loginActivity) {
        this.loginActivity = loginActivity;
    }

    /** null until the user module has registered its login activity. */
    public Class<? extends Activity> getLoginActivity() {
        return loginActivity;
    }
}
