package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the embedded {@link Country} catalogue: each country with its {@link Operator}s and their
 * {@link Product} prefill cards, registered into {@link CountryRegistry#countries}.
 */
public final class CountryCatalog {

    /** Registers Cameroon with its operators and their prefill cards. */
    public static void addCameroon(Context context) {
        // Country is built first because every card label below reads its currency fields; the
        // label falls back to the currency code only when the currency symbol is an empty string,
        // so here each label uses "FCFA", e.g. "2000 FCFA".
        Country country2 = new Country("Cameroon", "+237", "flags/Cameroon.png", "FCFA", "XAF", .00152449);
        List<Operator> countryOperators= new ArrayList<>();
        // The second argument holds space-separated number prefixes and the fourth is an operator
        // code string; both are kept as text exactly as written here.
        Operator operator0 = new Operator("MTN CAMEROON","68 67 650 651 652 653 654","logos/mtn.png","5");
        List<Product> products = new ArrayList<>();
        // Each card repeats one pattern: the amount string serves as the display name, inside the
        // description "Carte de Recharge de <amount> <unit>", and, parsed with Double.parseDouble,
        // as the numeric value, so all three must be edited together or label and value will
        // disagree.
        products.add(new Product(country2.getCurrency().equals("") ? "2000" + " " + country2.getCurrency_code() : "2000" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "2000" + " " + country2.getCurrency_code() : "2000" + " " + country2.getCurrency()), Double.parseDouble("2000")));
        products.add(new Product(country2.getCurrency().equals("") ? "2600" + " " + country2.getCurrency_code() : "2600" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "2600" + " " + country2.getCurrency_code() : "2600" + " " + country2.getCurrency()), Double.parseDouble("2600")));
        products.add(new Product(country2.getCurrency().equals("") ? "2700" + " " + country2.getCurrency_code() : "2700" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "2700" + " " + country2.getCurrency_code() : "2700" + " " + country2.getCurrency()), Double.parseDouble("2700")));
        products.add(new Product(country2.getCurrency().equals("") ? "4000" + " " + country2.getCurrency_code() : "4000" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "4000" + " " + country2.getCurrency_code() : "4000" + " " + country2.getCurrency()), Double.parseDouble("4000")));
        products.add(new Product(country2.getCurrency().equals("") ? "4200" + " " + country2.getCurrency_code() : "4200" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "4200" + " " + country2.getCurrency_code() : "4200" + " " + country2.getCurrency()), Double.parseDouble("4200")));
        products.add(new Product(country2.getCurrency().equals("") ? "4400" + " " + country2.getCurrency_code() : "4400" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "4400" + " " + country2.getCurrency_code() : "4400" + " " + country2.getCurrency()), Double.parseDouble("4400")));
        products.add(new Product(country2.getCurrency().equals("") ? "5000" + " " + country2.getCurrency_code() : "5000" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "5000" + " " + country2.getCurrency_code() : "5000" + " " + country2.getCurrency()), Double.parseDouble("5000")));
        products.add(new Product(country2.getCurrency().equals("") ? "5400" + " " + country2.getCurrency_code() : "5400" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "5400" + " " + country2.getCurrency_code() : "5400" + " " + country2.getCurrency()), Double.parseDouble("5400")));
        products.add(new Product(country2.getCurrency().equals("") ? "6000" + " " + country2.getCurrency_code() : "6000" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "6000" + " " + country2.getCurrency_code() : "6000" + " " + country2.getCurrency()), Double.parseDouble("6000")));
        products.add(new Product(country2.getCurrency().equals("") ? "7500" + " " + country2.getCurrency_code() : "7500" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "7500" + " " + country2.getCurrency_code() : "7500" + " " + country2.getCurrency()), Double.parseDouble("7500")));
        products.add(new Product(country2.getCurrency().equals("") ? "8500" + " " + country2.getCurrency_code() : "8500" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "8500" + " " + country2.getCurrency_code() : "8500" + " " + country2.getCurrency()), Double.parseDouble("8500")));
        products.add(new Product(country2.getCurrency().equals("") ? "8800" + " " + country2.getCurrency_code() : "8800" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "8800" + " " + country2.getCurrency_code() : "8800" + " " + country2.getCurrency()), Double.parseDouble("8800")));
        // Cards are added in ascending amount order, and any list built from them keeps that order
        // because nothing here sorts it.
        products.add(new Product(country2.getCurrency().equals("") ? "10000" + " " + country2.getCurrency_code() : "10000" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "10000" + " " + country2.getCurrency_code() : "10000" + " " + country2.getCurrency()), Double.parseDouble("10000")));
        products.add(new Product(country2.getCurrency().equals("") ? "20000" + " " + country2.getCurrency_code() : "20000" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "20000" + " " + country2.getCurrency_code() : "20000" + " " + country2.getCurrency()), Double.parseDouble("20000")));
        // The cards list must be attached before the operator is added so that the operator is
        // complete whenever the country's operator list is read.
        operator0.setCards(products);
        countryOperators.add(operator0);

        // Prefix strings differ in length between operators ("69" versus "655"), so any matching
        // against them has to handle both two- and three-digit prefixes.
        Operator operator1 = new Operator("ORANGE CAMEROON","69 655 656 657 658 659","logos/orange.png","3");
        List<Product> products2 = new ArrayList<>();
        // This operator's amounts (1950, 4900, 9850, 19700) follow a different sequence from the
        // first operator's, so the lists cannot be shared between operators.
        products2.add(new Product(country2.getCurrency().equals("") ? "1950" + " " + country2.getCurrency_code() : "1950" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "1950" + " " + country2.getCurrency_code() : "1950" + " " + country2.getCurrency()), Double.parseDouble("1950")));
        products2.add(new Product(country2.getCurrency().equals("") ? "4900" + " " + country2.getCurrency_code() : "4900" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "4900" + " " + country2.getCurrency_code() : "4900" + " " + country2.getCurrency()), Double.parseDouble("4900")));
        products2.add(new Product(country2.getCurrency().equals("") ? "9850" + " " + country2.getCurrency_code() : "9850" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "9850" + " " + country2.getCurrency_code() : "9850" + " " + country2.getCurrency()), Double.parseDouble("9850")));
        products2.add(new Product(country2.getCurrency().equals("") ? "19700" + " " + country2.getCurrency_code() : "19700" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "19700" + " " + country2.getCurrency_code() : "19700" + " " + country2.getCurrency()), Double.parseDouble("19700")));
        operator1.setCards(products2);
        countryOperators.add(operator1);

        // A single prefix "66" is given, so this operator's number list has one entry.
        Operator operator2 = new Operator("NEXTTEL CAMEROON","66","logos/nexttel.png","17");
        List<Product> products3 = new ArrayList<>();
        products3.add(new Product(country2.getCurrency().equals("") ? "1000" + " " + country2.getCurrency_code() : "1000" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "1000" + " " + country2.getCurrency_code() : "1000" + " " + country2.getCurrency()), Double.parseDouble("1000")));
        products3.add(new Product(country2.getCurrency().equals("") ? "2000" + " " + country2.getCurrency_code() : "2000" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "2000" + " " + country2.getCurrency_code() : "2000" + " " + country2.getCurrency()), Double.parseDouble("2000")));
        products3.add(new Product(country2.getCurrency().equals("") ? "3000" + " " + country2.getCurrency_code() : "3000" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "3000" + " " + country2.getCurrency_code() : "3000" + " " + country2.getCurrency()), Double.parseDouble("3000")));
        operator2.setCards(products3);
        countryOperators.add(operator2);

        // The prefix field is "0000" here rather than a list of two- or three-digit prefixes like
        // the other operators.
        Operator operator3 = new Operator("YOOMEE CAMEROON","0000","logos/yoomee.png","18");
        List<Product> products4 = new ArrayList<>();
        products4.add(new Product(country2.getCurrency().equals("") ? "1000" + " " + country2.getCurrency_code() : "1000" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "1000" + " " + country2.getCurrency_code() : "1000" + " " + country2.getCurrency()), Double.parseDouble("1000")));
        operator3.setCards(products4);
        countryOperators.add(operator3);

        // Both this operator and the next use the prefix string "22 23 24", so a prefix alone does
        // not single out one operator in this country.
        Operator operator4 = new Operator("CAMTEL CAMEROON","22 23 24","logos/camtel.png","67");
        List<Product> products5 = new ArrayList<>();
        products5.add(new Product(country2.getCurrency().equals("") ? "1000" + " " + country2.getCurrency_code() : "1000" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "1000" + " " + country2.getCurrency_code() : "1000" + " " + country2.getCurrency()), Double.parseDouble("1000")));
        operator4.setCards(products5);
        countryOperators.add(operator4);

        // The name "YOOMEE CAMEROON" and its logo already appear above with a different prefix
        // string and operator code ("18"); the two entries differ only by prefix and code, and
        // both are registered.
        Operator operator5 = new Operator("YOOMEE CAMEROON","22 23 24","logos/yoomee.png","69");
        List<Product> products6 = new ArrayList<>();
        products6.add(new Product(country2.getCurrency().equals("") ? "1000" + " " + country2.getCurrency_code() : "1000" + " " + country2.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),"Carte de Recharge de " + (country2.getCurrency().equals("") ? "1000" + " " + country2.getCurrency_code() : "1000" + " " + country2.getCurrency()), Double.parseDouble("1000")));
        operator5.setCards(products6);
        countryOperators.add(operator5);

        // Operators are attached in insertion order, so the first operator added is always the
        // first in the country's list.
        country2.setOperators(countryOperators);
        // Registration is the last step so the country enters the shared registry only once fully
        // populated; each call appends again without checking for an existing entry, so calling
        // this method twice leaves two Cameroon entries.
        CountryRegistry.countries.add(country2);
    }

}
