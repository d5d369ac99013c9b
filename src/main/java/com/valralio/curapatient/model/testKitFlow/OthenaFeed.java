/*
 * Read-only feed item: type, rank, name, item name, description, color, action and URL; every
 * field except rank is a String. rank is a primitive int, so an item without one reads as 0 and
 * ties with any other item that lacks a rank.
 */
package com.valralio.curapatient.model.testKitFlow;

public class OthenaFeed {

    private String type;
    private int rank;
    private String name;
    private String itemName;
    private String description;
    private String color;
    private String action;
    private String url;

    public String getType() {
        return type;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getItemName() {
        return itemName;
    }

    public String getDescription() {
        return description;
    }

    public String getColor() {
        return color;
    }

    public String getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }
}
