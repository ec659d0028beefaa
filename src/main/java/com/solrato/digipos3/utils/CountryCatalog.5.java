package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

// Builds country records with their operators and recharge card lists, and registers them.
public final class CountryCatalog {

    /**
     * Builds Liberia with its two operators, CELCOM LIBERIA and MTN LIBERIA. Each operator gets
     * eight cards, valued 5, 10, 15, 20, 30, 40, 50 and 70. The cards use currency code USD and
     * the rate 0.791147, and the finished country is added to the registry. The context is used
     * only to load the shared card drawable.
     */
    public static void seedLiberia(Context c) {
        Country liberia = new Country(
                "Liberia",
                "+231",
                "flags/Liberia.png",
                "Dollar",
                "USD",
                0.791147
        );

        List<Operator> list = new ArrayList<>();

        // The same logo asset, logos/celcom.png, is used by the Malaysian Celcom operator as well.
        Operator celcom = new Operator("CELCOM LIBERIA", "", "logos/celcom.png", "");
        List<Product> celcomCards = new ArrayList<>();
        // Each label falls back to the currency code only when the currency name is the empty
        // string. Liberia's name is "Dollar", so this label reads "5 Dollar" and the description
        // reads "Carte de Recharge de 5 Dollar". The card's numeric value comes from parsing the
        // same digits, so the label text and the double must be edited together.
        celcomCards.add(new Product((liberia.getCurrency().equals("") ? "5 " + liberia.getCurrency_code() : "5 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "5 " + liberia.getCurrency_code() : "5 " + liberia.getCurrency()), Double.parseDouble("5")));
        celcomCards.add(new Product((liberia.getCurrency().equals("") ? "10 " + liberia.getCurrency_code() : "10 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "10 " + liberia.getCurrency_code() : "10 " + liberia.getCurrency()), Double.parseDouble("10")));
        celcomCards.add(new Product((liberia.getCurrency().equals("") ? "15 " + liberia.getCurrency_code() : "15 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "15 " + liberia.getCurrency_code() : "15 " + liberia.getCurrency()), Double.parseDouble("15")));
        celcomCards.add(new Product((liberia.getCurrency().equals("") ? "20 " + liberia.getCurrency_code() : "20 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "20 " + liberia.getCurrency_code() : "20 " + liberia.getCurrency()), Double.parseDouble("20")));
        celcomCards.add(new Product((liberia.getCurrency().equals("") ? "30 " + liberia.getCurrency_code() : "30 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "30 " + liberia.getCurrency_code() : "30 " + liberia.getCurrency()), Double.parseDouble("30")));
        celcomCards.add(new Product((liberia.getCurrency().equals("") ? "40 " + liberia.getCurrency_code() : "40 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "40 " + liberia.getCurrency_code() : "40 " + liberia.getCurrency()), Double.parseDouble("40")));
        celcomCards.add(new Product((liberia.getCurrency().equals("") ? "50 " + liberia.getCurrency_code() : "50 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "50 " + liberia.getCurrency_code() : "50 " + liberia.getCurrency()), Double.parseDouble("50")));
        celcomCards.add(new Product((liberia.getCurrency().equals("") ? "70 " + liberia.getCurrency_code() : "70 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "70 " + liberia.getCurrency_code() : "70 " + liberia.getCurrency()), Double.parseDouble("70")));
        // Every card shares one drawable, R.drawable.pimage, and each call loads it anew through
        // getResources(). Card order in the list follows insertion order, which here is ascending
        // by value.
        celcom.setCards(celcomCards);
        list.add(celcom);

        Operator mtn = new Operator("MTN LIBERIA", "", "logos/mtn.png", "");
        List<Product> mtnCards = new ArrayList<>();
        // The leading "" + adds nothing to the label, so MTN labels come out identical to the
        // Celcom labels above, such as "5 Dollar".
        mtnCards.add(new Product("" + (liberia.getCurrency().equals("") ? "5 " + liberia.getCurrency_code() : "5 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "5 " + liberia.getCurrency_code() : "5 " + liberia.getCurrency()), Double.parseDouble("5")));
        mtnCards.add(new Product("" + (liberia.getCurrency().equals("") ? "10 " + liberia.getCurrency_code() : "10 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "10 " + liberia.getCurrency_code() : "10 " + liberia.getCurrency()), Double.parseDouble("10")));
        mtnCards.add(new Product("" + (liberia.getCurrency().equals("") ? "15 " + liberia.getCurrency_code() : "15 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "15 " + liberia.getCurrency_code() : "15 " + liberia.getCurrency()), Double.parseDouble("15")));
        mtnCards.add(new Product("" + (liberia.getCurrency().equals("") ? "20 " + liberia.getCurrency_code() : "20 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "20 " + liberia.getCurrency_code() : "20 " + liberia.getCurrency()), Double.parseDouble("20")));
        mtnCards.add(new Product("" + (liberia.getCurrency().equals("") ? "30 " + liberia.getCurrency_code() : "30 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "30 " + liberia.getCurrency_code() : "30 " + liberia.getCurrency()), Double.parseDouble("30")));
        mtnCards.add(new Product("" + (liberia.getCurrency().equals("") ? "40 " + liberia.getCurrency_code() : "40 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "40 " + liberia.getCurrency_code() : "40 " + liberia.getCurrency()), Double.parseDouble("40")));
        mtnCards.add(new Product("" + (liberia.getCurrency().equals("") ? "50 " + liberia.getCurrency_code() : "50 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "50 " + liberia.getCurrency_code() : "50 " + liberia.getCurrency()), Double.parseDouble("50")));
        mtnCards.add(new Product("" + (liberia.getCurrency().equals("") ? "70 " + liberia.getCurrency_code() : "70 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "70 " + liberia.getCurrency_code() : "70 " + liberia.getCurrency()), Double.parseDouble("70")));
        mtn.setCards(mtnCards);
        list.add(mtn);

        // The operator list is attached only after every operator has its cards, so the country is
        // complete before it is registered below.
        liberia.setOperators(list);
        // Nothing here checks for duplicates. Calling this method twice adds a second Liberia
        // record to the shared registry list.
        CountryRegistry.countries.add(liberia);
    }

    /**
     * Builds Madagascar with a single operator, ORANGE MADAGASCAR. It has four cards valued 3,
     * 7.5, 15 and 30, with currency Euro, code EUR and rate 1.0.
     */
    public static void seedMadagascar(Context c) {
        Country madagascar = new Country(
                "Madagascar",
                "+261",
                "flags/Madagascar.png",
                "Euro",
                "EUR",
                1.0
        );

        List<Operator> list = new ArrayList<>();

        Operator orange = new Operator("ORANGE MADAGASCAR", "", "logos/orange.png", "");
        List<Product> orangeCards = new ArrayList<>();
        orangeCards.add(new Product((madagascar.getCurrency().equals("") ? "3 " + madagascar.getCurrency_code() : "3 " + madagascar.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (madagascar.getCurrency().equals("") ? "3 " + madagascar.getCurrency_code() : "3 " + madagascar.getCurrency()), Double.parseDouble("3")));
        // The amount string is parsed with Double.parseDouble, so a fractional value like "7.5"
        // becomes 7.5. The string must use a dot as the decimal separator and no grouping, or
        // parsing throws NumberFormatException and seeding stops.
        orangeCards.add(new Product((madagascar.getCurrency().equals("") ? "7.5 " + madagascar.getCurrency_code() : "7.5 " + madagascar.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (madagascar.getCurrency().equals("") ? "7.5 " + madagascar.getCurrency_code() : "7.5 " + madagascar.getCurrency()), Double.parseDouble("7.5")));
        orangeCards.add(new Product((madagascar.getCurrency().equals("") ? "15 " + madagascar.getCurrency_code() : "15 " + madagascar.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (madagascar.getCurrency().equals("") ? "15 " + madagascar.getCurrency_code() : "15 " + madagascar.getCurrency()), Double.parseDouble("15")));
        orangeCards.add(new Product((madagascar.getCurrency().equals("") ? "30 " + madagascar.getCurrency_code() : "30 " + madagascar.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (madagascar.getCurrency().equals("") ? "30 " + madagascar.getCurrency_code() : "30 " + madagascar.getCurrency()), Double.parseDouble("30")));
        orange.setCards(orangeCards);
        list.add(orange);

        madagascar.setOperators(list);
        // The country is appended to the shared registry only after its operator list is set, so
        // readers of the registry see the full set of operators. Repeated calls add duplicate
        // entries.
        CountryRegistry.countries.add(madagascar);
    }

    /**
     * Builds Malaysia with three operators. CELCOM and DIGI each offer 10, 30 and 50. MAXIS offers
     * 5, 10, 20, 30, 50, 60 and 100. The currency is "Ringgit de Malaisie", code MYR, rate
     * 0.242859.
     */
    public static void seedMalaysia(Context c) {
        Country malaysia = new Country(
                "Malaysia",
                "+60",
                "flags/Malaysia.png",
                "Ringgit de Malaisie",
                "MYR",
                0.242859
        );

        List<Operator> list = new ArrayList<>();

        // Unlike the Liberian and Madagascan operators, the Malaysian ones pass a non-empty second
        // argument ("13" here, "10" for DIGI, "12" for MAXIS). These values are passed through as
        // they stand.
        Operator celcom = new Operator("CELCOM MALAYSIA", "13", "logos/celcom.png", "");
        List<Product> celcomCards = new ArrayList<>();
        celcomCards.add(new Product((malaysia.getCurrency().equals("") ? "10 " + malaysia.getCurrency_code() : "10 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "10 " + malaysia.getCurrency_code() : "10 " + malaysia.getCurrency()), Double.parseDouble("10")));
        celcomCards.add(new Product((malaysia.getCurrency().equals("") ? "30 " + malaysia.getCurrency_code() : "30 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "30 " + malaysia.getCurrency_code() : "30 " + malaysia.getCurrency()), Double.parseDouble("30")));
        celcomCards.add(new Product((malaysia.getCurrency().equals("") ? "50 " + malaysia.getCurrency_code() : "50 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "50 " + malaysia.getCurrency_code() : "50 " + malaysia.getCurrency()), Double.parseDouble("50")));
        celcom.setCards(celcomCards);
        list.add(celcom);

        Operator digi = new Operator("DIGI MALAYSIA", "10", "logos/digi.png", "");
        List<Product> digiCards = new ArrayList<>();
        digiCards.add(new Product((malaysia.getCurrency().equals("") ? "10 " + malaysia.getCurrency_code() : "10 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "10 " + malaysia.getCurrency_code() : "10 " + malaysia.getCurrency()), Double.parseDouble("10")));
        digiCards.add(new Product((malaysia.getCurrency().equals("") ? "30 " + malaysia.getCurrency_code() : "30 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "30 " + malaysia.getCurrency_code() : "30 " + malaysia.getCurrency()), Double.parseDouble("30")));
        digiCards.add(new Product((malaysia.getCurrency().equals("") ? "50 " + malaysia.getCurrency_code() : "50 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "50 " + malaysia.getCurrency_code() : "50 " + malaysia.getCurrency()), Double.parseDouble("50")));
        digi.setCards(digiCards);
        list.add(digi);

        Operator maxis = new Operator("MAXIS MALAYSIA", "12", "logos/maxis.png", "");
        List<Product> maxisCards = new ArrayList<>();
        maxisCards.add(new Product((malaysia.getCurrency().equals("") ? "5 " + malaysia.getCurrency_code() : "5 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "5 " + malaysia.getCurrency_code() : "5 " + malaysia.getCurrency()), Double.parseDouble("5")));
        maxisCards.add(new Product((malaysia.getCurrency().equals("") ? "10 " + malaysia.getCurrency_code() : "10 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "10 " + malaysia.getCurrency_code() : "10 " + malaysia.getCurrency()), Double.parseDouble("10")));
        maxisCards.add(new Product((malaysia.getCurrency().equals("") ? "20 " + malaysia.getCurrency_code() : "20 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "20 " + malaysia.getCurrency_code() : "20 " + malaysia.getCurrency()), Double.parseDouble("20")));
        maxisCards.add(new Product((malaysia.getCurrency().equals("") ? "30 " + malaysia.getCurrency_code() : "30 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "30 " + malaysia.getCurrency_code() : "30 " + malaysia.getCurrency()), Double.parseDouble("30")));
        maxisCards.add(new Product((malaysia.getCurrency().equals("") ? "50 " + malaysia.getCurrency_code() : "50 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "50 " + malaysia.getCurrency_code() : "50 " + malaysia.getCurrency()), Double.parseDouble("50")));
        maxisCards.add(new Product((malaysia.getCurrency().equals("") ? "60 " + malaysia.getCurrency_code() : "60 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "60 " + malaysia.getCurrency_code() : "60 " + malaysia.getCurrency()), Double.parseDouble("60")));
        maxisCards.add(new Product((malaysia.getCurrency().equals("") ? "100 " + malaysia.getCurrency_code() : "100 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "100 " + malaysia.getCurrency_code() : "100 " + malaysia.getCurrency()), Double.parseDouble("100")));
        maxis.setCards(maxisCards);
        list.add(maxis);

        malaysia.setOperators(list);
        // This appends to the shared registry list with no duplicate check. The order in which the
        // seed methods are called decides where each country sits in that list.
        CountryRegistry.countries.add(malaysia);
    }
}
