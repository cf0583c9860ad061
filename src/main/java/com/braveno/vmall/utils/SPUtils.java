/*
 * Reads and writes the "mall_app" preferences file through the Application held by AppHolder,
 * choosing the typed getter or putter from the runtime class of the value.
 */
package com.braveno.vmall.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store that needs no Context; the value type follows the default or the value given.
 */
public class SPUtils {
    public final static String SP_NAME = "mall_app";

    private static SharedPreferences sp() {
        // AppHolder.init must have run first; otherwise getApplication returns null and this
        // throws NullPointerException.
        return AppHolder.getInstance().getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        // Reading a key stored as another type throws ClassCastException, for example get(key, 0)
        // on a key that was put as "0".
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        // Any other default, such as a Double, is read as a string and returned as a String.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        // A null value is written as putString(key, null), which removes the key; apply writes
        // asynchronously.
        editor.apply();
    }
}
