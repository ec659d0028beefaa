package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

public final class CountryCatalog {

    /**
     * Builds the USA country with three operators and their fixed recharge cards, then appends it
     * to the shared CountryRegistry list. Nothing here checks whether the country is already
     * present, so each call adds another USA entry.
     */
    public static void seedUsaCountry(Context context) {
        List<Operator> operatorsUsa = new ArrayList<>();
        Country country;
        List<Product> productsOperatorsTMobile;
        List<Product> productsOperatorsAtt;
        List<Product> productsOperatorsVerizon;

        // The last argument is a per-country rate. Nothing in this method uses it; every product
        // amount below is the face value in the local currency, not a converted value.
        country = new Country("United States Of America","+1","flags/United_States_of_America.png","Dollar des états-Unis","USD",0.791147);

        // The empty strings passed to Operator are stored as given, with no default filled in. The
        // logo path is relative, in the same style as the flag path above.
        Operator operator = new Operator("ATT USA","","logos/att.png","");
        // Each operator gets its own new list, so setCards never leaves two operators sharing one
        // card list.
        productsOperatorsAtt = new ArrayList<>();
        // The label falls back to the currency code only when the currency name is an empty
        // string, so with this country's values it reads "15 Dollar des états-Unis". The same
        // text, prefixed with "Carte de Recharge de ", becomes the description. A null currency
        // name would throw here, before any product is built.
        productsOperatorsAtt.add(new Product((country.getCurrency().equals("") ? "15 " + country.getCurrency_code() : "15 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "15 " + country.getCurrency_code() : "15 " + country.getCurrency())),Double.parseDouble("15")));
        productsOperatorsAtt.add(new Product((country.getCurrency().equals("") ? "30 " + country.getCurrency_code() : "30 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "30 " + country.getCurrency_code() : "30 " + country.getCurrency())),Double.parseDouble("30")));
        productsOperatorsAtt.add(new Product((country.getCurrency().equals("") ? "50 " + country.getCurrency_code() : "50 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "50 " + country.getCurrency_code() : "50 " + country.getCurrency())),Double.parseDouble("50")));
        productsOperatorsAtt.add(new Product((country.getCurrency().equals("") ? "70 " + country.getCurrency_code() : "70 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "70 " + country.getCurrency_code() : "70 " + country.getCurrency())),Double.parseDouble("70")));
        productsOperatorsAtt.add(new Product((country.getCurrency().equals("") ? "100 " + country.getCurrency_code() : "100 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "100 " + country.getCurrency_code() : "100 " + country.getCurrency())),Double.parseDouble("100")));
        // The cards keep the order they were added in, which is ascending by amount.
        operator.setCards(productsOperatorsAtt);
        operatorsUsa.add(operator);

        operator = new Operator("T-MOBILE USA","","logos/tmobile.png","");
        productsOperatorsTMobile = new ArrayList<>();
        // T-Mobile has an extra 10-unit card that the other two operators do not have.
        productsOperatorsTMobile.add(new Product((country.getCurrency().equals("") ? "10 " + country.getCurrency_code() : "10 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "10 " + country.getCurrency_code() : "10 " + country.getCurrency())),Double.parseDouble("10")));
        productsOperatorsTMobile.add(new Product((country.getCurrency().equals("") ? "15 " + country.getCurrency_code() : "15 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "15 " + country.getCurrency_code() : "15 " + country.getCurrency())),Double.parseDouble("15")));
        productsOperatorsTMobile.add(new Product((country.getCurrency().equals("") ? "30 " + country.getCurrency_code() : "30 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "30 " + country.getCurrency_code() : "30 " + country.getCurrency())),Double.parseDouble("30")));
        productsOperatorsTMobile.add(new Product((country.getCurrency().equals("") ? "50 " + country.getCurrency_code() : "50 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "50 " + country.getCurrency_code() : "50 " + country.getCurrency())),Double.parseDouble("50")));
        productsOperatorsTMobile.add(new Product((country.getCurrency().equals("") ? "70 " + country.getCurrency_code() : "70 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "70 " + country.getCurrency_code() : "70 " + country.getCurrency())),Double.parseDouble("70")));
        productsOperatorsTMobile.add(new Product((country.getCurrency().equals("") ? "100 " + country.getCurrency_code() : "100 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "100 " + country.getCurrency_code() : "100 " + country.getCurrency())),Double.parseDouble("100")));
        operator.setCards(productsOperatorsTMobile);
        operatorsUsa.add(operator);

        operator = new Operator("VERIZON USA","","logos/verizon.png","");
        productsOperatorsVerizon = new ArrayList<>();
        productsOperatorsVerizon.add(new Product((country.getCurrency().equals("") ? "15 " + country.getCurrency_code() : "15 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "15 " + country.getCurrency_code() : "15 " + country.getCurrency())),Double.parseDouble("15")));
        productsOperatorsVerizon.add(new Product((country.getCurrency().equals("") ? "30 " + country.getCurrency_code() : "30 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "30 " + country.getCurrency_code() : "30 " + country.getCurrency())),Double.parseDouble("30")));
        productsOperatorsVerizon.add(new Product((country.getCurrency().equals("") ? "50 " + country.getCurrency_code() : "50 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "50 " + country.getCurrency_code() : "50 " + country.getCurrency())),Double.parseDouble("50")));
        productsOperatorsVerizon.add(new Product((country.getCurrency().equals("") ? "70 " + country.getCurrency_code() : "70 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "70 " + country.getCurrency_code() : "70 " + country.getCurrency())),Double.parseDouble("70")));
        productsOperatorsVerizon.add(new Product((country.getCurrency().equals("") ? "100 " + country.getCurrency_code() : "100 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "100 " + country.getCurrency_code() : "100 " + country.getCurrency())),Double.parseDouble("100")));
        operator.setCards(productsOperatorsVerizon);
        operatorsUsa.add(operator);
        // The operators are attached only after all three lists are built, and the country is
        // registered last, so a country with no operators is never added to the registry.
        country.setOperators(operatorsUsa);
        CountryRegistry.countries.add(country);
    }
}
