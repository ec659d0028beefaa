package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds hard-coded country entries, each holding operators and their recharge products, and
 * appends them to AppUtils.countries. All entries share one image resource and differ only in text
 * and amount.
 */
public final class CountryCatalog {

    /**
     * Adds Guatemala with three operators. The context is needed only to load the shared product
     * drawable, so a context whose resources cannot supply R.drawable.pimage makes this method
     * throw.
     */
    public static void addGuatemala(Context context) {
        // The last argument is passed to Country as given, and nothing in this method reads it.
        // The currency name, not the code, drives every label below.
        Country co = new Country("Guatemala", "+502", "flags/Guatemala.png", "Dollar", "USD", 0.791147);
        List<Operator> operators = new ArrayList<>();

        // CLARO GUATEMALA
        Operator claro = new Operator("CLARO GUATEMALA", "", "logos/claro.png", "");
        // Products are appended in ascending amount, and ArrayList keeps insertion order for
        // whatever reads the list later.
        List<Product> claroCards = new ArrayList<>();
        // The label falls back to the currency code only when the currency name is the empty
        // string. Here "Dollar" is set, so this yields "3 Dollar". A null name would throw here
        // rather than fall back.
        claroCards.add(new Product((co.getCurrency().equals("") ? "3 " + co.getCurrency_code() : "3 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "3 " + co.getCurrency_code() : "3 " + co.getCurrency()),
                Double.parseDouble("3")));
        claroCards.add(new Product((co.getCurrency().equals("") ? "100 " + co.getCurrency_code() : "100 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "100 " + co.getCurrency_code() : "100 " + co.getCurrency()),
                Double.parseDouble("100")));
        // The list is handed over once it is fully populated. Adding to it afterwards would change
        // what this operator exposes, if Operator stores the list itself.
        claro.setCards(claroCards);
        // Operators are appended in the same order they are declared here.
        operators.add(claro);

        // MOVISTAR GUATEMALA
        Operator movistar = new Operator("MOVISTAR GUATEMALA", "", "logos/movistar.png", "");
        List<Product> movistarCards = new ArrayList<>();
        movistarCards.add(new Product((co.getCurrency().equals("") ? "2 " + co.getCurrency_code() : "2 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "2 " + co.getCurrency_code() : "2 " + co.getCurrency()),
                Double.parseDouble("2")));
        movistarCards.add(new Product((co.getCurrency().equals("") ? "70 " + co.getCurrency_code() : "70 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "70 " + co.getCurrency_code() : "70 " + co.getCurrency()),
                Double.parseDouble("70")));
        // The card list is complete before it is assigned, matching the other operators.
        movistar.setCards(movistarCards);
        operators.add(movistar);

        // TIGO GUATEMALA
        Operator tigo = new Operator("TIGO GUATEMALA", "", "logos/tigo.png", "");
        List<Product> tigoCards = new ArrayList<>();
        tigoCards.add(new Product((co.getCurrency().equals("") ? "7 " + co.getCurrency_code() : "7 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "7 " + co.getCurrency_code() : "7 " + co.getCurrency()),
                Double.parseDouble("7")));
        tigoCards.add(new Product((co.getCurrency().equals("") ? "10 " + co.getCurrency_code() : "10 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "10 " + co.getCurrency_code() : "10 " + co.getCurrency()),
                Double.parseDouble("10")));
        tigoCards.add(new Product((co.getCurrency().equals("") ? "14 " + co.getCurrency_code() : "14 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "14 " + co.getCurrency_code() : "14 " + co.getCurrency()),
                Double.parseDouble("14")));
        // Tigo has three amounts; the list is assigned only after the last one is added.
        tigo.setCards(tigoCards);
        operators.add(tigo);

        // Operators are attached only after every operator's cards are complete, so the country is
        // never added to the shared list half-built.
        co.setOperators(operators);
        // This appends to the shared static list on every call and never checks for an existing
        // entry. Calling this method twice adds Guatemala twice.
        AppUtils.countries.add(co);
    }

    /**
     * Adds Guinea with three operators. Cellcom and MTN carry ten amounts each, and Orange carries
     * four.
     */
    public static void addGuinea(Context context) {
        // Same layout as Guatemala. The name "Franc guinéen" is non-empty, so every Guinea label
        // uses it instead of "GNF".
        Country co = new Country("Guinea", "+224", "flags/Guinea.png", "Franc guinéen", "GNF", 0.000112662);
        List<Operator> operators = new ArrayList<>();

        // CELLCOM GUINEA
        Operator cellcom = new Operator("CELLCOM GUINEA", "", "logos/cellcom.png", "");
        List<Product> cellcomCards = new ArrayList<>();
        // Because the currency name "Franc guinéen" is non-empty, the label reads "30000 Franc
        // guinéen" and the description reads "Carte de Recharge de 30000 Franc guinéen". The code
        // "GNF" appears in neither.
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "30000 " + co.getCurrency_code() : "30000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "30000 " + co.getCurrency_code() : "30000 " + co.getCurrency()),
                Double.parseDouble("30000")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "50000 " + co.getCurrency_code() : "50000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "50000 " + co.getCurrency_code() : "50000 " + co.getCurrency()),
                Double.parseDouble("50000")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "71600 " + co.getCurrency_code() : "71600 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "71600 " + co.getCurrency_code() : "71600 " + co.getCurrency()),
                Double.parseDouble("71600")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "100000 " + co.getCurrency_code() : "100000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "100000 " + co.getCurrency_code() : "100000 " + co.getCurrency()),
                Double.parseDouble("100000")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "125000 " + co.getCurrency_code() : "125000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "125000 " + co.getCurrency_code() : "125000 " + co.getCurrency()),
                Double.parseDouble("125000")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "143200 " + co.getCurrency_code() : "143200 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "143200 " + co.getCurrency_code() : "143200 " + co.getCurrency()),
                Double.parseDouble("143200")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "150000 " + co.getCurrency_code() : "150000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "150000 " + co.getCurrency_code() : "150000 " + co.getCurrency()),
                Double.parseDouble("150000")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "200000 " + co.getCurrency_code() : "200000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "200000 " + co.getCurrency_code() : "200000 " + co.getCurrency()),
                Double.parseDouble("200000")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "250000 " + co.getCurrency_code() : "250000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "250000 " + co.getCurrency_code() : "250000 " + co.getCurrency()),
                Double.parseDouble("250000")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "286400 " + co.getCurrency_code() : "286400 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "286400 " + co.getCurrency_code() : "286400 " + co.getCurrency()),
                Double.parseDouble("286400")));
        cellcom.setCards(cellcomCards);
        operators.add(cellcom);

        // MTN GUINEA
        Operator mtn = new Operator("MTN GUINEA", "", "logos/mtn.png", "");
        List<Product> mtnCards = new ArrayList<>();
        // The MTN amounts match the Cellcom list one for one. Each operator still builds its own
        // Product instances, so changing one list leaves the other untouched.
        mtnCards.add(new Product((co.getCurrency().equals("") ? "30000 " + co.getCurrency_code() : "30000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "30000 " + co.getCurrency_code() : "30000 " + co.getCurrency()),
                Double.parseDouble("30000")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "50000 " + co.getCurrency_code() : "50000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "50000 " + co.getCurrency_code() : "50000 " + co.getCurrency()),
                Double.parseDouble("50000")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "71600 " + co.getCurrency_code() : "71600 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "71600 " + co.getCurrency_code() : "71600 " + co.getCurrency()),
                Double.parseDouble("71600")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "100000 " + co.getCurrency_code() : "100000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "100000 " + co.getCurrency_code() : "100000 " + co.getCurrency()),
                Double.parseDouble("100000")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "125000 " + co.getCurrency_code() : "125000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "125000 " + co.getCurrency_code() : "125000 " + co.getCurrency()),
                Double.parseDouble("125000")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "143200 " + co.getCurrency_code() : "143200 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "143200 " + co.getCurrency_code() : "143200 " + co.getCurrency()),
                Double.parseDouble("143200")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "150000 " + co.getCurrency_code() : "150000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "150000 " + co.getCurrency_code() : "150000 " + co.getCurrency()),
                Double.parseDouble("150000")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "200000 " + co.getCurrency_code() : "200000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "200000 " + co.getCurrency_code() : "200000 " + co.getCurrency()),
                Double.parseDouble("200000")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "250000 " + co.getCurrency_code() : "250000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "250000 " + co.getCurrency_code() : "250000 " + co.getCurrency()),
                Double.parseDouble("250000")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "286400 " + co.getCurrency_code() : "286400 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "286400 " + co.getCurrency_code() : "286400 " + co.getCurrency()),
                Double.parseDouble("286400")));
        mtn.setCards(mtnCards);
        operators.add(mtn);

        // ORANGE GUINEA
        Operator orange = new Operator("ORANGE GUINEA", "", "logos/orange.png", "");
        List<Product> orangeCards = new ArrayList<>();
        orangeCards.add(new Product((co.getCurrency().equals("") ? "3 " + co.getCurrency_code() : "3 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "3 " + co.getCurrency_code() : "3 " + co.getCurrency()),
                Double.parseDouble("3")));
        // The literal "7.5" is copied into the label exactly as written and parses to 7.5. Any
        // reformatting of the literal changes the shown text as well as the value.
        orangeCards.add(new Product((co.getCurrency().equals("") ? "7.5 " + co.getCurrency_code() : "7.5 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "7.5 " + co.getCurrency_code() : "7.5 " + co.getCurrency()),
                Double.parseDouble("7.5")));
        orangeCards.add(new Product((co.getCurrency().equals("") ? "15 " + co.getCurrency_code() : "15 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "15 " + co.getCurrency_code() : "15 " + co.getCurrency()),
                Double.parseDouble("15")));
        orangeCards.add(new Product((co.getCurrency().equals("") ? "30 " + co.getCurrency_code() : "30 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "30 " + co.getCurrency_code() : "30 " + co.getCurrency()),
                Double.parseDouble("30")));
        orange.setCards(orangeCards);
        operators.add(orange);

        // The full operator list is set before the country is published in the line below.
        co.setOperators(operators);
        // This appends on every call with no duplicate check, so repeated calls add Guinea more
        // than once.
        AppUtils.countries.add(co);
    }
}
