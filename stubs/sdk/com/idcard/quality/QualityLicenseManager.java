// Stand-in for the Megvii ID-card quality SDK's licence holder (no registry serves the SDK): it refuses every licence,
// so the registered LicenseManager never holds one.
package com.idcard.quality;

import android.content.Context;
import android.util.Log;

import com.idcard.license.LicenseManager;

public class QualityLicenseManager {
    private LicenseManager licenseManager;

    public QualityLicenseManager(Context context) {
    }

    public void register(LicenseManager licenseManager) {
        this.licenseManager = licenseManager;
    }

    public void setLicense(String license) {
        Log.w("QualityLicenseManager", "licence refused");
    }
}
