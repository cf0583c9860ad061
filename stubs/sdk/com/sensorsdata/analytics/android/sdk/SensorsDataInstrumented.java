// Stand-in for the SensorsData Analytics SDK's marker annotation that its build plugin puts on instrumented methods.
package com.sensorsdata.analytics.android.sdk;

public @interface SensorsDataInstrumented {
}
