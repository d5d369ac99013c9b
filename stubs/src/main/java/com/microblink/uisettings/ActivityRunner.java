// Stand-in for the unserved BlinkID library (com.microblink:blinkid); only what the app uses.
package com.microblink.uisettings;

import android.app.Activity;

import com.microblink.InvalidLicenceKeyException;
import com.microblink.MicroblinkSDK;

public class ActivityRunner {

    /**
     * Scanning needs a valid licence, which this build does not have, so the scan screen is
     * never started.
     */
    public static void startActivityForResult(Activity activity, int requestCode, BlinkIdUISettings settings) {
        throw new InvalidLicenceKeyException(MicroblinkSDK.INVALID_LICENCE);
    }
}
