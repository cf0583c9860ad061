// Stand-in for the SensorsData Analytics SDK's SensorsDataAPI (no registry serves the SDK): events are only logged, never sent.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;
import android.view.View;

import org.json.JSONObject;

public class SensorsDataAPI {
    static final String TAG = "SensorsDataAPI";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        Log.i(TAG, "start, server " + options.serverUrl + " (not contacted)");
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void trackFragmentAppViewScreen() {
        // Only logs; in SensorsData this call turns on automatic page-view events for fragments
        // rather than sending one.
        Log.i(TAG, "trackFragmentAppViewScreen");
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
        dynamicSuperProperties = properties;
    }

    public void setViewProperties(View view, JSONObject properties) {
        Log.i(TAG, "viewProperties " + view + " " + properties);
    }

    public void track(String eventName, JSONObject properties) {
        Log.i(TAG, "track " + eventName + " " + properties
                + (dynamicSuperProperties == null ? "" : " " + dynamicSuperProperties.getDynamicSuperProperties()));
    }
}
