// Stand-in for the GrowingIO SDK's entry point (no registry serves the SDK): start-up is only logged.
package com.growingio.android.sdk.collection;

import android.app.Application;
import android.util.Log;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        Log.i("GrowingIO", "start, channel " + configuration.channel);
        return INSTANCE;
    }
}
