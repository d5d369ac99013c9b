// Stand-in for the unserved BlinkID library (com.microblink:blinkid); only what the app uses.
package com.microblink.entities.recognizers;

public abstract class Recognizer<T extends Recognizer.Result> {

    public abstract T getResult();

    public static abstract class Result {
        public enum State {
            Empty,
            Valid
        }

        // Nothing is ever scanned without a licence, so results stay empty.
        public State getResultState() {
            return State.Empty;
        }
    }
}
