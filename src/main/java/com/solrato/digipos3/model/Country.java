/*
 * Holds one country's name, prefix, flag path, currency data and exchange rate together with its
 * Operator list; the static insert writes that data to SQLite. insert adds one row to the country
 * table, then one row per operator to the operator table, linking each back by country name, all
 * through the database returned by DatabaseHelper.getInstance(ctx).
 */
package com.solrato.digipos3.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solrato.digipos3.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class Country {

    private String name;
    private String prefix;
    private String filepath;
    private String currency;
    private String currency_code;
    private List<Operator> operators;
    /**
     * A boxed Double, so it may be null; insert passes it to ContentValues as is.
     */
    private Double taux_change;

    /**
     * Starts every country with an empty ArrayList of operators, so getOperators is not null until
     * setOperators replaces it.
     */
    public Country(String name, String prefix, String filepath, String currency, String currency_code, Double taux_change) {
        this.name = name;
        this.prefix = prefix;
        setOperators(new ArrayList<>());
        setTaux_change(taux_change);
        this.filepath = filepath;
        this.currency = currency;
        this.currency_code = currency_code;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getName() {
        return name;
    }

    public List<Operator> getOperators() {
        return operators;
    }

    public String getPrefix() {
        return prefix;
    }

    public Double getTaux_change() {
        return taux_change;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperators(List<Operator> operators) {
        this.operators = operators;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setTaux_change(Double taux_change) {
        this.taux_change = taux_change;
    }

    /**
     * Table des Pays
     */
    public static final String TABLE_COUNTRY = "country";
    public static final String COL_ID = "id";

    public static final String COL_NOM = "nom";
    public static final String COL_PREFIX = "prefix";
    public static final String COL_DEVISE = "devise";
    public static final String COL_CODE_DEVISE = "code_devise";
    public static final String COL_TAUX_CHANGE = "taux_change";
    /**
     * The flag column receives the filepath field, not a separate value.
     */
    public static final String COL_FLAG = "flag";

    public static void insert(Country country, Context ctx) {
        // Insertion dans la table country
        ContentValues values = new ContentValues();
        values.put(COL_NOM, country.getName());
        values.put(COL_PREFIX, country.getPrefix());
        values.put(COL_FLAG, country.getFilepath());
        values.put(COL_DEVISE, country.getCurrency());
        values.put(COL_CODE_DEVISE, country.getCurrency_code());
        values.put(COL_TAUX_CHANGE, country.getTaux_change());
        // Each insert call below stands alone; no transaction groups the country row with its
        // operator rows.
        SQLiteDatabase db = DatabaseHelper.getInstance(ctx).getWritableDatabase();
        db.insert(TABLE_COUNTRY, null, values);


        // Insertion dans la table operator
        List<Operator> lop = country.getOperators();
        String coups = "";
        for (int i = 0; i < lop.size(); i++) {
            Operator op = lop.get(i);
            // Spaces between prefixes become commas: " 11 22 " trims to "11 22" and is stored as
            // "11,22"; two spaces in a row give an empty entry, "11,,22".
            String prefix = op.getPrefix().trim().replace(" ", ",");
            List<Product> lpr = op.getCards();
            // Reset for each operator so one operator's prices don't carry into the next; the loop
            // joins card prices with commas, so prices 500, 1000 and 2000 give "500,1000,2000",
            // and an operator with no cards gets an empty string.
            coups = "";
            for (int j = 0; j < lpr.size(); j++) {
                if (j == 0)
                    coups = lpr.get(j).getPrice() + "";
                else
                    coups = coups + "," + lpr.get(j).getPrice();
            }
            ContentValues val = new ContentValues();
            // Operator rows point at their country through nom_pays, which holds the country name,
            // not an id.
            val.put("nom_pays", country.getName());
            val.put("nom", op.getName());
            val.put("prefix", prefix);
            val.put("logo", op.getFilepath());
            val.put("operatorid", op.getIdoperateur());
            val.put("coupon", coups);
            db.insert("operator", null, val);
        }
    }
}
