/*
 * Immutable item built only through its constructor: name, bottom text, an int image value and a
 * category.
 */
package com.valralio.curapatient.model;

public class FactSheet {

    private String name;
    private String bottomtext;
    private int image;
    /**
     * category is stored but has no getter.
     */
    private String category;

    public FactSheet(String name, String bottomtext, int image, String category) {
        this.name = name;
        this.bottomtext = bottomtext;
        this.image = image;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getBottomtext() {
        return bottomtext;
    }

    public int getImage() {
        return image;
    }
}
