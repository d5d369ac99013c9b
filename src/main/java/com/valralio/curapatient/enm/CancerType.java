/*
 * Cancer types, each carrying a chineseName string, with lookups that turn strings into constants
 * one at a time or as an array.
 */
package com.valralio.curapatient.enm;

import java.util.ArrayList;
import java.util.List;

public enum CancerType {

    BREAST("\u00e4\u00b9\u00b3\u00e8\u2026\u00ba"),
    COLON("\u00e7\u00bb\u201c\u00e8\u201a\u00a0"),
    LEUKEMIA("\u00e7\u2122\u00bd\u00e8\u00a1\u20ac\u00e7\u2014\u2026"),
    LYMPHOMA("\u00e6\u00b7\u2039\u00e5\u00b7\u00b4"),
    LUNG("\u00e8\u201a\u00ba\u00e9\u0192\u00a8"),
    MELANOMA("\u00e9\u00bb\u2018\u00e7\u00b4\u00a0\u00e7\u02dc\u00a4"),
    PROSTATE("\u00e5\u2030\ufffd\u00e5\u02c6\u2014\u00e8\u2026\u00ba")
    ;

    private String chineseName;

    CancerType(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getChineseName() {
        return chineseName;
    }

    /**
     * Accepts the constant name in any case or chineseName exactly, so "lung" gives LUNG. Anything
     * else, null included, gives null.
     */
    public static CancerType getCancerType(String name) {
        for (CancerType type:values()) {
            if (type.name().equalsIgnoreCase(name)
                    || type.getChineseName().equals(name)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Unmatched names are dropped, while order and duplicates are kept, e.g. {"lung", "x", "LUNG"}
     * gives [LUNG, LUNG].
     */
    public static CancerType[] stringsToCancerTypes(String[] names) {
        List<CancerType> types = new ArrayList<>();
        for (String name:names) {
            CancerType type = CancerType.getCancerType(name);
            if (type!=null) {
                types.add(type);
            }
        }
        return types.toArray(new CancerType[types.size()]);
    }
}
