package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Static catalog holder; its only member builds one country and appends it to
 * CountryStore.countries, so each call adds another entry.
 */
public final class CountryCatalog {
    // Builds Ukraine with its mobile operators and their recharge cards, and registers it.
    public static void loadUkraineOperators(Context context) {
        // The last argument is kept on the Country as given; nothing in this method reads it, and
        // the card amounts below stay in local units.
        Country country = new Country("Ukraine", "+380","flags/Ukraine.png","Hryvnia", "UAH",0.0610575);
        // Filled in display order: ASTELIT, BEELINE, KYIVSTAR, MTS, UTEL, and attached to the
        // country only once all five are built.
        List<Operator> operators = new ArrayList<>();
        //ASTELIT UKRAINE
        Operator operator = new Operator("ASTELIT UKRAINE", "63 93", "logos/astelit.png", "");
        // Each operator gets its own list; reusing one list across operators would make later
        // setCards calls share the same cards.
        List<Product> recharges = new ArrayList<>();
        // Label reused for every card; it holds the amount, one space, and the currency name,
        // falling back to the currency code.
        String text;
        // An empty currency name falls back to the code, so the label reads "50 UAH" rather than
        // "50 " with a trailing space.
        if (country.getCurrency().equals(""))
            text = "50"+" "+country.getCurrency_code();
        else text = "50"+" "+country.getCurrency();
        // Name and price come from the same literal; changing one amount means editing the label
        // text and the parsed value together.
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("50")));
        if (country.getCurrency().equals(""))
            text = "70"+" "+country.getCurrency_code();
        else text = "70"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("70")));
        if (country.getCurrency().equals(""))
            text = "90"+" "+country.getCurrency_code();
        else text = "90"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("90")));
        if (country.getCurrency().equals(""))
            text = "95"+" "+country.getCurrency_code();
        else text = "95"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("95")));
        if (country.getCurrency().equals(""))
            text = "100"+" "+country.getCurrency_code();
        else text = "100"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("100")));
        if (country.getCurrency().equals(""))
            text = "150"+" "+country.getCurrency_code();
        else text = "150"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("150")));
        if (country.getCurrency().equals(""))
            text = "200"+" "+country.getCurrency_code();
        else text = "200"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("200")));
        if (country.getCurrency().equals(""))
            text = "250"+" "+country.getCurrency_code();
        else text = "250"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("250")));
        // The operator's cards are complete here; the list is not touched again after this call.
        operator.setCards(recharges);
        operators.add(operator);
        //BEELINE UKRAINE
        operator = new Operator("BEELINE UKRAINE", "68", "logos/beeline.png", "");
        // A fresh list, so BEELINE's cards never mix with ASTELIT's already-attached list.
        recharges = new ArrayList<>();
        if(country.getCurrency().equals(""))
            text = "50"+" "+country.getCurrency_code();
        else text = "50"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("50")));
        if(country.getCurrency().equals(""))
            text = "70"+" "+country.getCurrency_code();
        else text = "70"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("70")));
        if(country.getCurrency().equals(""))
            text = "90"+" "+country.getCurrency_code();
        else text = "90"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("90")));
        if(country.getCurrency().equals(""))
            text = "95"+" "+country.getCurrency_code();
        else text = "95"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("95")));
        if(country.getCurrency().equals(""))
            text = "100"+" "+country.getCurrency_code();
        else text = "100"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("100")));
        if(country.getCurrency().equals(""))
            text = "150"+" "+country.getCurrency_code();
        else text = "150"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("150")));
        if(country.getCurrency().equals(""))
            text = "200"+" "+country.getCurrency_code();
        else text = "200"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("200")));
        if(country.getCurrency().equals(""))
            text = "250"+" "+country.getCurrency_code();
        else text = "250"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("250")));
        operator.setCards(recharges);
        operators.add(operator);
        //KYIVSTAR UKRAINE
        operator = new Operator("KYIVSTAR UKRAINE", "67 96 97 98", "logos/kyivstar.png", "");
        // Fresh list; assigning to the old one after setCards would change cards already handed to
        // the previous operator.
        recharges = new ArrayList<>();
        if (country.getCurrency().equals(""))
            text = "50"+" "+country.getCurrency_code();
        else text = "50"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("50")));
        if(country.getCurrency().equals(""))
            text = "70"+" "+country.getCurrency_code();
        else text = "70"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("70")));
        if(country.getCurrency().equals(""))
            text = "90"+" "+country.getCurrency_code();
        else text = "90"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("90")));
        if(country.getCurrency().equals(""))
            text = "95"+" "+country.getCurrency_code();
        else text = "95"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("95")));
        if(country.getCurrency().equals(""))
            text = "100"+" "+country.getCurrency_code();
        else text = "100"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("100")));
        if(country.getCurrency().equals(""))
            text = "150"+" "+country.getCurrency_code();
        else text = "150"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("150")));
        if(country.getCurrency().equals(""))
            text = "200"+" "+country.getCurrency_code();
        else text = "200"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("200")));
        if(country.getCurrency().equals(""))
            text = "250"+" "+country.getCurrency_code();
        else text = "250"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("250")));
        operator.setCards(recharges);
        operators.add(operator);
        //MTS UKRAINE
        operator = new Operator("MTS UKRAINE", "66 95 99", "logos/mts.png", "");
        // Fresh list, for the same reason as for each earlier operator.
        recharges = new ArrayList<>();
        if (country.getCurrency().equals(""))
            text = "50"+" "+country.getCurrency_code();
        else text = "50"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("50")));
        if(country.getCurrency().equals(""))
            text = "70"+" "+country.getCurrency_code();
        else text = "70"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("70")));
        if(country.getCurrency().equals(""))
            text = "90"+" "+country.getCurrency_code();
        else text = "90"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("90")));
        if(country.getCurrency().equals(""))
            text = "95"+" "+country.getCurrency_code();
        else text = "95"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("95")));
        if(country.getCurrency().equals(""))
            text = "100"+" "+country.getCurrency_code();
        else text = "100"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("100")));
        if(country.getCurrency().equals(""))
            text = "150"+" "+country.getCurrency_code();
        else text = "150"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("150")));
        if(country.getCurrency().equals(""))
            text = "200"+" "+country.getCurrency_code();
        else text = "200"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("200")));
        if(country.getCurrency().equals(""))
            text = "250"+" "+country.getCurrency_code();
        else text = "250"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("250")));
        operator.setCards(recharges);
        operators.add(operator);
        //UTEL UKRAINE
        operator = new Operator("UTEL UKRAINE", "", "logos/utel.png", "");
        // Fresh list, for the same reason as for each earlier operator.
        recharges = new ArrayList<>();
        if (country.getCurrency().equals(""))
            text = "50"+" "+country.getCurrency_code();
        else text = "50"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("50")));
        if(country.getCurrency().equals(""))
            text = "70"+" "+country.getCurrency_code();
        else text = "70"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("70")));
        if(country.getCurrency().equals(""))
            text = "90"+" "+country.getCurrency_code();
        else text = "90"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("90")));
        if(country.getCurrency().equals(""))
            text = "95"+" "+country.getCurrency_code();
        else text = "95"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("95")));
        if(country.getCurrency().equals(""))
            text = "100"+" "+country.getCurrency_code();
        else text = "100"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("100")));
        if(country.getCurrency().equals(""))
            text = "150"+" "+country.getCurrency_code();
        else text = "150"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("150")));
        if(country.getCurrency().equals(""))
            text = "200"+" "+country.getCurrency_code();
        else text = "200"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("200")));
        if(country.getCurrency().equals(""))
            text = "250"+" "+country.getCurrency_code();
        else text = "250"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("250")));
        operator.setCards(recharges);
        operators.add(operator);
        // Set only after all five operators are added, so the country never holds a partial list.
        country.setOperators(operators);
        // No duplicate check; a second call registers a second Ukraine entry with its own copies
        // of all five operators.
        CountryStore.countries.add(country);
    }
}
