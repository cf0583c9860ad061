/*
 * A singleton wrapper around the private preferences file "mall_app_cache". init must run before
 * getInstance, which otherwise returns null.
 */
package com.braveno.vmall.http.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用缓存（服务器环境等），独立的SharedPreferences文件，退出登录清除配置时不受影响
 */
public class AppCache {
    private static AppCache instance;
    private final SharedPreferences sp;

    private AppCache(Context context) {
        sp = context.getSharedPreferences("mall_app_cache", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is kept, so the singleton holds no activity.
        instance = new AppCache(context.getApplicationContext());
    }

    public static AppCache getInstance() {
        return instance;
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public SharedPreferences.Editor putString(String key, String value) {
        // Returns the editor unsaved, so the caller must commit or apply it.
        return sp.edit().putString(key, value);
    }
}
