package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the fixed per-country catalogue of operators and recharge cards and appends each country
 * to CountryRegistry.countries; nothing here checks for an existing entry, so calling a loader
 * twice adds the country twice.
 */
public final class CountryCatalog {

    public static void loadSenegal(Context context) {
        // The last argument is kept per country alongside the currency code; every card price in
        // this method is expressed in that currency, not converted.
        Country senegal = new Country("Senegal", "+221","flags/Senegal.png", "Franc CFA", "XOF", 0.00152449);
        {
            List<Operator> operators = new ArrayList<>();
            Operator orange = new Operator("ORANGE SENEGAL", "77", "logos/orange.png", "");
            {

                List<Product> products = new ArrayList<>();
                // The label falls back to the currency code only when the currency name is exactly
                // empty, so here it reads "4920 Franc CFA"; a null name would throw instead of
                // falling back.
                String name = "4920" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                // The price is parsed from the same literal as the label, so the two must be
                // edited together or the shown name and the charged amount will disagree.
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("4920")));

                name = "9840" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("9840")));

                name = "19680" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("19680")));
                // Cards are attached before the operator joins the list, and operators before the
                // country joins the registry, so the country is only ever registered with its full
                // catalogue.
                orange.setCards(products);
            }
            operators.add(orange);

            Operator tigo = new Operator("TIGO SENEGAL", "76", "logos/tigo.png", "");
            {
                List<Product> products = new ArrayList<>();

                // This list keeps ascending order by amount; whatever renders it gets that order
                // as written.
                String name = "2000" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("2000")));

                name = "3000" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("3000")));

                name = "3500" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("3500")));

                // 4920 and 9840 also appear under the first operator; the lists are separate, so a
                // shared amount yields two distinct products with identical names.
                name = "4920" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("4920")));

                name = "5000" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("5000")));

                name = "5500" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("5500")));

                name = "6500" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("6500")));

                name = "7000" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("7000")));

                name = "8000" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("8000")));

                name = "8500" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("8500")));

                name = "9000" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("9000")));

                name = "9840" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("9840")));

                name = "10000" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("10000")));

                name = "15000" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("15000")));

                name = "20000" + " " + ((senegal.getCurrency().equals("")) ? senegal.getCurrency_code() : senegal.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("20000")));

                tigo.setCards(products);
            }
            operators.add(tigo);

            // Operators stay in insertion order, so the first operator added here is the first one
            // listed for the country.
            senegal.setOperators(operators);
        }
        // Registration is the last step; if any drawable lookup above throws, the country is never
        // added.
        CountryRegistry.countries.add(senegal);

    }

    public static void loadSierraLeone(Context context) {
        // The currency name is non-empty, so every label here uses it, as in "41000 Leone".
        Country sierra_leone = new Country("Sierra leone", "+232", "flags/Sierra_leone.png", "Leone", "SLL", 0.000180052);
        {
            List<Operator> operators = new ArrayList<>();
            // The variable name is reused from the other loader, but it holds the only operator
            // for this country, identified by its own label, prefix string and logo.
            Operator orange = new Operator("AFRICELL SIERRA_LEONE", "77 88", "logos/africell.png", "");
            {
                List<Product> products = new ArrayList<>();
                // Amounts run into six digits, yet they are still parsed into a double without
                // loss, since every such integer fits exactly.
                String name = "41000" + " " + ((sierra_leone.getCurrency().equals("")) ? sierra_leone.getCurrency_code() : sierra_leone.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("41000")));

                name = "82000" + " " + ((sierra_leone.getCurrency().equals("")) ? sierra_leone.getCurrency_code() : sierra_leone.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("82000")));

                name = "123000" + " " + ((sierra_leone.getCurrency().equals("")) ? sierra_leone.getCurrency_code() : sierra_leone.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("123000")));

                name = "164000" + " " + ((sierra_leone.getCurrency().equals("")) ? sierra_leone.getCurrency_code() : sierra_leone.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("164000")));

                name = "205000" + " " + ((sierra_leone.getCurrency().equals("")) ? sierra_leone.getCurrency_code() : sierra_leone.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("205000")));

                name = "410000" + " " + ((sierra_leone.getCurrency().equals("")) ? sierra_leone.getCurrency_code() : sierra_leone.getCurrency());
                products.add(new Product(name, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name, Double.parseDouble("410000")));
                orange.setCards(products);
            }
            operators.add(orange);

            // A single-operator list is still wrapped in a list so this country has the same shape
            // as the others in the registry.
            sierra_leone.setOperators(operators);
        }
        CountryRegistry.countries.add(sierra_leone);

    }
}
