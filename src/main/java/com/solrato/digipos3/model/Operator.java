/*
 * Pairs column-name constants for an operator table with an in-memory operator object. The object
 * holds a name, a number prefix, a file path, an id and a list of Product entries. The constructor
 * always starts that list empty, and callers fill it through the list that getCards returns.
 */
package com.solrato.digipos3.model;

import java.util.ArrayList;
import java.util.List;

public class Operator {
    /**
     * Column names only; this class has no code that reads or writes the table.
     */
    public static final String TABLE_OPERATOR = "operator";
    public static final String COL_ID = "id";
    public static final String COL_NOM = "nom";
    public static final String COL_PREFIX = "prefix";
    public static final String COL_OPERATOR_ID = "operatorid";
    public static final String COL_COUPON = "coupon";
    public static final String COL_NOM_PAYS = "nom_pays";
    public static final String COL_LOGO = "logo";
    private String name;
    private String prefix;
    private String filepath;
    private List<Product> cards;
    private String idoperateur;

    public Operator(String name, String prefix, String filepath,String id) {
        this.name = name;
        this.setPrefix(prefix);
        // Starts with a fresh mutable list, so getCards never returns null unless setCards is
        // given null.
        this.setCards(new ArrayList<Product>());
        this.filepath = filepath;
        this.idoperateur = id;
    }

    /**
     * Returns the stored list itself, not a copy, so additions made by callers change this
     * operator's cards.
     */
    public List<Product> getCards() {
        return this.cards;
    }


    public String getIdoperateur() {
        return idoperateur;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getName() {
        return this.name;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setCards(List<Product> cards) {
        this.cards = cards;
    }


    public void setIdoperateur(String idoperateur) {
        this.idoperateur = idoperateur;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
