// Stand-in for the SensorsData Analytics SDK's SensorsDataAutoTrackHelper, whose calls its build plugin inserts
// after clicks and WebView loads; here they only log (the WebView load itself is the caller's own call).
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;
import android.view.View;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        Log.d(SensorsDataAPI.TAG, "click " + view);
    }

    public static void loadUrl2(View webView, String url) {
        Log.d(SensorsDataAPI.TAG, "loadUrl " + url);
    }

    public static void loadData2(View webView, String data, String mimeType, String encoding) {
        Log.d(SensorsDataAPI.TAG, "loadData " + mimeType);
    }
}
