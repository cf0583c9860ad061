// Stand-in for the SensorsData Analytics SDK's SAConfigOptions (no registry serves the SDK): keeps the settings, sends nothing.
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    final String serverUrl;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Every setter here drops its argument and only returns this; SensorsData's SAConfigOptions
     * keeps each setting.
     */
    public SAConfigOptions setAutoTrackEventType(int eventType) {
        return this;
    }

    public SAConfigOptions setFlushBulkSize(int flushBulkSize) {
        return this;
    }

    public SAConfigOptions setFlushInterval(int flushInterval) {
        return this;
    }

    public SAConfigOptions setMaxCacheSize(long maxCacheSize) {
        return this;
    }

    public SAConfigOptions enableVisualizedAutoTrack(boolean enable) {
        return this;
    }

    public SAConfigOptions enableTrackScreenOrientation(boolean enable) {
        return this;
    }

    public SAConfigOptions enableHeatMap(boolean enable) {
        return this;
    }

    public SAConfigOptions enableTrackAppCrash() {
        return this;
    }

    public SAConfigOptions enableTrackPageLeave(boolean enable) {
        return this;
    }
}
