/*
 * Mutable id and name pair with a no-argument constructor and setters, so each field can be filled
 * separately.
 */
package com.solrato.digipos3.model;

/**
 * A school class; fields default to empty strings.
 */
public class Niveau {
    private String id = "";
    private String nom = "";

    public Niveau() {
    }

    public String getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }
}
