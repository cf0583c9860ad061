// Stand-in for the JPush SDK's JPushInterface (no registry serves the SDK): there is no push service here, so the
// device never gets a registration id.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) {
            Log.d("JPush", "init: no push service, not registered");
        }
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
