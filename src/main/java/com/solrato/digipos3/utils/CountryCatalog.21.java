package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds catalogue entries for individual countries and adds them to CountryRegistry.countries.
 */
public final class CountryCatalog {

    // Builds the Brazil country entry, with its mobile operators and their recharge products,
    // and registers it.
    public static void registerBrazil(Context ctx) {
        Country aCountry;
        List<Operator> operators;
        List<Product> products;

        // Every product label below reads the currency from this object, so its currency fields
        // must be set here before any Product is built. The trailing number is passed as given and
        // not used elsewhere in this method.
        aCountry = new Country("Brazil", "+55", "flags/Brazil.png", "Real de Bresil", "BRL", 0.318512);
        operators = new ArrayList<Operator>();

        // The second argument is a per-operator code string ("21", "31", "41", "15"). Each
        // operator gets its own code here, so keep new codes distinct from the existing ones.
        Operator anOperator = new Operator("CLARO BRAZIL", "21", "logos/claro.png", "");
        // A fresh list is created for each operator. Reusing the previous list would add this
        // operator's cards to the one already attached to the earlier operator.
        products = new ArrayList<Product>();

        // The label is the amount, a space, then getCurrency(); if that is empty,
        // getCurrency_code() takes its place. The same text follows "Carte de Recharge de " in the
        // description, and the amount string is parsed into the product's numeric value, so a
        // label of "13 ..." always pairs with 13.0. When changing an amount, edit all five
        // occurrences on the line together, or the label, description and value will disagree.
        products.add(new Product((aCountry.getCurrency().equals("") ? "13" + " " + aCountry.getCurrency_code() : "13" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "13" + " " + aCountry.getCurrency_code() : "13" + " " + aCountry.getCurrency()), Double.parseDouble("13")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "18" + " " + aCountry.getCurrency_code() : "18" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "18" + " " + aCountry.getCurrency_code() : "18" + " " + aCountry.getCurrency()), Double.parseDouble("18")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "22" + " " + aCountry.getCurrency_code() : "22" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "22" + " " + aCountry.getCurrency_code() : "22" + " " + aCountry.getCurrency()), Double.parseDouble("22")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "30" + " " + aCountry.getCurrency_code() : "30" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "30" + " " + aCountry.getCurrency_code() : "30" + " " + aCountry.getCurrency()), Double.parseDouble("30")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "50" + " " + aCountry.getCurrency_code() : "50" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "50" + " " + aCountry.getCurrency_code() : "50" + " " + aCountry.getCurrency()), Double.parseDouble("50")));

        // The operator is given this list object itself, so products added to it after this line
        // would still show up under this operator.
        anOperator.setCards(products);

        // Operators are kept in the order they are added here: Claro, Oi, TIM, Vivo.
        operators.add(anOperator);


        // The same variable is reassigned for the next operator. The Claro operator is already in
        // the operators list, so it is unaffected.
        anOperator = new Operator("OI BRAZIL", "31", "logos/oi.png", "");
        products = new ArrayList<Product>();

        // Oi offers 18, 20, 25 and 50. Amounts are listed in ascending order, as for the other
        // operators.
        products.add(new Product((aCountry.getCurrency().equals("") ? "18" + " " + aCountry.getCurrency_code() : "18" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "18" + " " + aCountry.getCurrency_code() : "18" + " " + aCountry.getCurrency()), Double.parseDouble("18")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "20" + " " + aCountry.getCurrency_code() : "20" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "20" + " " + aCountry.getCurrency_code() : "20" + " " + aCountry.getCurrency()), Double.parseDouble("20")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "25" + " " + aCountry.getCurrency_code() : "25" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "25" + " " + aCountry.getCurrency_code() : "25" + " " + aCountry.getCurrency()), Double.parseDouble("25")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "50" + " " + aCountry.getCurrency_code() : "50" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "50" + " " + aCountry.getCurrency_code() : "50" + " " + aCountry.getCurrency()), Double.parseDouble("50")));

        anOperator.setCards(products);

        operators.add(anOperator);


        anOperator = new Operator("TIM BRAZIL", "41", "logos/tim.png", "");
        products = new ArrayList<Product>();

        // TIM has six cards (14 to 100). Each one loads the same pimage drawable through its own
        // resource lookup.
        products.add(new Product((aCountry.getCurrency().equals("") ? "14" + " " + aCountry.getCurrency_code() : "14" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "14" + " " + aCountry.getCurrency_code() : "14" + " " + aCountry.getCurrency()), Double.parseDouble("14")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "18" + " " + aCountry.getCurrency_code() : "18" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "18" + " " + aCountry.getCurrency_code() : "18" + " " + aCountry.getCurrency()), Double.parseDouble("18")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "27" + " " + aCountry.getCurrency_code() : "27" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "27" + " " + aCountry.getCurrency_code() : "27" + " " + aCountry.getCurrency()), Double.parseDouble("27")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "35" + " " + aCountry.getCurrency_code() : "35" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "35" + " " + aCountry.getCurrency_code() : "35" + " " + aCountry.getCurrency()), Double.parseDouble("35")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "50" + " " + aCountry.getCurrency_code() : "50" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "50" + " " + aCountry.getCurrency_code() : "50" + " " + aCountry.getCurrency()), Double.parseDouble("50")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "100" + " " + aCountry.getCurrency_code() : "100" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "100" + " " + aCountry.getCurrency_code() : "100" + " " + aCountry.getCurrency()), Double.parseDouble("100")));

        anOperator.setCards(products);

        operators.add(anOperator);


        anOperator = new Operator("VIVO BRAZIL", "15", "logos/vivo.png", "");
        products = new ArrayList<Product>();

        // Vivo has the most cards, seven, from 10 to 100. It is the only operator here offering 10
        // and 15.
        products.add(new Product((aCountry.getCurrency().equals("") ? "10" + " " + aCountry.getCurrency_code() : "10" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "10" + " " + aCountry.getCurrency_code() : "10" + " " + aCountry.getCurrency()), Double.parseDouble("10")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "15" + " " + aCountry.getCurrency_code() : "15" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "15" + " " + aCountry.getCurrency_code() : "15" + " " + aCountry.getCurrency()), Double.parseDouble("15")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "20" + " " + aCountry.getCurrency_code() : "20" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "20" + " " + aCountry.getCurrency_code() : "20" + " " + aCountry.getCurrency()), Double.parseDouble("20")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "25" + " " + aCountry.getCurrency_code() : "25" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "25" + " " + aCountry.getCurrency_code() : "25" + " " + aCountry.getCurrency()), Double.parseDouble("25")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "35" + " " + aCountry.getCurrency_code() : "35" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "35" + " " + aCountry.getCurrency_code() : "35" + " " + aCountry.getCurrency()), Double.parseDouble("35")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "50" + " " + aCountry.getCurrency_code() : "50" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "50" + " " + aCountry.getCurrency_code() : "50" + " " + aCountry.getCurrency()), Double.parseDouble("50")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "100" + " " + aCountry.getCurrency_code() : "100" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "100" + " " + aCountry.getCurrency_code() : "100" + " " + aCountry.getCurrency()), Double.parseDouble("100")));

        anOperator.setCards(products);

        operators.add(anOperator);


        // Attach the operators before registering, so the country is complete when it enters the
        // shared list.
        aCountry.setOperators(operators);
        // Each call appends another Brazil entry. Nothing here checks for an existing one, so
        // calling this twice adds a duplicate.
        CountryRegistry.countries.add(aCountry);
    }
}
