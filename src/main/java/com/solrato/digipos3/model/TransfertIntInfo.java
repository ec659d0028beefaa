package com.solrato.digipos3.model;

/**
 * Read by Gson from the topupintgetinfo JSON reply; field names are the JSON keys.
 */
public class TransfertIntInfo {
    private String country;
    private String operator;
    private String amount;
    private String currency;
    /**
     * Values are kept as strings exactly as in the JSON. A key missing from the reply leaves its
     * field null.
     */
    private String price;

    public String getAmount() {
        return amount;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOperator() {
        return operator;
    }

    public String getPrice() {
        return price;
    }
}
