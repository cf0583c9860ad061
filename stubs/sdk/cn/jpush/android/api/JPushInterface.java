// Stand-in for the JPush SDK's JPushInterface (no registry serves the SDK): there is no push service here, so init
// registers this installation itself: it makes an id once, keeps it in the app's preferences and answers it from then
// on, on every later call and start. Before the first init there is no id ("").
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        SharedPreferences prefs = registration(context);
        if (!prefs.contains("registration_id")) {
            // The id is set before init returns; JPush assigns it later, after registering with
            // its server.
            prefs.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        if (debug) {
            Log.d("JPush", "init: registered as " + getRegistrationID(context));
        }
    }

    public static String getRegistrationID(Context context) {
        return registration(context).getString("registration_id", "");
    }

    private static SharedPreferences registration(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
