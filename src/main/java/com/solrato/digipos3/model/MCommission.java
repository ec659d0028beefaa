package com.solrato.digipos3.model;

/**
 * One commission row: a service name and its value, both held as text.
 */
public class MCommission {
    private String nom = "";
    /**
     * The value stays text exactly as received. Parse it before any arithmetic, and expect an
     * empty string when it was never set.
     */
    private String valeur = "";

    public MCommission() {
    }

    public String getNom() {
        return nom;
    }

    public String getValeur() {
        return valeur;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setValeur(String valeur) {
        this.valeur = valeur;
    }
}
