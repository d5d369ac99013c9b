/*
 * Lists the Hindi ethnicity choices with a display label per constant, returned by toString;
 * contains checks membership by constant identifier.
 */
package com.valralio.curapatient.enm;

public enum EthinicityListHindi {

    एक_विकल्प_चुनें("एक विकल्प चुनें"),
    क्यूबन("क्यूबन"),
    हिस्पैनिक_लातीनी_या_स्पेनिश_मूल("हिस्पैनिक, लातीनी, या स्पेनिश मूल"),
    मैक्सिकन_मैक्सिकन_अमेरिकन_चिकानो("मैक्सिकन, मैक्सिकन अमेरिकन, चिकानो"),
    हस्पैनिक_लातीनी_या_स्पेनिश_मूल_का_नहीं("हस्पैनिक, लातीनी या स्पेनिश मूल का नहीं"),
    अन्य("अन्य"),
    पुएर्तो_रीकन("पुएर्तो रीकन"),
    कुछ_नहीं_कहना("कुछ नहीं कहना");


    String name;

    EthinicityListHindi(String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return name;
    }

    /**
     * Scans values() with a case-sensitive equals on name(). For example "अन्य" matches because
     * its identifier and label coincide, but a multi-word label with commas never matches because
     * the identifiers use underscores.
     */
    public static boolean contains(String action) {

        for (EthinicityListHindi name : EthinicityListHindi.values()) {
            if (name.name().equals(action)) {

                return true;
            }
        }

        return false;
    }

}
