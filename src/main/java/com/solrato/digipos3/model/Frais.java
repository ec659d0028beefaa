/*
 * Plain holder of four string fields, id, nom, Montant and service, each starting as an empty
 * string, with getters and setters.
 */
package com.solrato.digipos3.model;

public class Frais {
    /**
     * The fields are package-private, so other classes in this package can read or change them
     * directly without the setters.
     */
    String id ="";
    String nom ="";
    String Montant ="";
    String service ="";

    public Frais() {
    }

    public Frais(String id, String nom, String montant, String service) {
        this.id = id;
        this.nom = nom;
        Montant = montant;
        this.service = service;
    }

    public String getId() {
        return id;
    }

    public String getMontant() {
        return Montant;
    }

    public String getNom() {
        return nom;
    }

    public String getService() {
        return service;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMontant(String montant) {
        Montant = montant;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setService(String service) {
        this.service = service;
    }
}
