/*
 * Reads and writes boolean flags in one private preferences file named NAME, fetched from the
 * given context on every call.
 */
package com.jalrodex.yunkuaichong.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写.
 */
public class PreferencesUtil {
    private static final String NAME = "ykc_preferences";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory value at once and writes to disk later, so an immediate
     * readBoolean already sees the new value.
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }
}
