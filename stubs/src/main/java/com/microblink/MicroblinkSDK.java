// Stand-in for the unserved BlinkID library (com.microblink:blinkid); only what the app uses.
package com.microblink;

import android.content.Context;

/**
 * Licence entry point. The licence check stays in force: there is no valid licence for this
 * build, so every licence is refused with InvalidLicenceKeyException and scanning never starts.
 */
public class MicroblinkSDK {
    public static final String INVALID_LICENCE = "BlinkID licence is not valid; document scanning is unavailable";
    private static Context applicationContext;

    public static void setLicenseFile(String licenseFile, Context context) {
        // The context is kept before the check, so getApplicationContext works after a refusal.
        applicationContext = context.getApplicationContext();
        throw new InvalidLicenceKeyException(INVALID_LICENCE + " (" + licenseFile + ")");
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
