package cn.jaldetor.mryxtzd.extension.core;

import android.content.Context;

/**
 * The application context for the extension module's code that has none at hand; set by
 * ExtensionInitService at start.
 */
public final class AppHolder {
    public static Context context;

    private AppHolder() {
    }
}
