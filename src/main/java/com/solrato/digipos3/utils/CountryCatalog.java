package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds static seeding code only; final and not meant to be subclassed, since it keeps no state of
 * its own.
 */
public final class CountryCatalog {

    /**
     * Builds the Honduras entry with its operators and recharge cards, then appends it to
     * CountryRegistry.countries. Nothing checks for an existing entry, so each call adds one more
     * Honduras.
     */
    public static void seedHonduras(Context context) {
        // The last argument is a rate tied to the USD code; card prices below stay in face value
        // and do not apply it.
        Country dHonduras = new Country("Honduras", "+504", "flags/Honduras.png",
                "Dollar des \u00e9tats-Unis",
                "USD", 0.791147);
        List<Operator> operatorsHonduras = new ArrayList<>();

        // The second argument differs per operator ("3" here, "9" for Tigo) and is kept as given.
        Operator claroHonduras = new Operator("CLARO HONDURAS", "3", "logos/claro.png","");

        List<Product> prodClaroHonduras = new ArrayList<>();

        // Label rule used for every card: the currency name is shown unless it is empty, in which
        // case the currency code is used instead. With the name set here, a label reads "3 Dollar
        // des états-Unis".
        if(dHonduras.getCurrency().equals(""))
            prodClaroHonduras.add(new Product("3 "+dHonduras.getCurrency_code(), context.getResources().getDrawable(
                    R.drawable.pimage), "Carte de Recharge de 3 "+dHonduras.getCurrency_code(), Double.parseDouble("3") ));
        else
            prodClaroHonduras.add(new Product("3 "+dHonduras.getCurrency(), context.getResources().getDrawable(
                    R.drawable.pimage), "Carte de Recharge de 3 "+dHonduras.getCurrency(), Double.parseDouble("3") ));

        if(dHonduras.getCurrency().equals(""))
            prodClaroHonduras.add(new Product("100 "+dHonduras.getCurrency_code(), context.getResources().getDrawable(
                    R.drawable.pimage), "Carte de Recharge de 100 "+dHonduras.getCurrency_code(), Double.parseDouble("100")));
        else
            prodClaroHonduras.add(new Product("100 "+dHonduras.getCurrency(), context.getResources().getDrawable(
                    R.drawable.pimage), "Carte de Recharge de 100 "+dHonduras.getCurrency(), Double.parseDouble("100")));

        // The card list must be filled before it is attached, since this list is what the operator
        // exposes.
        claroHonduras.setCards(prodClaroHonduras);

        operatorsHonduras.add(claroHonduras);

        Operator tigoHonduras = new Operator("TIGO HONDURAS","9","logos/tigo.png","");

        List<Product> prodTigoHonduras = new ArrayList<>();
        // Tigo cards are added in ascending face value (6 through 15), which is the order they
        // will be listed.
        if(dHonduras.getCurrency().equals(""))
            prodTigoHonduras.add(new Product("6 "+dHonduras.getCurrency_code(), context.getResources().getDrawable(
                    R.drawable.pimage), "Carte de Recharge de 6 "+dHonduras.getCurrency_code(), Double.parseDouble("6")));
        else
            prodTigoHonduras.add(new Product("6 "+dHonduras.getCurrency(), context.getResources().getDrawable(
                    R.drawable.pimage), "Carte de Recharge de 6 "+dHonduras.getCurrency(), Double.parseDouble("6")));

        if(dHonduras.getCurrency().equals(""))
            prodTigoHonduras.add(new Product("7 "+dHonduras.getCurrency_code(), context.getResources().getDrawable(
                    R.drawable.pimage), "Carte de Recharge de 7 "+dHonduras.getCurrency_code(), Double.parseDouble("7")));
        else
            prodTigoHonduras.add(new Product("7 "+dHonduras.getCurrency(), context.getResources().getDrawable(
                    R.drawable.pimage), "Carte de Recharge de 7 "+dHonduras.getCurrency(), Double.parseDouble("7")));

        if(dHonduras.getCurrency().equals(""))
            prodTigoHonduras.add(new Product("9 "+dHonduras.getCurrency_code(), context.getResources().getDrawable(
                    R.drawable.pimage), "Carte de Recharge de 9 "+dHonduras.getCurrency_code(), Double.parseDouble("9")));
        else
            prodTigoHonduras.add(new Product("9 "+dHonduras.getCurrency(), context.getResources().getDrawable(
                    R.drawable.pimage), "Carte de Recharge de 9 "+dHonduras.getCurrency(), Double.parseDouble("9")));

        if(dHonduras.getCurrency().equals(""))
            prodTigoHonduras.add(new Product("10 "+dHonduras.getCurrency_code(), context.getResources().getDrawable(
                    R.drawable.pimage), "Carte de Recharge de 10 "+dHonduras.getCurrency_code(), Double.parseDouble("10")));
        else
            prodTigoHonduras.add(new Product("10 "+dHonduras.getCurrency(), context.getResources().getDrawable(
                    R.drawable.pimage), "Carte de Recharge de 10 "+dHonduras.getCurrency(), Double.parseDouble("10")));

        if(dHonduras.getCurrency().equals(""))
            prodTigoHonduras.add(new Product("12 "+dHonduras.getCurrency_code(), context.getResources().getDrawable(
                    R.drawable.pimage), "Carte de Recharge de 12 "+dHonduras.getCurrency_code(), Double.parseDouble("12")));
        else
            prodTigoHonduras.add(new Product("12 "+dHonduras.getCurrency(), context.getResources().getDrawable(
                    R.drawable.pimage), "Carte de Recharge de 12 "+dHonduras.getCurrency(), Double.parseDouble("12")));

        if(dHonduras.getCurrency().equals(""))
            prodTigoHonduras.add(new Product("15 "+dHonduras.getCurrency_code(), context.getResources().getDrawable(
                    R.drawable.pimage), "Carte de Recharge de 15 "+dHonduras.getCurrency_code(), Double.parseDouble("15")));
        else
            prodTigoHonduras.add(new Product("15 "+dHonduras.getCurrency(), context.getResources().getDrawable(
                    R.drawable.pimage), "Carte de Recharge de 15 "+dHonduras.getCurrency(), Double.parseDouble("15")));

        tigoHonduras.setCards(prodTigoHonduras);
        operatorsHonduras.add(tigoHonduras);

        // Operators are attached in insertion order: Claro first, then Tigo.
        dHonduras.setOperators(operatorsHonduras);

        // The country joins the shared registry only after its operator list is complete, so
        // readers of the registry never see it without operators.
        CountryRegistry.countries.add(dHonduras);
    }

}
