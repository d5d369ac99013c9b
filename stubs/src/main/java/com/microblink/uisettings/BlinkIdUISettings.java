// Stand-in for the unserved BlinkID library (com.microblink:blinkid); only what the app uses.
package com.microblink.uisettings;

import com.microblink.entities.recognizers.RecognizerBundle;

public class BlinkIdUISettings {
    final RecognizerBundle recognizerBundle;

    public BlinkIdUISettings(RecognizerBundle recognizerBundle) {
        this.recognizerBundle = recognizerBundle;
    }
}
