package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds catalog entries one country at a time. Each method creates a fresh Country with a single
 * operator and its recharge cards, then appends it to the shared CountryRegistry.countries list.
 */
public final class CountryCatalog {

    public static void addCongoCards(Context mContext) {
        Country country7 = new Country("Congo", "+242", "flags/Congo_Brazzaville.png",
                "Franc CFA", "XAF", 0.00152449);
        List<Operator> operators7 = new ArrayList<>();
        Operator operator7_1 = new Operator("MTN CONGO", "6", "logos/mtn.png", "");
        // Cards are appended in ascending amount order, and the list keeps that order once it is
        // attached to the operator.
        List<Product> cards7_1 = new ArrayList<>();

        String N;
        // The label falls back to the currency code only when the currency name is empty. For
        // example, with "Franc CFA" the label is "2000 Franc CFA" and the description is "Carte de
        // Recharge de 2000 Franc CFA". With an empty name it would be "2000 XAF".
        if (country7.getCurrency().equals(""))
            N = "2000" + " " + country7.getCurrency_code();
        else N = "2000" + " " + country7.getCurrency();
        // The amount string appears twice: once in the label and once in parseDouble. Both copies
        // must be edited together, or the shown text will disagree with the numeric value (here
        // 2000.0).
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("2000")));
        if (country7.getCurrency().equals(""))
            N = "2500" + " " + country7.getCurrency_code();
        else N = "2500" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("2500")));
        if (country7.getCurrency().equals(""))
            N = "2600" + " " + country7.getCurrency_code();
        else N = "2600" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("2600")));
        if (country7.getCurrency().equals(""))
            N = "4000" + " " + country7.getCurrency_code();
        else N = "4000" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("4000")));
        if (country7.getCurrency().equals(""))
            N = "4400" + " " + country7.getCurrency_code();
        else N = "4400" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("4400")));
        if (country7.getCurrency().equals(""))
            N = "5000" + " " + country7.getCurrency_code();
        else N = "5000" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("5000")));
        if (country7.getCurrency().equals(""))
            N = "5400" + " " + country7.getCurrency_code();
        else N = "5400" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("5400")));
        if (country7.getCurrency().equals(""))
            N = "6000" + " " + country7.getCurrency_code();
        else N = "6000" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("6000")));
        if (country7.getCurrency().equals(""))
            N = "8400" + " " + country7.getCurrency_code();
        else N = "8400" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("8400")));
        if (country7.getCurrency().equals(""))
            N = "8500" + " " + country7.getCurrency_code();
        else N = "8500" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("8500")));
        if (country7.getCurrency().equals(""))
            N = "8800" + " " + country7.getCurrency_code();
        else N = "8800" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("8800")));
        if (country7.getCurrency().equals(""))
            N = "10000" + " " + country7.getCurrency_code();
        else N = "10000" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("10000")));
        if (country7.getCurrency().equals(""))
            N = "20000" + " " + country7.getCurrency_code();
        else N = "20000" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("20000")));
        // The card list is attached before the operator is added to the country's operator list.
        // The country therefore receives a fully populated operator.
        operator7_1.setCards(cards7_1);
        operators7.add(operator7_1);
        country7.setOperators(operators7);
        // The country is registered only after its operators and cards are attached, so the
        // registry never receives a half-built entry. Calling this method twice appends a second
        // Congo entry rather than replacing the first.
        CountryRegistry.countries.add(country7);
    }

    /**
     * Follows the same build-then-register pattern as the Congo method, with small whole-dollar
     * amounts.
     */
    public static void addCostaRicaCards(Context mContext) {
        Country country7 = new Country("Costa Rica", "+506", "flags/Costa_Rica.png",
                "Dollar", "USD", 0.791147);
        List<Operator> operators7 = new ArrayList<>();
        Operator operator7_1 = new Operator("KOLBI_ICE COSTA_RICA ", "8", "logos/kolbi.png", "");
        List<Product> cards7_1 = new ArrayList<>();

        String N;
        // The "USD" code is used only if the currency name "Dollar" comes back empty. Otherwise a
        // card reads "3 Dollar", with a value of 3.0.
        if (country7.getCurrency().equals(""))
            N = "3" + " " + country7.getCurrency_code();
        else N = "3" + " " + country7.getCurrency();
        // A new drawable is fetched from resources for every product rather than shared between
        // them.
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("3")));
        if (country7.getCurrency().equals(""))
            N = "4" + " " + country7.getCurrency_code();
        else N = "4" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("4")));
        if (country7.getCurrency().equals(""))
            N = "5" + " " + country7.getCurrency_code();
        else N = "5" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("5")));
        if (country7.getCurrency().equals(""))
            N = "6" + " " + country7.getCurrency_code();
        else N = "6" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("6")));
        if (country7.getCurrency().equals(""))
            N = "7" + " " + country7.getCurrency_code();
        else N = "7" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("7")));
        if (country7.getCurrency().equals(""))
            N = "8" + " " + country7.getCurrency_code();
        else N = "8" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("8")));
        if (country7.getCurrency().equals(""))
            N = "9" + " " + country7.getCurrency_code();
        else N = "9" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("9")));
        if (country7.getCurrency().equals(""))
            N = "10" + " " + country7.getCurrency_code();
        else N = "10" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("10")));
        if (country7.getCurrency().equals(""))
            N = "11" + " " + country7.getCurrency_code();
        else N = "11" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("11")));
        if (country7.getCurrency().equals(""))
            N = "12" + " " + country7.getCurrency_code();
        else N = "12" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("12")));
        if (country7.getCurrency().equals(""))
            N = "13" + " " + country7.getCurrency_code();
        else N = "13" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("13")));
        if (country7.getCurrency().equals(""))
            N = "14" + " " + country7.getCurrency_code();
        else N = "14" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("14")));
        // The amounts are exactly those listed, so 15 is not among them. Adding a value means
        // inserting a new label and parse pair at the matching position.
        if (country7.getCurrency().equals(""))
            N = "16" + " " + country7.getCurrency_code();
        else N = "16" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("16")));
        if (country7.getCurrency().equals(""))
            N = "17" + " " + country7.getCurrency_code();
        else N = "17" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("17")));
        if (country7.getCurrency().equals(""))
            N = "18" + " " + country7.getCurrency_code();
        else N = "18" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("18")));

        operator7_1.setCards(cards7_1);
        operators7.add(operator7_1);
        country7.setOperators(operators7);
        // Like the other methods, this appends unconditionally, so repeated calls produce
        // duplicate Costa Rica entries.
        CountryRegistry.countries.add(country7);

    }

    /**
     * Registers Cuba with one operator that offers only two card amounts.
     */
    public static void addCubaCards(Context mContext) {
        Country country7 = new Country("Cuba", "+53", "flags/Cuba.png",
                "Peso cubain convertible", "CUC", 0.791013);
        List<Operator> operators7 = new ArrayList<>();
        Operator operator7_1 = new Operator("CUBACEL CUBA", "5", "logos/cubacel.png", "");
        List<Product> cards7_1 = new ArrayList<>();

        String N;
        // If the currency name is empty, the label uses "CUC". Otherwise it reads "10 Peso cubain
        // convertible", valued at 10.0.
        if (country7.getCurrency().equals(""))
            N = "10" + " " + country7.getCurrency_code();
        else N = "10" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("10")));
        if (country7.getCurrency().equals(""))
            N = "50" + " " + country7.getCurrency_code();
        else N = "50" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("50")));
        operator7_1.setCards(cards7_1);
        operators7.add(operator7_1);
        country7.setOperators(operators7);
        // Appends to the shared registry. Each call adds a new Cuba entry.
        CountryRegistry.countries.add(country7);
    }

}
