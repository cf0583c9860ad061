// Stand-in for the Megvii ID-card scanner's DetectConfig (no registry serves the SDK): keeps the scanner settings in
// its preferences and gives the device id a licence is asked for.
package com.idcard.common.util;

import android.content.Context;
import android.provider.Settings;

public class DetectConfig {
    private static final String PREFS = "idcard_detect_config";

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply();
    }

    public static void setCardSide(Context context, int cardSide) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("card_side", cardSide).apply();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
