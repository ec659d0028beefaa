package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds hard-coded countries, each with its operators and recharge cards, and appends them to
 * CountryRegistry.countries. Every card reads a drawable through the given Context, so a Context
 * with usable resources is required.
 */
public final class CountryCatalog {

    /**
     * Registers Tanzania with three operators. The cards are listed in ascending face value, and
     * the same value can appear under several operators.
     */
    public static void addTanzania(Context context) {
        Country country = new Country("Tanzania", "+255", "flags/Tanzania.png", "Shilling de Tanzanie", "TZS", 0.000471819);
        List<Operator> operators = new ArrayList<>();

        // The second argument holds space-separated number prefixes for one operator, such as "75
        // 76" below.
        Operator op = new Operator("TIGO TANZANIA", "71", "logos/tigo.png", "");
        List<Product> cards = new ArrayList<>();
        // Each label uses the currency name when it is non-empty and falls back to the ISO code
        // only when the name is exactly "". With the values above this gives "10000 Shilling de
        // Tanzanie" and the description "Carte de Recharge de 10000 Shilling de Tanzanie". The
        // amount is parsed from the same digit string as the label, so both literals must be
        // edited together or the shown value and the price will differ.
        cards.add(new Product(country.getCurrency().equals("") ? "10000" + " " + country.getCurrency_code() : "10000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "10000" + " " + country.getCurrency_code() : "10000" + " " + country.getCurrency()), Double.parseDouble("10000")));
        cards.add(new Product(country.getCurrency().equals("") ? "20000" + " " + country.getCurrency_code() : "20000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "20000" + " " + country.getCurrency_code() : "20000" + " " + country.getCurrency()), Double.parseDouble("20000")));
        cards.add(new Product(country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency()), Double.parseDouble("50000")));
        op.setCards(cards);
        operators.add(op);

        // Reassigning op is safe only because the previous operator was already added to
        // operators. Moving this line above that add would drop it.
        op = new Operator("VODACOM TANZANIA", "75 76", "logos/vodacom.png", "");
        // A fresh list is needed for each operator. Clearing and reusing the previous list would
        // make every operator share, and overwrite, the same cards.
        cards = new ArrayList<>();
        cards.add(new Product(country.getCurrency().equals("") ? "5000" + " " + country.getCurrency_code() : "5000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "5000" + " " + country.getCurrency_code() : "5000" + " " + country.getCurrency()), Double.parseDouble("5000")));
        cards.add(new Product(country.getCurrency().equals("") ? "7000" + " " + country.getCurrency_code() : "7000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "7000" + " " + country.getCurrency_code() : "7000" + " " + country.getCurrency()), Double.parseDouble("7000")));
        cards.add(new Product(country.getCurrency().equals("") ? "10000" + " " + country.getCurrency_code() : "10000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "10000" + " " + country.getCurrency_code() : "10000" + " " + country.getCurrency()), Double.parseDouble("10000")));
        cards.add(new Product(country.getCurrency().equals("") ? "20000" + " " + country.getCurrency_code() : "20000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "20000" + " " + country.getCurrency_code() : "20000" + " " + country.getCurrency()), Double.parseDouble("20000")));
        cards.add(new Product(country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency()), Double.parseDouble("50000")));
        cards.add(new Product(country.getCurrency().equals("") ? "100000" + " " + country.getCurrency_code() : "100000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "100000" + " " + country.getCurrency_code() : "100000" + " " + country.getCurrency()), Double.parseDouble("100000")));
        op.setCards(cards);
        operators.add(op);

        op = new Operator("ZANTEL TANZANIA", "77", "logos/zantel.png", "");
        cards = new ArrayList<>();
        cards.add(new Product(country.getCurrency().equals("") ? "5000" + " " + country.getCurrency_code() : "5000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "5000" + " " + country.getCurrency_code() : "5000" + " " + country.getCurrency()), Double.parseDouble("5000")));
        cards.add(new Product(country.getCurrency().equals("") ? "7000" + " " + country.getCurrency_code() : "7000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "7000" + " " + country.getCurrency_code() : "7000" + " " + country.getCurrency()), Double.parseDouble("7000")));
        cards.add(new Product(country.getCurrency().equals("") ? "10000" + " " + country.getCurrency_code() : "10000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "10000" + " " + country.getCurrency_code() : "10000" + " " + country.getCurrency()), Double.parseDouble("10000")));
        cards.add(new Product(country.getCurrency().equals("") ? "20000" + " " + country.getCurrency_code() : "20000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "20000" + " " + country.getCurrency_code() : "20000" + " " + country.getCurrency()), Double.parseDouble("20000")));
        cards.add(new Product(country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency()), Double.parseDouble("50000")));
        cards.add(new Product(country.getCurrency().equals("") ? "100000" + " " + country.getCurrency_code() : "100000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "100000" + " " + country.getCurrency_code() : "100000" + " " + country.getCurrency()), Double.parseDouble("100000")));
        op.setCards(cards);
        operators.add(op);

        // Operators keep insertion order: TIGO, then VODACOM, then ZANTEL.
        country.setOperators(operators);
        // This appends with no check for an existing entry, so calling the method twice registers
        // Tanzania twice. The operators must be attached before this call, because the registry
        // receives the same object.
        CountryRegistry.countries.add(country);
    }

    /**
     * Registers Albania with two operators, following the same card layout as Tanzania.
     */
    public static void addAlbania(Context context) {
        Country country = new Country("Albania", "+355", "flags/Albania.png", "Lek albanais", "ALL", 0.00715084);
        List<Operator> operators = new ArrayList<>();

        Operator op = new Operator("EAGLE ALBANIA", "67", "logos/eagle.png", "");
        List<Product> cards = new ArrayList<>();
        cards.add(new Product(country.getCurrency().equals("") ? "5" + " " + country.getCurrency_code() : "5" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "5" + " " + country.getCurrency_code() : "5" + " " + country.getCurrency()), Double.parseDouble("5")));
        cards.add(new Product(country.getCurrency().equals("") ? "50" + " " + country.getCurrency_code() : "50" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "50" + " " + country.getCurrency_code() : "50" + " " + country.getCurrency()), Double.parseDouble("50")));
        op.setCards(cards);
        operators.add(op);

        op = new Operator("VODAFONE ALBANIA", "69", "logos/vodafone.png", "");
        cards = new ArrayList<>();
        // Face values here are whole lek amounts in the same label format, for example "300 Lek
        // albanais".
        cards.add(new Product(country.getCurrency().equals("") ? "300" + " " + country.getCurrency_code() : "300" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "300" + " " + country.getCurrency_code() : "300" + " " + country.getCurrency()), Double.parseDouble("300")));
        cards.add(new Product(country.getCurrency().equals("") ? "400" + " " + country.getCurrency_code() : "400" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "400" + " " + country.getCurrency_code() : "400" + " " + country.getCurrency()), Double.parseDouble("400")));
        cards.add(new Product(country.getCurrency().equals("") ? "400" + " " + country.getCurrency_code() : "400" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "400" + " " + country.getCurrency_code() : "400" + " " + country.getCurrency()), Double.parseDouble("400")));
        op.setCards(cards);
        operators.add(op);

        country.setOperators(operators);
        CountryRegistry.countries.add(country);
    }
}
