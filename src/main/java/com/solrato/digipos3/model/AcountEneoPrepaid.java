/*
 * Serializable holder of six string fields for one account, filled either through the six-argument
 * constructor or field by field through the setters.
 */
package com.solrato.digipos3.model;

import java.io.Serializable;

public class AcountEneoPrepaid implements Serializable {

    /**
     * Fields are package-private and start as empty strings, so an object made with the
     * no-argument constructor returns "" rather than null from every getter.
     */
    String numCompteur = "";
    String name = "";
    String Address = "";
    String acc = "";
    String locref = "";
    String contact = "";

    public AcountEneoPrepaid(){
    }

    public AcountEneoPrepaid(
            String numCompteur,
            String name,
            String address,
            String acc,
            String locref,
            String contact) {
        this.numCompteur = numCompteur;
        this.name = name;
        // The field is spelled Address with a capital letter, so it differs from the parameter
        // address and needs no this prefix; setAddress relies on the same difference.
        Address = address;
        this.acc = acc;
        this.locref = locref;
        this.contact = contact;
    }

    public String getAcc() {
        return acc;
    }

    public String getAddress() {
        return Address;
    }

    public String getContact() {
        return contact;
    }

    public String getLocref() {
        return locref;
    }

    public String getName() {
        return name;
    }

    public String getNumCompteur() {
        return numCompteur;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setLocref(String locref) {
        this.locref = locref;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumCompteur(String numCompteur) {
        this.numCompteur = numCompteur;
    }
}
