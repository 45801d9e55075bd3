package cn.jaldetor.mryxtzd.module.base.config;

import android.Manifest;

/**
 * Permissions every screen asks for on creation (mvp BaseActivity); refusing one closes the
 * screen, so each must also be declared in the manifest.
 */
public final class PermissionConfig {
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private PermissionConfig() {
    }
}
