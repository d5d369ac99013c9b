// Stand-in for the unserved BlinkID library (com.microblink:blinkid); only what the app uses.
package com.microblink.entities.recognizers;

import android.content.Intent;

public class RecognizerBundle {
    private final Recognizer<?>[] recognizers;

    public RecognizerBundle(Recognizer<?>... recognizers) {
        this.recognizers = recognizers;
    }

    // No scan can have run, so there are no results to load and the recognizers stay empty.
    public void loadFromIntent(Intent intent) {
    }
}
