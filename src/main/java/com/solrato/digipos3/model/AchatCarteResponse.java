/*
 * Mutable holder pairing a list of Carte objects with a double, an int and two status strings;
 * every setter stores its value as given, with no checks.
 */
package com.solrato.digipos3.model;

import java.util.List;

public class AchatCarteResponse
{
    /**
     * Keeps the very list passed to setCartes, so later changes made by the caller show through
     * getCartes; null until set.
     */
    private List<Carte> cartes;
    private double montant;
    private int qte;
    private String status;
    private String statusString;

    public List<Carte> getCartes() {
        return cartes;
    }

    public double getMontant() {
        return montant;
    }

    public int getQte() {
        return qte;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusString()
    {
        return statusString;
    }

    public void setCartes(List<Carte> cartes) {
        this.cartes = cartes;
    }

    public void setMontant(double montant) {
        this.montant = montant;
    }

    public void setQte(int qte) {
        this.qte = qte;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }
}
