// Stand-in for the GrowingIO SDK's VdsAgent, whose calls its build plugin inserts into click, broadcast and
// WebView progress handlers; here they only log.
package com.growingio.android.sdk.autoburry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

public class VdsAgent {
    private static final String TAG = "GrowingIO";

    public static void onClick(Object listener, View view) {
        Log.d(TAG, "click " + view);
    }

    public static void lambdaOnClick(View view) {
        Log.d(TAG, "click " + view);
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
        Log.d(TAG, "broadcast " + intent.getAction());
    }

    public static void onProgressChangedStart(View webView, int progress) {
        Log.v(TAG, "progress " + progress);
    }

    public static void onProgressChangedEnd(View webView, int progress) {
        Log.v(TAG, "progress end " + progress);
    }
}
