/*
 * Mutable pair of strings, a number and its type label, with plain getters and setters and no
 * validation.
 */
package com.solrato.digipos3.model;

public class ContactsWV {
    private String number;
    private String type_number;

    public String getNumber() {
        return number;
    }

    public String getType_number() {
        return type_number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType_number(String type_number) {
        this.type_number = type_number;
    }
}
