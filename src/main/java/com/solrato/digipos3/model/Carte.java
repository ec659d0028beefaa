/*
 * Mutable holder of four string fields describing one entry of the list carried by
 * AchatCarteResponse.
 */
package com.solrato.digipos3.model;

public class Carte
{
    private String numero;
    private String operateur;
    private String pin;
    /**
     * Kept as text rather than a number, so callers must parse it before doing any arithmetic.
     */
    private String prix;

    public String getNumero() {
        return numero;
    }

    public String getOperateur() {
        return operateur;
    }

    public String getPin() {
        return pin;
    }

    public String getPrix() {
        return prix;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setOperateur(String operateur) {
        this.operateur = operateur;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPrix(String prix) {
        this.prix = prix;
    }
}
