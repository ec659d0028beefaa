/*
 * Holds five text fields of one Etablissement record, id, nom, region, departement and localite,
 * with plain getters and setters and no validation.
 */
package com.solrato.digipos3.model;

public class Etablissement {
    /**
     * Fields start as empty strings, so after the no-argument constructor every getter returns ""
     * rather than null. The five-argument constructor stores its arguments exactly as passed,
     * nulls included.
     */
    private String id="";
    private String nom="";
    private String region="";
    private String departement="";
    private String localite="";

    public Etablissement() {
    }

    public Etablissement(String id, String nom, String region, String departement, String localite) {
        this.id = id;
        this.nom = nom;
        this.region = region;
        this.departement = departement;
        this.localite = localite;
    }

    public String getDepartement() {
        return departement;
    }

    public String getId() {
        return id;
    }

    public String getLocalite() {
        return localite;
    }

    public String getNom() {
        return nom;
    }

    public String getRegion() {
        return region;
    }

    public void setDepartement(String departement) {
        this.departement = departement;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocalite(String localite) {
        this.localite = localite;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
