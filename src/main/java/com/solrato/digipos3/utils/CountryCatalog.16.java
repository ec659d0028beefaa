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
     * Builds Thailand with three operators and their fixed top-up amounts, then registers it. The
     * Context is used only to load the shared product drawable.
     */
    public static void addThailandOperators(Context context) {
        Country thailand = new Country("Thailand", "+66","flags/Thailand.png", "Baht", "THB", 0.0243742);
        List<Operator> operators = new ArrayList<>();


        // Operators are named and given a logo path inside the assets tree. The second and fourth
        // arguments are empty strings for AIS.
        Operator ais = new Operator("AIS_GSM THAILAND", "", "logos/ais.png", "");
        List<Product> ais_cards = new ArrayList<>();
        // The label falls back to the currency code only when getCurrency() returns an exact empty
        // string; a blank of spaces still uses the currency name. The description repeats the same
        // label after the "Carte de Recharge de " prefix. The price comes from parsing the same
        // literal, so a changed amount must be edited in all five places on the line or the label
        // and price will disagree. For example, "50" gives the price 50.0.
        ais_cards.add(new Product((thailand.getCurrency().equals("") ? "50" + " " + thailand.getCurrency_code() : "50" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "50" + " " + thailand.getCurrency_code() : "50" + " " + thailand.getCurrency())), Double.parseDouble("50")));
        ais_cards.add(new Product((thailand.getCurrency().equals("") ? "100" + " " + thailand.getCurrency_code() : "100" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "100" + " " + thailand.getCurrency_code() : "100" + " " + thailand.getCurrency())), Double.parseDouble("100")));
        ais_cards.add(new Product((thailand.getCurrency().equals("") ? "150" + " " + thailand.getCurrency_code() : "150" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "150" + " " + thailand.getCurrency_code() : "150" + " " + thailand.getCurrency())), Double.parseDouble("150")));
        ais_cards.add(new Product((thailand.getCurrency().equals("") ? "300" + " " + thailand.getCurrency_code() : "300" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "300" + " " + thailand.getCurrency_code() : "300" + " " + thailand.getCurrency())), Double.parseDouble("300")));
        ais_cards.add(new Product((thailand.getCurrency().equals("") ? "500" + " " + thailand.getCurrency_code() : "500" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "500" + " " + thailand.getCurrency_code() : "500" + " " + thailand.getCurrency())), Double.parseDouble("500")));
        // The card list keeps insertion order and nothing here sorts it, so the products appear in
        // the order they are added. For AIS that is ascending amounts, from 50 to 500.
        ais.setCards(ais_cards);
        operators.add(ais);

        Operator dtac = new Operator("DTAC THAILAND", "", "logos/dtac.png", "");
        List<Product> dtac_cards = new ArrayList<>();
        // Each Product gets its own getDrawable call on the same resource id, R.drawable.pimage.
        // Every card in this file shows that one image.
        dtac_cards.add(new Product((thailand.getCurrency().equals("") ? "100" + " " + thailand.getCurrency_code() : "100" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "100" + " " + thailand.getCurrency_code() : "100" + " " + thailand.getCurrency())), Double.parseDouble("100")));
        dtac_cards.add(new Product((thailand.getCurrency().equals("") ? "200" + " " + thailand.getCurrency_code() : "200" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "200" + " " + thailand.getCurrency_code() : "200" + " " + thailand.getCurrency())), Double.parseDouble("200")));
        dtac_cards.add(new Product((thailand.getCurrency().equals("") ? "300" + " " + thailand.getCurrency_code() : "300" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "300" + " " + thailand.getCurrency_code() : "300" + " " + thailand.getCurrency())), Double.parseDouble("300")));
        dtac_cards.add(new Product((thailand.getCurrency().equals("") ? "500" + " " + thailand.getCurrency_code() : "500" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "500" + " " + thailand.getCurrency_code() : "500" + " " + thailand.getCurrency())), Double.parseDouble("500")));
        dtac_cards.add(new Product((thailand.getCurrency().equals("") ? "800" + " " + thailand.getCurrency_code() : "800" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "800" + " " + thailand.getCurrency_code() : "800" + " " + thailand.getCurrency())), Double.parseDouble("800")));
        dtac.setCards(dtac_cards);
        operators.add(dtac);

        Operator true_move = new Operator("TRUE_MOVE THAILAN", "", "logos/truemove.png", "");
        List<Product> true_move_cards = new ArrayList<>();
        true_move_cards.add(new Product((thailand.getCurrency().equals("") ? "100" + " " + thailand.getCurrency_code() : "100" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "100" + " " + thailand.getCurrency_code() : "100" + " " + thailand.getCurrency())), Double.parseDouble("100")));
        true_move_cards.add(new Product((thailand.getCurrency().equals("") ? "150" + " " + thailand.getCurrency_code() : "150" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "150" + " " + thailand.getCurrency_code() : "150" + " " + thailand.getCurrency())), Double.parseDouble("150")));
        true_move_cards.add(new Product((thailand.getCurrency().equals("") ? "200" + " " + thailand.getCurrency_code() : "200" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "200" + " " + thailand.getCurrency_code() : "200" + " " + thailand.getCurrency())), Double.parseDouble("200")));
        true_move_cards.add(new Product((thailand.getCurrency().equals("") ? "300" + " " + thailand.getCurrency_code() : "300" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "300" + " " + thailand.getCurrency_code() : "300" + " " + thailand.getCurrency())), Double.parseDouble("300")));
        true_move_cards.add(new Product((thailand.getCurrency().equals("") ? "500" + " " + thailand.getCurrency_code() : "500" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "500" + " " + thailand.getCurrency_code() : "500" + " " + thailand.getCurrency())), Double.parseDouble("500")));
        true_move_cards.add(new Product((thailand.getCurrency().equals("") ? "800" + " " + thailand.getCurrency_code() : "800" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "800" + " " + thailand.getCurrency_code() : "800" + " " + thailand.getCurrency())), Double.parseDouble("800")));
        true_move_cards.add(new Product((thailand.getCurrency().equals("") ? "1000" + " " + thailand.getCurrency_code() : "1000" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "1000" + " " + thailand.getCurrency_code() : "1000" + " " + thailand.getCurrency())), Double.parseDouble("1000")));
        true_move_cards.add(new Product((thailand.getCurrency().equals("") ? "1500" + " " + thailand.getCurrency_code() : "1500" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "1500" + " " + thailand.getCurrency_code() : "1500" + " " + thailand.getCurrency())), Double.parseDouble("1500")));
        true_move.setCards(true_move_cards);
        operators.add(true_move);

        // The operators list is handed to the country only after every operator has its cards set.
        // Code reading the country sees the lists in the order built here: AIS, DTAC, then
        // TRUE_MOVE.
        thailand.setOperators(operators);
        // The country is appended to the shared CountryRegistry.countries list and nothing here
        // checks for an earlier entry, so calling this method twice lists Thailand twice. It also
        // adds on each call without clearing, so the caller decides when the registry is filled.
        CountryRegistry.countries.add(thailand);
    }

    /**
     * Builds Argentina with two operators and registers it. It follows the same construction rules
     * as the Thailand method.
     */
    public static void addArgentinaOperators(Context context) {
        Country argentina = new Country("Argentina", "+54", "flags/Argentina.png", "Peso argentin", "ARS", 0.0937278);
        List<Operator> operators = new ArrayList<>();

        Operator claro = new Operator("CLARO ARGENTINA", "", "logos/claro.png", "");
        List<Product> claro_cards = new ArrayList<>();
        // Each product line follows the same pattern as in Thailand. The label, the description
        // and the parsed price all repeat the literal amount and must change together.
        claro_cards.add(new Product((argentina.getCurrency().equals("") ? "20" + " " + argentina.getCurrency_code() : "20" + " " + argentina.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((argentina.getCurrency().equals("") ? "20" + " " + argentina.getCurrency_code() : "20" + " " + argentina.getCurrency())), Double.parseDouble("20")));
        claro_cards.add(new Product((argentina.getCurrency().equals("") ? "30" + " " + argentina.getCurrency_code() : "30" + " " + argentina.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((argentina.getCurrency().equals("") ? "30" + " " + argentina.getCurrency_code() : "30" + " " + argentina.getCurrency())), Double.parseDouble("30")));
        claro_cards.add(new Product((argentina.getCurrency().equals("") ? "40" + " " + argentina.getCurrency_code() : "40" + " " + argentina.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((argentina.getCurrency().equals("") ? "40" + " " + argentina.getCurrency_code() : "40" + " " + argentina.getCurrency())), Double.parseDouble("40")));
        claro_cards.add(new Product((argentina.getCurrency().equals("") ? "50" + " " + argentina.getCurrency_code() : "50" + " " + argentina.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((argentina.getCurrency().equals("") ? "50" + " " + argentina.getCurrency_code() : "50" + " " + argentina.getCurrency())), Double.parseDouble("50")));
        claro_cards.add(new Product((argentina.getCurrency().equals("") ? "100" + " " + argentina.getCurrency_code() : "100" + " " + argentina.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((argentina.getCurrency().equals("") ? "100" + " " + argentina.getCurrency_code() : "100" + " " + argentina.getCurrency())), Double.parseDouble("100")));
        claro.setCards(claro_cards);
        operators.add(claro);

        Operator movistar = new Operator("MOVISTAR ARGENTINA", "", "logos/movistar.png", "");
        List<Product> movistar_cards = new ArrayList<>();
        // Insertion order is kept for this list too, so 2 comes before 70.
        movistar_cards.add(new Product((argentina.getCurrency().equals("") ? "2" + " " + argentina.getCurrency_code() : "2" + " " + argentina.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((argentina.getCurrency().equals("") ? "2" + " " + argentina.getCurrency_code() : "2" + " " + argentina.getCurrency())), Double.parseDouble("2")));
        movistar_cards.add(new Product((argentina.getCurrency().equals("") ? "70" + " " + argentina.getCurrency_code() : "70" + " " + argentina.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((argentina.getCurrency().equals("") ? "70" + " " + argentina.getCurrency_code() : "70" + " " + argentina.getCurrency())), Double.parseDouble("70")));
        movistar.setCards(movistar_cards);
        operators.add(movistar);

        argentina.setOperators(operators);
        // Same rule as the other countries: each call appends another Argentina entry to
        // CountryRegistry.countries, with no duplicate check.
        CountryRegistry.countries.add(argentina);
    }

    /**
     * Builds Togo with a single operator and registers it. It follows the same construction rules
     * as the Thailand method.
     */
    public static void addTogoOperators(Context context) {
        Country togo = new Country("Togo", "+228", "flags/Togo.png", "Franc CFA", "XOF", 0.00152449);
        List<Operator> operators = new ArrayList<>();

        // This is the only operator in this file built with a non-empty second argument. The other
        // operators here all pass "" in that position.
        Operator moov = new Operator("MOOV TOGO", "97 98 99", "logos/moov.png", "");
        List<Product> moov_cards = new ArrayList<>();
        // The amount literals here are parsed with Double.parseDouble, so "10000" becomes 10000.0.
        // The label shows the literal text as written, with no grouping separators.
        moov_cards.add(new Product((togo.getCurrency().equals("") ? "1000" + " " + togo.getCurrency_code() : "1000" + " " + togo.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((togo.getCurrency().equals("") ? "1000" + " " + togo.getCurrency_code() : "1000" + " " + togo.getCurrency())), Double.parseDouble("1000")));
        moov_cards.add(new Product((togo.getCurrency().equals("") ? "2000" + " " + togo.getCurrency_code() : "2000" + " " + togo.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((togo.getCurrency().equals("") ? "2000" + " " + togo.getCurrency_code() : "2000" + " " + togo.getCurrency())), Double.parseDouble("2000")));
        moov_cards.add(new Product((togo.getCurrency().equals("") ? "3000" + " " + togo.getCurrency_code() : "3000" + " " + togo.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((togo.getCurrency().equals("") ? "3000" + " " + togo.getCurrency_code() : "3000" + " " + togo.getCurrency())), Double.parseDouble("3000")));
        moov_cards.add(new Product((togo.getCurrency().equals("") ? "5000" + " " + togo.getCurrency_code() : "5000" + " " + togo.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((togo.getCurrency().equals("") ? "5000" + " " + togo.getCurrency_code() : "5000" + " " + togo.getCurrency())), Double.parseDouble("5000")));
        moov_cards.add(new Product((togo.getCurrency().equals("") ? "10000" + " " + togo.getCurrency_code() : "10000" + " " + togo.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((togo.getCurrency().equals("") ? "10000" + " " + togo.getCurrency_code() : "10000" + " " + togo.getCurrency())), Double.parseDouble("10000")));
        moov_cards.add(new Product((togo.getCurrency().equals("") ? "15000" + " " + togo.getCurrency_code() : "15000" + " " + togo.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((togo.getCurrency().equals("") ? "15000" + " " + togo.getCurrency_code() : "15000" + " " + togo.getCurrency())), Double.parseDouble("15000")));
        moov_cards.add(new Product((togo.getCurrency().equals("") ? "20000" + " " + togo.getCurrency_code() : "20000" + " " + togo.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((togo.getCurrency().equals("") ? "20000" + " " + togo.getCurrency_code() : "20000" + " " + togo.getCurrency())), Double.parseDouble("20000")));
        moov.setCards(moov_cards);
        operators.add(moov);

        togo.setOperators(operators);
        // Same rule as the other countries: each call appends another Togo entry to
        // CountryRegistry.countries, with no duplicate check.
        CountryRegistry.countries.add(togo);
    }

}
