/*
 * Sixteen race choices whose identifiers are Hindi words and whose labels are written as Unicode
 * escapes. toString returns the label, and contains matches identifiers. The escapes are resolved
 * before parsing and do not depend on the file's encoding, but the identifiers must be read in an
 * encoding that keeps these characters.
 */
package com.valralio.curapatient.enm;

public enum RaceListHindi {

	एक_विकल्प_चुनें("\u090f\u0915 \u0935\u093f\u0915\u0932\u094d\u092a \u091a\u0941\u0928\u0947\u0902"),
	अमेरिकन_इंडियन_या_अलास्का_निवासी("\u0905\u092e\u0947\u0930\u093f\u0915\u0928 \u0907\u0902\u0921\u093f\u092f\u0928 \u092f\u093e \u0905\u0932\u093e\u0938\u094d\u0915\u093e \u0928\u093f\u0935\u093e\u0938\u0940"),
	एशियाई_भारतीय("\u090f\u0936\u093f\u092f\u093e\u0908 \u092d\u093e\u0930\u0924\u0940\u092f"),
	काले_या_अफ़्रीकी_अमेरिकन("\u0915\u093e\u0932\u0947 \u092f\u093e \u0905\u095e\u094d\u0930\u0940\u0915\u0940 \u0905\u092e\u0947\u0930\u093f\u0915\u0928"),
	कैमोरो("\u0915\u0948\u092e\u094b\u0930\u094b"),
	चीनी("\u091a\u0940\u0928\u0940"),
	फिलिपिनी("\u092b\u093f\u0932\u093f\u092a\u093f\u0928\u0940"),
	कोरियाई("\u0915\u094b\u0930\u093f\u092f\u093e\u0908"),
	मूल_हवाईयन("\u092e\u0942\u0932 \u0939\u0935\u093e\u0908\u092f\u0928"),
	पसंद_करें_अन्य_जाति("\u092a\u0938\u0902\u0926 \u0915\u0930\u0947\u0902 \u0905\u0928\u094d\u092f \u091c\u093e\u0924\u093f"),
	अन्य_प्रशांत_द्वीप_वासी("\u0905\u0928\u094d\u092f \u092a\u094d\u0930\u0936\u093e\u0902\u0924 \u0926\u094d\u0935\u0940\u092a \u0935\u093e\u0938\u0940"),
	अन्य_एशियाई("\u0905\u0928\u094d\u092f \u090f\u0936\u093f\u092f\u093e\u0908"),
	कुछ_नहीं_कहना("\u0915\u0941\u091b \u0928\u0939\u0940\u0902 \u0915\u0939\u0928\u093e"),
	सामोन("\u0938\u093e\u092e\u094b\u0928"),
	वियतनामी("\u0935\u093f\u092f\u0924\u0928\u093e\u092e\u0940"),
	गौरे("\u0917\u094c\u0930\u0947");
	
	/**
	 * Package-private label, readable directly by classes in this package.
	 */
	String name;
	/**
	 * The label is stored as given; valueOf and contains ignore it and use the identifier.
	 */
	RaceListHindi(String name){
		this.name = name;
	}
	/**
	 * Returns the label rather than the identifier, so lists built from values() show labels.
	 */
	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * Matches identifiers with underscores, such as "कुछ_नहीं_कहना"; labels use spaces there and
	 * return false, and null returns false.
	 */
	public static boolean contains(String test) {

	    for (RaceListHindi c : RaceListHindi.values()) {
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
}
