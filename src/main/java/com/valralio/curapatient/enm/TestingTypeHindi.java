/*
 * Hindi testing-type options whose labels toString returns; contains checks a string against the
 * constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum TestingTypeHindi {
    कोई_विकल्प_चुनें("कोई विकल्प चुनें"),
    ओरल_स्वाब("ओरल स्वाब"),
    नाक_स्वाब("नाक स्वाब"),
    ग्रसनी_स्वाब("ग्रसनी स्वाब"),
    लार("लार"),

    परीक्षण_न_करें("परीक्षण न करें");


    String name ;

    TestingTypeHindi(String name){
        this.name=name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        TestingTypeHindi[] titles = TestingTypeHindi.values();
        for (TestingTypeHindi title : titles) {
            // Only लार has no underscore, so it is the one entry whose label also passes this
            // exact comparison.
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
