/*
 * Holds four bank-account strings: account title, bank, IBAN and BIC. Each starts as an empty
 * string, so the no-argument constructor yields non-null values.
 */
package com.solrato.digipos3.model;

public class ModeleCompteBancair {
    String Intitule = "";
    String Banque = "";
    String Iban = "";
    String BIC = "";

    /**
     * Arguments are positional: i sets Intitule, b sets Banque, iba sets Iban and bi sets BIC.
     */
    public ModeleCompteBancair(String i,
                               String b,
                               String iba,
                               String bi) {
        Intitule = i;
        Banque = b;
        Iban = iba;
        BIC = bi;

    }

    public ModeleCompteBancair() {

    }

    public String getBIC() {
        return BIC;
    }

    public String getBanque() {
        return Banque;
    }

    public String getIban() {
        return Iban;
    }

    public String getIntitule() {
        return Intitule;
    }

    public void setBIC(String BIC) {
        this.BIC = BIC;
    }

    public void setBanque(String banque) {
        Banque = banque;
    }

    public void setIban(String iban) {
        Iban = iban;
    }

    public void setIntitule(String intitule) {
        Intitule = intitule;
    }
}
