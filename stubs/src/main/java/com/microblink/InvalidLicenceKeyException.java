// Stand-in for the unserved BlinkID library (com.microblink:blinkid); only what the app uses.
package com.microblink;

/**
 * Thrown when the licence is refused. The stand-in has no licence, so it is always thrown.
 */
public class InvalidLicenceKeyException extends RuntimeException {
    public InvalidLicenceKeyException(String message) {
        super(message);
    }
}
