/*
 * Serializable holder of eight text fields of one FactureENEO record, so instances can go wherever
 * Java serialization is required. There is no logic here, only getters and setters.
 */
package com.solrato.digipos3.model;

import java.io.Serializable;

public class FactureENEO implements Serializable {

    /**
     * Amounts are kept as strings, not numbers, so any parsing, arithmetic or formatting is left
     * to callers. No field has a default, so an unset field is null.
     */
    private String montant;
    private String abonne;
    private String expiration;
    private String facturation;
    private String contrat;
    private String facture;
    private String frais;
    private String montant_debit;

    public FactureENEO() {
    }

    /**
     * Sets six of the eight fields. frais and montant_debit stay null until their setters are
     * called.
     */
    public FactureENEO(String montant, String abonne, String expiration, String facturation, String contrat, String facture) {
        this.montant = montant;
        this.abonne = abonne;
        this.expiration = expiration;
        this.facturation = facturation;
        this.contrat = contrat;
        this.facture = facture;
    }

    public String getAbonne() {
        return abonne;
    }

    public String getContrat() {
        return contrat;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getFacturation() {
        return facturation;
    }

    public String getFacture() {
        return facture;
    }

    public String getFrais() {
        return frais;
    }

    public String getMontant() {
        return montant;
    }

    public String getMontant_debit() {
        return montant_debit;
    }

    public void setAbonne(String abonne) {
        this.abonne = abonne;
    }

    public void setContrat(String contrat) {
        this.contrat = contrat;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setFacturation(String facturation) {
        this.facturation = facturation;
    }

    public void setFacture(String facture) {
        this.facture = facture;
    }

    public void setFrais(String frais) {
        this.frais = frais;
    }

    public void setMontant(String montant) {
        this.montant = montant;
    }

    public void setMontant_debit(String montant_debit) {
        this.montant_debit = montant_debit;
    }
}
