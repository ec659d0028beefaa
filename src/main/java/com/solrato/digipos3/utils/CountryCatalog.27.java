package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

// Loaders that build the mobile top-up cards and operators for a few countries
// and register each country in the shared list.
public final class CountryCatalog {

    /**
     * Builds the Central African Republic entry with two operators and appends it to
     * AppUtils.countries. Nothing checks for an existing entry, so calling this twice registers
     * the country twice.
     */
    public static void loadCentralAfricanRepublic(final Context context) {
        List<Product> cards;
        Country country = new Country("Central African Republic","+236","flags/Central_African_Republic.png","Franc CFA","XAF",0.00152449);

        List<Operator> operators = new ArrayList<>();
        Operator operator_0 = new Operator("MOOV CENTRAL_AFRICAN_REPUBLIC","70","logos/moov.png","");

        // A fresh list is needed for every operator. Reusing the previous list would add the next
        // operator's cards to it, and those cards would show up under any operator that kept that
        // same list.
        cards = new ArrayList<>();

        // The label is the amount, a space and the currency name; only when the name is empty does
        // it fall back to the currency code. Here it gives "2000 Franc CFA". The amount appears
        // twice, once in the label and once in the parsed value, so a changed amount must be
        // edited in both places or the label and the value will disagree.
        String amount0 = "2000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        // Each card loads its own drawable from resources, so the context must be able to resolve
        // R.drawable.pimage when this runs.
        cards.add(new Product(amount0, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount0,Double.parseDouble("2000")));

        String amount1 = "3000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount1,Double.parseDouble("3000")));

        String amount2 = "4000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount2, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount2,Double.parseDouble("4000")));

        String amount3 = "5000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount3, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount3,Double.parseDouble("5000")));

        String amount4 = "6000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount4, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount4,Double.parseDouble("6000")));

        String amount5 = "10000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount5, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount5,Double.parseDouble("10000")));

        String amount6 = "20000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount6, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount6,Double.parseDouble("20000")));

        // Cards keep the order they were added here, which is ascending by amount.
        operator_0.setCards(cards);

        operators.add(operator_0);

        Operator operator_1 = new Operator("ORANGE CENTRAL_AFRICAN_REPUBLIC","72","logos/orange.png","");

        // A new list is made for this operator, so its four cards stay separate from MOOV's seven.
        cards = new ArrayList<>();

        String amount0_1 = "2000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount0_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount0_1,Double.parseDouble("2000")));

        String amount1_1 = "5000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount1_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount1_1,Double.parseDouble("5000")));

        String amount2_1 = "10000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount2_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount2_1,Double.parseDouble("10000")));

        String amount3_1 = "20000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount3_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount3_1,Double.parseDouble("20000")));

        operator_1.setCards(cards);

        operators.add(operator_1);

        // The operators are attached before the country is added, so the entry is already complete
        // when it appears in the shared list.
        country.setOperators(operators);
        // This appends to a shared static list. Countries appear in the order their loaders are
        // called.
        AppUtils.countries.add(country);
    }

    /**
     * Builds the Yemen entry with MTN and Sabafone and appends it to AppUtils.countries. Calling
     * it again adds a duplicate.
     */
    public static void loadYemen(final Context context) {
        List<Product> cards;
        // The currency name and the code are both "YER", so labels read like "1450 YER" whichever
        // branch is taken.
        Country country = new Country("Yemen","+967","flags/Yemen.png","YER","YER",0.00368236);

        List<Operator> operators = new ArrayList<>();
        Operator operator_0 = new Operator("MTN YEMEN","73","logos/mtn.png","");

        cards = new ArrayList<>();

        String amount0 = "1450"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount0, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount0,Double.parseDouble("1450")));

        String amount1 = "2900"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount1,Double.parseDouble("2900")));
        String amount2 = "5800"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount2, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount2,Double.parseDouble("5800")));
        String amount3 = "8700"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount3, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount3,Double.parseDouble("8700")));
        String amount4 = "11600"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount4, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount4,Double.parseDouble("11600")));

        operator_0.setCards(cards);

        operators.add(operator_0);

        Operator operator_1 = new Operator("SABAFONE YEMEN","71","logos/sabafone.png","");

        // Sabafone gets its own list, so MTN's five cards are not shared with it.
        cards = new ArrayList<>();

        String amount0_1 = "575"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount0_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount0_1,Double.parseDouble("575")));

        String amount1_1 = "1150"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount1_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount1_1,Double.parseDouble("1150")));

        String amount2_1 = "2300"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount2_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount2_1,Double.parseDouble("2300")));

        String amount3_1 = "3450"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount3_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount3_1,Double.parseDouble("3450")));

        String amount4_1 = "5750"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount4_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount4_1,Double.parseDouble("5750")));

        operator_1.setCards(cards);

        operators.add(operator_1);

        // The country is completed before it is registered, as in the other loaders.
        country.setOperators(operators);
        AppUtils.countries.add(country);
    }

    /**
     * Builds the Chile entry with three operators, Claro, Entel and Movistar, and appends it to
     * AppUtils.countries. There is no guard against a repeated call.
     */
    public static void loadChile(final Context context) {
        List<Product> cards;
        // Labels use the currency name, giving for example "10000 Peso chilien".
        Country country = new Country("Chile","+56","flags/Chile.png","Peso chilien","CLP",0.00132387);

        List<Operator> operators = new ArrayList<>();
        Operator operator_0 = new Operator("CLARO CHILE","110","logos/claro.png","");

        cards = new ArrayList<>();

        String amount0 = "10000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount0, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount0,Double.parseDouble("10000")));

        String amount1 = "15000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount1,Double.parseDouble("15000")));

        String amount2 = "25000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount2, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount2,Double.parseDouble("25000")));

        operator_0.setCards(cards);

        operators.add(operator_0);

        Operator operator_1 = new Operator("ENTEL CHILE","123","logos/entel.png","");

        // Each operator below starts its own card list, so a change to one operator's cards never
        // reaches another.
        cards = new ArrayList<>();

        String amount0_1 = "5"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount0_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount0_1,Double.parseDouble("5")));

        String amount1_1 = "40"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount1_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount1_1,Double.parseDouble("40")));

        operator_1.setCards(cards);

        operators.add(operator_1);

        Operator operator_2 = new Operator("MOVISTAR CHILE","181","logos/movistar.png","");

        // Movistar's list is built separately even though its amounts match Entel's, so either one
        // can be changed without affecting the other.
        cards = new ArrayList<>();

        String amount0_2 = "5"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount0_2, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount0_2,Double.parseDouble("5")));

        String amount1_2 = "40"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount1_2, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount1_2,Double.parseDouble("40")));

        operator_2.setCards(cards);

        operators.add(operator_2);

        country.setOperators(operators);
        // The country is appended last, after all three operators are attached.
        AppUtils.countries.add(country);
    }

}
