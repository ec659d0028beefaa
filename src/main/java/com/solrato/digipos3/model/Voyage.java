/*
 * Describes one trip with thirteen text fields, each with a getter and setter. They cover the id,
 * standing, departure and arrival points, their locations, times, price, fees, seats, date and
 * agency. Every field starts as an empty string, so getters return "" rather than null unless a
 * caller passes null in. Implementing Serializable lets a whole Voyage be written and read through
 * Java object serialization.
 */
package com.solrato.digipos3.model;

import java.io.Serializable;

public class Voyage implements Serializable{
    private String id = "";                 // Voyage id
    private String standing = "";           // Voyage standing
    private String depart = "";             // Nom du lieu de depart de la ligne
    private String arrivee = "";            // Nom du lieu d'arrivee de la ligne
    private String depart_location = "";    // Localisation du lieu de depart
    private String arricee_location = "";   // Localisation du lieu d'arrivee
    private String heureD = "";             // date de départ
    private String heureA = "";             // Date d'arrivee
    /**
     * Price is text too, so a total of montant plus frais needs both parsed first: as Strings,
     * "500" + "50" gives "50050".
     */
    private String montant = "";            // Montant du voyage
    private String frais = "";              // Frais du voyage
    /**
     * The seat count is kept as text, so comparisons need parsing first: as Strings, "10" sorts
     * before "9".
     */
    private String place = "";              // Nombre de places disponibles
    private String date = "";               // Date de depart du voyage.
    private String agence = "";               // Agences
    
    /**
     * Leaves every field at its empty-string default.
     */
    public Voyage(){

    }

    /**
     * Sets only depart, arrivee and date. The other ten fields stay "", so a Voyage built this way
     * has no id, price or times.
     */
    public Voyage(String depart, String arrivee, String date) {
        this.depart = depart;
        this.arrivee = arrivee;
        this.date = date;
    }

    /**
     * Takes all thirteen values as Strings in field order. Because every parameter has the same
     * type, swapping two arguments, such as heureD and heureA, compiles without error and stores
     * the wrong values.
     */
    public Voyage(String id, String standing, String depart, String arrivee, String depart_location, String arricee_location, String heureD, String heureA, String montant, String frais, String place,String date,String agence) {
        this.id = id;
        this.standing = standing;
        this.depart = depart;
        this.arrivee = arrivee;
        this.depart_location = depart_location;

        this.arricee_location = arricee_location;
        this.heureD = heureD;
        this.heureA = heureA;
        this.montant = montant;
        this.frais = frais;
        this.place = place;
        this.date = date;
        this.agence = agence;
    }

    public String getAgence() {
        return agence;
    }

    public String getArricee_location() {
        return arricee_location;
    }

    public String getArrivee() {
        return arrivee;
    }

    public String getDate() {
        return date;
    }

    public String getDepart() {
        return depart;
    }

    public String getDepart_location() {
        return depart_location;
    }

    public String getFrais() {
        return frais;
    }

    public String getHeureA() {
        return heureA;
    }

    public String getHeureD() {
        return heureD;
    }

    public String getId() {
        return id;
    }

    public String getMontant() {
        return montant;
    }

    public String getPlace() {
        return place;
    }

    public String getStanding() {
        return standing;
    }

    public void setAgence(String agence) {
        this.agence = agence;
    }

    public void setArricee_location(String arricee_location) {
        this.arricee_location = arricee_location;
    }

    public void setArrivee(String arrivee) {
        this.arrivee = arrivee;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public void setDepart_location(String depart_location) {
        this.depart_location = depart_location;
    }

    public void setFrais(String frais) {
        this.frais = frais;
    }

    public void setHeureA(String heureA) {
        this.heureA = heureA;
    }

    public void setHeureD(String heureD) {
        this.heureD = heureD;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMontant(String montant) {
        this.montant = montant;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setStanding(String standing) {
        this.standing = standing;
    }

    @Override
    public String toString() {
        // Lists the fields in a different order from the constructor, with agence before date. It
        // prints montant and frais without quotes while the rest are quoted, and a null field
        // prints as the word null.
        return "Voyage{" +
                "id='" + id + '\'' +
                ", standing='" + standing + '\'' +
                ", depart='" + depart + '\'' +
                ", arrivee='" + arrivee + '\'' +
                ", depart_location='" + depart_location + '\'' +
                ", arricee_location='" + arricee_location + '\'' +
                ", heureD='" + heureD + '\'' +
                ", heureA='" + heureA + '\'' +
                ", montant=" + montant +
                ", frais=" + frais +
                ", place='" + place + '\'' +
                ", agence='" + agence + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
