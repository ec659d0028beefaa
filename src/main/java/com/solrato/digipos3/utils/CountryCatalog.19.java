package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds static loaders that build Country objects with their operators and cards. Nothing is
 * returned; results go into CountryStore.countries.
 */
public final class CountryCatalog {

    // Builds the Bolivia country entry with its mobile operators and their
    // prepaid recharge cards, and registers it in the shared country list.
    public static void loadBoliviaCountry(final Context context) {
        // The currency fields are read back through the getters on every card line below. Changing
        // them here changes every card label for all three operators.
        Country boliviaCountry = new Country("Bolivia", "+591", "flags/Bolivia.png", "Boliviano bolivien", "BOB", 0.114583);
        List<Operator> boliviaOperators = new ArrayList<>();
        // The second argument is a space-separated list of two-digit prefixes, stored as one
        // string. A prefix added here must follow the same single-space format as the existing
        // ones.
        Operator entelBoliviaOperator = new Operator("ENTEL BOLIVIA", "67 68 71 72 73 74", "logos/entel.png", "");
        List<Product> entelCardList = new ArrayList<>();
        // Each card's unit is getCurrency() unless that returns an empty string, in which case it
        // is getCurrency_code(). The amount is written three times: in the name ("30 " + unit), in
        // the description ("Carte de Recharge de 30 " + unit), and as the parsed value
        // Double.parseDouble("30") = 30.0. All three must be changed together, or the label will
        // disagree with the amount.
        entelCardList.add(new Product("30 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "30 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("30")));
        entelCardList.add(new Product("40 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "40 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("40")));
        entelCardList.add(new Product("50 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "50 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("50")));
        entelCardList.add(new Product("60 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "60 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("60")));
        entelCardList.add(new Product("90 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "90 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("90")));
        entelCardList.add(new Product("100 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "100 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("100")));
        entelCardList.add(new Product("200 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "200 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("200")));
        entelCardList.add(new Product("300 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "300 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("300")));
        entelCardList.add(new Product("400 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "400 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("400")));
        entelCardList.add(new Product("500 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "500 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("500")));
        // The card list is handed over only after every product has been added. Any later change
        // to entelCardList would still need to happen before this call if it is meant to be part
        // of what the operator is given.
        entelBoliviaOperator.setCards(entelCardList);
        boliviaOperators.add(entelBoliviaOperator);

        // Same layout as the first operator, and these prefixes must not repeat any listed there.
        // The card amounts are the same ten values, from 30 to 500.
        Operator nuevatelBoliviaOperator = new Operator("NUEVATEL BOLIVIA", "60 65 70 79", "logos/nuevatel.png", "");
        List<Product> nuevatelCardList = new ArrayList<>();
        nuevatelCardList.add(new Product("30 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "30 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("30")));
        nuevatelCardList.add(new Product("40 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "40 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("40")));
        nuevatelCardList.add(new Product("50 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "50 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("50")));
        nuevatelCardList.add(new Product("60 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "60 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("60")));
        nuevatelCardList.add(new Product("90 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "90 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("90")));
        nuevatelCardList.add(new Product("100 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "100 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("100")));
        nuevatelCardList.add(new Product("200 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "200 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("200")));
        nuevatelCardList.add(new Product("300 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "300 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("300")));
        nuevatelCardList.add(new Product("400 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "400 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("400")));
        nuevatelCardList.add(new Product("500 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "500 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("500")));
        nuevatelBoliviaOperator.setCards(nuevatelCardList);
        boliviaOperators.add(nuevatelBoliviaOperator);

        // Third and last operator. Its prefix string follows the same space-separated format, with
        // no prefix shared with the other two.
        Operator tigoBoliviaOperator = new Operator("TIGO BOLIVIA", "69 75 76 77 78", "logos/tigo.png", "");
        List<Product> tigoCardList = new ArrayList<>();
        // This list starts at 40 and stops at 300, unlike the other two operators, which run from
        // 30 to 500. The difference is in the data itself, not the result of any filtering.
        tigoCardList.add(new Product("40 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "40 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("40")));
        tigoCardList.add(new Product("50 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "50 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("50")));
        tigoCardList.add(new Product("60 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "60 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("60")));
        tigoCardList.add(new Product("90 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "90 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("90")));
        tigoCardList.add(new Product("100 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "100 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("100")));
        tigoCardList.add(new Product("200 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "200 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("200")));
        tigoCardList.add(new Product("300 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de" + " " + "300 " + (boliviaCountry.getCurrency().equals("") ? boliviaCountry.getCurrency_code() : boliviaCountry.getCurrency()), Double.parseDouble("300")));
        tigoBoliviaOperator.setCards(tigoCardList);
        boliviaOperators.add(tigoBoliviaOperator);

        // The operators are attached in the order they were added: the first operator, then the
        // second, then the third. This happens before the country is published, so it is never
        // added to the store without operators.
        boliviaCountry.setOperators(boliviaOperators);
        // Appends without checking for an existing entry, so each call adds another Bolivia
        // country to CountryStore.countries. Call this once per load, or clear the list first.
        CountryStore.countries.add(boliviaCountry);
    }
}
