/*
 * Stores nine text fields of a person. Each of the three constructors fills a different subset,
 * leaving the others empty. Setters exist only for name, birth date, sex and phone, so id, first
 * name, email, document and document number can only come from a constructor.
 */
package com.solrato.digipos3.model;

/**
 * Plain holder for a student, a client or a passenger; every field defaults to an empty string.
 */
public class Personne {
    private String id = "";
    private String nom = "";
    private String prenom = "";
    private String datenaissance = "";
    private String telephone = "";
    private String sexe = "";
    private String email = "";
    private String document = "";
    private String numdoc = "";

    public Personne() {
    }

    /**
     * Identity-document form: only the name, the document and its number are filled.
     */
    public Personne(String nom, String document, String numdoc) {
        this.nom = nom;
        this.document = document;
        this.numdoc = numdoc;
    }

    /**
     * Contact form: no id, birth date or document is filled.
     */
    public Personne(String nom, String prenom, String telephone, String sexe, String email) {
        this.nom = nom;
        this.prenom = prenom;
        this.telephone = telephone;
        this.sexe = sexe;
        this.email = email;
    }

    /**
     * Record form: id and birth date are filled, but no email or document.
     */
    public Personne(String id, String nom, String prenom, String datenaissance, String telephone, String sexe) {
        this.id = id;
        this.nom = nom;
        this.prenom = prenom;
        this.datenaissance = datenaissance;
        this.telephone = telephone;
        this.sexe = sexe;
    }

    public String getDatenaissance() {
        return datenaissance;
    }

    public String getDocument() {
        return document;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    public String getNumdoc() {
        return numdoc;
    }

    public String getPrenom() {
        return prenom;
    }

    public String getSexe() {
        return sexe;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setDatenaissance(String datenaissance) {
        this.datenaissance = datenaissance;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setSexe(String sexe) {
        this.sexe = sexe;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
