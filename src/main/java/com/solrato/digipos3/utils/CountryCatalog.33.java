package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Static catalogue of the countries, operators and recharge cards the app offers; each load method
 * appends one country to DataStore.countries.
 */
public final class CountryCatalog {
    /**
     * Builds the Ghana country entry with its mobile operators and recharge cards and adds it to the country list.
     */
    public static void loadGhanaCountry(Context context) {
        // The currency name and code given here drive every card label below, so changing either
        // renames all Ghana cards at once.
        Country ghana = new Country("Ghana", "+233", "flags/Ghana.png", "Ghana Cedi", "GHS", 0.247023);
        // This list ends up holding all four operators of the country, not just the first one, and
        // the order of the adds below is the order they are listed in.
        List<Operator> airtelGhanaOperators = new ArrayList<>();
        Operator airtelGhana = new Operator("AIRTEL GHANA", "26", "logos/airtel.png", "");
        // Each operator gets its own fresh card list, so editing one operator's amounts never
        // changes another's.
        List<Product> airtelGhanaCards = new ArrayList<>();
        // The label uses the currency name when it is non-empty and falls back to the code
        // otherwise. For example, "7 " + "Ghana Cedi" gives "7 Ghana Cedi", and with an empty name
        // it gives "7 GHS". The description is the same text after the "Carte de Recharge de "
        // prefix. The price is parsed from the same digits as the label (7.0 here), so the two
        // must be edited together.
        airtelGhanaCards.add(new Product("7 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "7 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("7")));
        // Same pattern as the 7 card; the amounts run in ascending order, and that order is the
        // one the card list keeps.
        airtelGhanaCards.add(new Product("10 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "10 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("10")));
        airtelGhanaCards.add(new Product("11 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "11 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("11")));
        airtelGhanaCards.add(new Product("12 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "12 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("12")));
        airtelGhanaCards.add(new Product("15 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "15 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("15")));
        airtelGhanaCards.add(new Product("18 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "18 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("18")));
        airtelGhanaCards.add(new Product("20 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "20 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("20")));
        airtelGhanaCards.add(new Product("22 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "22 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("22")));
        airtelGhanaCards.add(new Product("25 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "25 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("25")));
        airtelGhanaCards.add(new Product("30 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "30 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("30")));
        airtelGhanaCards.add(new Product("40 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "40 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("40")));
        // The card list is attached only once it is complete.
        airtelGhana.setCards(airtelGhanaCards);
        // The first operator goes in first, so it heads the operator list.
        airtelGhanaOperators.add(airtelGhana);
        // Same eleven amounts, 7 to 40, as the previous operator.
        Operator mtnGhana = new Operator("MTN GHANA", "24 54", "logos/mtn.png", "");
        List<Product> mtnGhanaCards = new ArrayList<>();
        // The label, description and parsed price share the digits "7"; keep all three in step
        // when changing an amount.
        mtnGhanaCards.add(new Product("7 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "7 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("7")));
        mtnGhanaCards.add(new Product("10 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "10 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("10")));
        mtnGhanaCards.add(new Product("11 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "11 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("11")));
        mtnGhanaCards.add(new Product("12 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "12 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("12")));
        mtnGhanaCards.add(new Product("15 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "15 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("15")));
        mtnGhanaCards.add(new Product("18 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "18 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("18")));
        mtnGhanaCards.add(new Product("20 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "20 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("20")));
        mtnGhanaCards.add(new Product("22 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "22 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("22")));
        mtnGhanaCards.add(new Product("25 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "25 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("25")));
        mtnGhanaCards.add(new Product("30 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "30 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("30")));
        mtnGhanaCards.add(new Product("40 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "40 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("40")));
        mtnGhana.setCards(mtnGhanaCards);
        // Added to the shared operator list, after the previous operator.
        airtelGhanaOperators.add(mtnGhana);
        // Same eleven amounts, 7 to 40, as the two operators before it.
        Operator tigoGhana = new Operator("TIGO GHANA", "27 57", "logos/tigo.png", "");
        List<Product> tigoGhanaCards = new ArrayList<>();
        // The label, description and parsed price share the digits "7"; keep all three in step
        // when changing an amount.
        tigoGhanaCards.add(new Product("7 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "7 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("7")));
        tigoGhanaCards.add(new Product("10 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "10 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("10")));
        tigoGhanaCards.add(new Product("11 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "11 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("11")));
        tigoGhanaCards.add(new Product("12 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "12 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("12")));
        tigoGhanaCards.add(new Product("15 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "15 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("15")));
        tigoGhanaCards.add(new Product("18 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "18 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("18")));
        tigoGhanaCards.add(new Product("20 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "20 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("20")));
        tigoGhanaCards.add(new Product("22 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "22 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("22")));
        tigoGhanaCards.add(new Product("25 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "25 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("25")));
        tigoGhanaCards.add(new Product("30 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "30 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("30")));
        tigoGhanaCards.add(new Product("40 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "40 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("40")));
        tigoGhana.setCards(tigoGhanaCards);
        // Third entry in the shared operator list.
        airtelGhanaOperators.add(tigoGhana);
        // Unlike the other three operators, this one has twelve cards: it adds a 6 card ahead of
        // the shared 7 to 40 range.
        Operator vodaphoneGhana = new Operator("VODAFONE GHANA", "20 50", "logos/vodafone.png", "");
        List<Product> vodaphoneGhanaCards = new ArrayList<>();
        // The lowest amount of the country, 6, listed first so the card list stays in ascending
        // order.
        vodaphoneGhanaCards.add(new Product("6 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "6 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("6")));
        vodaphoneGhanaCards.add(new Product("7 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "7 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("7")));
        vodaphoneGhanaCards.add(new Product("10 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "10 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("10")));
        vodaphoneGhanaCards.add(new Product("11 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "11 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("11")));
        vodaphoneGhanaCards.add(new Product("12 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "12 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("12")));
        vodaphoneGhanaCards.add(new Product("15 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "15 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("15")));
        vodaphoneGhanaCards.add(new Product("18 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "18 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("18")));
        vodaphoneGhanaCards.add(new Product("20 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "20 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("20")));
        vodaphoneGhanaCards.add(new Product("22 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "22 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("22")));
        vodaphoneGhanaCards.add(new Product("25 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "25 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("25")));
        vodaphoneGhanaCards.add(new Product("30 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "30 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("30")));
        vodaphoneGhanaCards.add(new Product("40 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "40 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("40")));
        // Attached only after all twelve cards are in the list.
        vodaphoneGhana.setCards(vodaphoneGhanaCards);
        // Last operator added, so it is last in the country's operator list.
        airtelGhanaOperators.add(vodaphoneGhana);
        // Set only after all four operators are added, so the country never holds a partial
        // operator list.
        ghana.setOperators(airtelGhanaOperators);
        // Appended without any check for an existing Ghana entry; calling this method twice puts
        // two Ghana entries in the list.
        DataStore.countries.add(ghana);
    }
}
