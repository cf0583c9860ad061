// Stand-in for the Megvii ID-card scanner's licence manager (no registry serves the SDK). There is no licence server:
// the check always reports no licence and every licence request fails.
package com.idcard.license;

import android.content.Context;

public class LicenseManager {

    public LicenseManager(Context context) {
    }

    /** Expiry of the licence held; 0 = none. */
    public long checkLicense() {
        return 0;
    }

    public String requestLicense(String deviceId) {
        throw new IllegalStateException("ID-card licence refused for device " + deviceId);
    }
}
