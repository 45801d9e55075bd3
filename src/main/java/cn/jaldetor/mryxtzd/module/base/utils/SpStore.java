package cn.jaldetor.mryxtzd.module.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file. Get one through SpStoreProvider. Writes are applied
 * asynchronously to disk but are visible to reads at once.
 */
public class SpStore {
    private final SharedPreferences prefs;

    SpStore(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Integer.MIN_VALUE when the key is absent: SPUserManager reads that as "no user". */
    public int getInt(String key) {
        return prefs.getInt(key, Integer.MIN_VALUE);
    }

    /** null when the key is absent. */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Removes every key of this store. */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
