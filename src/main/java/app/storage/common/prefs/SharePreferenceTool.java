/*
 * Static helpers that read and write boolean flags in the private file "share_preference_tool".
 * Each call fetches the SharedPreferences again from the given context.
 */
package app.storage.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in one preferences file; a flag never stored reads true (e.g. "first time").
 */
public class SharePreferenceTool {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("share_preference_tool", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never written reads as true, not false.
        return prefs(context).getBoolean(key, true);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() writes to disk asynchronously, but the in-memory value changes at once.
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
