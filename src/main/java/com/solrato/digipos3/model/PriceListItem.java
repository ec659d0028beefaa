package com.solrato.digipos3.model;

/**
 * One PriceListItem element of the PriceList XML reply; the field name is the element name.
 */
public class PriceListItem {
    /**
     * Stays 0.0 when the element carries no price.
     */
    private double price;

    public double getPrice() {
        return price;
    }
}
