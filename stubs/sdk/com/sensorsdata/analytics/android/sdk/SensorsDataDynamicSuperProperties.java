// Stand-in for the SensorsData Analytics SDK's dynamic super properties callback (no registry serves the SDK).
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
