package cn.jaldetor.mryxtzd.module.base.utils;

import android.content.Context;

/**
 * Opens the SpStore of a file name. Stores of the same name share one SharedPreferences (the
 * platform caches it per name), so they see each other's writes.
 */
public final class SpStoreProvider {

    private SpStoreProvider() {
    }

    public static SpStore get(Context context, String name) {
        return new SpStore(context, name);
    }

    public static SpStore getInstance(Context context, String name) {
        return get(context, name);
    }
}
