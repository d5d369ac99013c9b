// Stand-in for the unserved BlinkID library (com.microblink:blinkid); only what the app uses.
package com.microblink.entities.recognizers.blinkid.generic;

import com.microblink.entities.recognizers.Recognizer;

public class BlinkIdCombinedRecognizer extends Recognizer<BlinkIdCombinedRecognizer.Result> {
    private final Result result = new Result();

    @Override
    public Result getResult() {
        return result;
    }

    public static class Result extends Recognizer.Result {
    }
}
