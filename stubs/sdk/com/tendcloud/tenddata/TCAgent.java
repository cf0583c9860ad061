// Stand-in for the TalkingData analytics SDK's TCAgent (no registry serves the SDK): only logs.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static boolean LOG_ON;

    public static void init(Context context, String appId, String channelId) {
        if (LOG_ON) {
            Log.i("TCAgent", "init " + appId + ", channel " + channelId);
        }
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        if (LOG_ON) {
            Log.i("TCAgent", "reportUncaughtExceptions " + enabled);
        }
    }
}
