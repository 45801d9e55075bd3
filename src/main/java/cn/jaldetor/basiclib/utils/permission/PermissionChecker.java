package cn.jaldetor.basiclib.utils.permission;

import android.app.Activity;
import android.content.Context;

import cn.jaldetor.basiclib.ui.permission.PermissionCallback;

/**
 * Checks and requests runtime permissions; checking needs no context of the caller.
 */
public class PermissionChecker {

    public boolean hasPermissions(String[] permissions) {
        return PermissionHelper.allGranted(applicationContext(), permissions);
    }

    public void requestPermissions(Activity activity, PermissionCallback callback, String[] permissions) {
        new PermissionHelper().requestPermissions(activity, callback, permissions);
    }

    /**
     * The running application, from the framework's ActivityThread.
     */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application context", e);
        }
    }
}
