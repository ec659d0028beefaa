package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Static builders that each append one fully populated Country to CountryRegistry.countries;
 * calling one twice appends a duplicate entry, since nothing checks for an existing country.
 */
public final class CountryCatalog {

    /**
     * Builds Ecuador with two operators, Claro (5, 6, 10, 20, 30) and Movistar (2, 70), then
     * registers it; the registry only sees the country once every operator list is complete.
     */
    public static void addEcuador(Context c) {
        // The last argument is the rate stored with the country; the currency name is non-empty
        // here, so every label below uses it rather than the code "USD".
        Country country = new Country("Ecuador", "+593", "flags/Ecuador.png", "Dollar des Etats-Unis", "USD", 0.791147);
        List<Operator> operators = new ArrayList<>();
        Operator op = new Operator("CLARO ECUADOR", "", "logos/claro.png", "");
        List<Product> cards = new ArrayList<>();
        String amount;
        // The label falls back to the currency code only when the currency name is empty; with
        // this country the result is "5 Dollar des Etats-Unis".
        if (country.getCurrency().equals("")) {
            amount = 5 + " " + country.getCurrency_code();
        } else {
            amount = 5 + " " + country.getCurrency();
        }
        // The numeric value passed last must match the number in the label, since the label and
        // the value are built separately for each card.
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("5")));
        if (country.getCurrency().equals("")) {
            amount = 6 + " " + country.getCurrency_code();
        } else {
            amount = 6 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("6")));
        if (country.getCurrency().equals("")) {
            amount = 10 + " " + country.getCurrency_code();
        } else {
            amount = 10 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("10")));
        if (country.getCurrency().equals("")) {
            amount = 20 + " " + country.getCurrency_code();
        } else {
            amount = 20 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("20")));
        if (country.getCurrency().equals("")) {
            amount = 30 + " " + country.getCurrency_code();
        } else {
            amount = 30 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("30")));
        // The operator takes the list built so far; cards is reassigned to a new list below, so
        // each operator keeps its own cards.
        op.setCards(cards);
        operators.add(op);


        // Reusing op is only valid because the previous operator was already added to operators on
        // the line above.
        op = new Operator("MOVISTAR ECUADOR", "", "logos/movistar.png", "");
        cards = new ArrayList<>();
        if (country.getCurrency().equals("")) {
            amount = 2 + " " + country.getCurrency_code();
        } else {
            amount = 2 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("2")));
        if (country.getCurrency().equals("")) {
            amount = 70 + " " + country.getCurrency_code();
        } else {
            amount = 70 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("70")));
        op.setCards(cards);
        operators.add(op);
        // Operators are attached before the country is added to the registry, so code reading the
        // registry never finds this country without operators.
        country.setOperators(operators);
        CountryRegistry.countries.add(country);
    }

    /**
     * Builds the Dominican Republic with Claro, Orange, Tricom and Viva and registers it in the
     * same way as Ecuador; operators keep the order in which they are added here.
     */
    public static void addDominicanRepublic(Context c) {
        // The dialing prefix is "+1", so code that identifies a country by prefix alone cannot
        // tell this entry apart from any other country registered with "+1".
        Country country = new Country("Dominican Republic", "+1", "flags/Dominican_Republic.png",
                "Dollar des Etats-Unis", "USD", 0.791147);
        List<Operator> operators = new ArrayList<>();
        // The logo path is shared with the Claro operator in Ecuador; only the operator name
        // differs.
        Operator op = new Operator("CLARO DOMINICAN_REPUBLIC", "", "logos/claro.png", "");
        List<Product> cards = new ArrayList<>();
        String amount;
        if (country.getCurrency().equals("")) {
            amount = 5 + " " + country.getCurrency_code();
        } else {
            amount = 5 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("5")));
        if (country.getCurrency().equals("")) {
            amount = 100 + " " + country.getCurrency_code();
        } else {
            amount = 100 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("100")));
        op.setCards(cards);
        operators.add(op);


        // A fresh list is required for each operator; adding to the previous list would also
        // change the Claro cards that were already attached.
        op = new Operator("ORANGE DOMINICAN_REPUBLIC", "", "logos/orange.png", "");
        cards = new ArrayList<>();
        if (country.getCurrency().equals("")) {
            amount = 1 + " " + country.getCurrency_code();
        } else {
            amount = 1 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("1")));
        if (country.getCurrency().equals("")) {
            amount = 48 + " " + country.getCurrency_code();
        } else {
            amount = 48 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("48")));
        op.setCards(cards);
        operators.add(op);


        // Tricom has the longest list, ten cards from 2 to 26 in ascending order, and each card
        // again repeats the same label and value steps.
        op = new Operator("TRICOM DOMINICAN_REPUBLIC", "", "logos/tricom.png", "");
        cards = new ArrayList<>();
        if (country.getCurrency().equals("")) {
            amount = 2 + " " + country.getCurrency_code();
        } else {
            amount = 2 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("2")));
        if (country.getCurrency().equals("")) {
            amount = 3 + " " + country.getCurrency_code();
        } else {
            amount = 3 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("3")));
        if (country.getCurrency().equals("")) {
            amount = 4 + " " + country.getCurrency_code();
        } else {
            amount = 4 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("4")));
        if (country.getCurrency().equals("")) {
            amount = 6 + " " + country.getCurrency_code();
        } else {
            amount = 6 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("6")));
        if (country.getCurrency().equals("")) {
            amount = 7 + " " + country.getCurrency_code();
        } else {
            amount = 7 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("7")));
        if (country.getCurrency().equals("")) {
            amount = 12 + " " + country.getCurrency_code();
        } else {
            amount = 12 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("12")));
        if (country.getCurrency().equals("")) {
            amount = 13 + " " + country.getCurrency_code();
        } else {
            amount = 13 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("13")));
        if (country.getCurrency().equals("")) {
            amount = 17 + " " + country.getCurrency_code();
        } else {
            amount = 17 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("17")));
        if (country.getCurrency().equals("")) {
            amount = 22 + " " + country.getCurrency_code();
        } else {
            amount = 22 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("22")));
        if (country.getCurrency().equals("")) {
            amount = 26 + " " + country.getCurrency_code();
        } else {
            amount = 26 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("26")));
        op.setCards(cards);
        operators.add(op);


        // Viva is the last operator, so the list is attached to the country directly after its two
        // cards, 2 and 40.
        op = new Operator("VIVA DOMINICAN_REPUBLIC", "", "logos/viva.png", "");
        cards = new ArrayList<>();
        if (country.getCurrency().equals("")) {
            amount = 2 + " " + country.getCurrency_code();
        } else {
            amount = 2 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("2")));
        if (country.getCurrency().equals("")) {
            amount = 40 + " " + country.getCurrency_code();
        } else {
            amount = 40 + " " + country.getCurrency();
        }
        cards.add(new Product(amount, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount, Double.parseDouble("40")));
        op.setCards(cards);
        operators.add(op);
        country.setOperators(operators);
        // The country is appended to the end of the shared list, so the call order of these
        // builders decides the order of the registry.
        CountryRegistry.countries.add(country);
    }

}
