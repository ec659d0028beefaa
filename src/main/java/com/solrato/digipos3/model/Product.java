package com.solrato.digipos3.model;

import android.graphics.drawable.Drawable;

/**
 * One card or operator entry of a catalogue. Used as a key of AppUtils.productQuantities with
 * identity equality: two products with the same title are different keys.
 */
public class Product {
    private String title;
    /**
     * Asset path without the ".png" suffix, for operator entries; null for the other entries.
     */
    private String image;
    /**
     * Only the first constructor sets this; the other two leave it null.
     */
    private Drawable drawable;
    private String description;
    /**
     * Stays 0.0 for entries built with the title, image and description constructor.
     */
    private double price;

    public Product(String title, Drawable drawable, String description, double price) {
        this.title = title;
        this.drawable = drawable;
        this.description = description;
        this.price = price;
    }

    public Product(String title, String description, double price) {
        this.title = title;
        this.description = description;
        this.price = price;
    }

    public Product(String title, String image, String description) {
        this.title = title;
        this.image = image;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}
