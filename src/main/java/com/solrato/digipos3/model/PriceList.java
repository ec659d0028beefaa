package com.solrato.digipos3.model;

import java.util.List;

/**
 * Read by XStream from the PriceList XML reply; field names are the element names.
 */
public class PriceList {
    private String status;
    private String id;
    private String name;
    private String description;
    /**
     * This is null rather than an empty list when the reply has no items element, because XStream
     * leaves unmatched fields at their defaults.
     */
    private List<PriceListItem> items;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public List<PriceListItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
