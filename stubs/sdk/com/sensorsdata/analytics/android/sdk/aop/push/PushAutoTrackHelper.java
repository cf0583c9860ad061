// Stand-in for the SensorsData Analytics SDK's PushAutoTrackHelper, whose call its build plugin inserts into
// BroadcastReceiver.onReceive; here it only logs.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushAutoTrackHelper {

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
        Log.d("SensorsDataAPI", "broadcast " + intent.getAction());
    }
}
