/*
 * Holds nineteen industry choices for a Hindi form. toString returns the stored display text, and
 * contains matches against the constant identifiers. As in the Gujarati list, अन्य comes before
 * सेवानिवृत्त, so position order differs from some other language lists.
 */
package com.valralio.curapatient.enm;

public enum IndustryListHindi {
    एक_विकल्प_चुनें("एक विकल्प चुनें"),
    रासायनिक_और_खतरनाक_सामग्री("रासायनिक और खतरनाक सामग्री"),

    संचार_और_आईटी("संचार और आईटी"),

    महत्वपूर्ण_निर्माण("महत्वपूर्ण निर्माण"),

    रक्षा("रक्षा"),

    शिक्षा_क_12("शिक्षा क 12"),
    शिक्षा_औरब_च्चों_की_देखभाल("शिक्षा और बच्चों की देखभाल"),
    आपातकालीन_सेवाएं("आपातकालीन सेवाएं"),

    ऊर्जा("ऊर्जा"),

    वित्तीय_सेवाएं("वित्तीय सेवाएं"),

    खाद्य_और_कृषि("खाद्य और कृषि"),
    सरकारी_संचालन_समुदाय_आधारित_आवश्यक_कार्य("सरकारी संचालन/समुदाय आधारित आवश्यक कार्य"),
    /**
     * This identifier and its display text are in English, so toString gives "Healthcare Worker"
     * and contains("HEALTHCARE_WORKER") gives true.
     */
    HEALTHCARE_WORKER("Healthcare Worker"),
    औद्योगिक_वाणिज्यिक_आवासीय_और_आश्रय_सुविधाएं_और_सेवाएं("औद्योगिक, वाणिज्यिक, आवासीय और आश्रय सुविधाएं और सेवाएं"),
    अन्य("अन्य"),
    सेवानिवृत्त("सेवानिवृत्त"),
    परिवहन_और_रसद("परिवहन और रसद"),
    बेरोज़गार("बेरोज़गार"),
    पानी_और_अपशिष्ट_जल("पानी और अपशिष्ट जल");
    private String position;
    String name;

    IndustryListHindi(String name) {
        this.name = name;
    }

    @Override
    public String toString() {

        return this.name;
    }


    /**
     * Checks name() for each constant in declaration order. For example, "रक्षा" is found because
     * it has no space to replace, while "खाद्य और कृषि" is not.
     */
    public static boolean contains(String test) {

        for (IndustryListHindi c : IndustryListHindi.values()) {
            if (c.name().equals(test)) {
                return true;
            }
        }

        return false;
    }

}
