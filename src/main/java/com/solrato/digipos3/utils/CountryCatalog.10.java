package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Each add method builds one country with its operators and cards, then appends it to the shared
 * CountryRegistry.countries list. There is no check for duplicates, so calling a method twice adds
 * the country twice.
 */
public final class CountryCatalog {

    /**
     * The context is only used to load the shared product drawable. A new drawable is fetched for
     * every product.
     */
    public static void addPeru(Context context) {
        Country peru = new Country("Peru", "+51", "flags/Peru.png",
                "Nouveau Sol", "PEN", 0.273365);
        List<Operator> peruOperator = new ArrayList<>();

        Operator claro = new Operator("CLARO PERU", "", "logos/claro.png",
                "");
        List<Product> claroCard = new ArrayList<>();
        // The label uses the currency name and falls back to the currency code only when the name
        // is the empty string. A null name would throw here. Example: "10 Nouveau Sol" as the
        // label and "Carte de Recharge de 10 Nouveau Sol" as the description.
        claroCard.add(new Product((peru.getCurrency().equals("") ? ("10" + " " + peru.getCurrency_code())
                : ("10" + " " + peru.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (peru.getCurrency().equals("") ? ("10" + " " + peru.getCurrency_code())
                : ("10" + " " + peru.getCurrency())), Double.parseDouble("10")));
        claroCard.add(new Product((peru.getCurrency().equals("") ? ("15" + " " + peru.getCurrency_code())
                : ("15" + " " + peru.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (peru.getCurrency().equals("") ? ("15" + " " + peru.getCurrency_code())
                : ("15" + " " + peru.getCurrency())), Double.parseDouble("15")));
        claroCard.add(new Product((peru.getCurrency().equals("") ? ("25" + " " + peru.getCurrency_code())
                : ("25" + " " + peru.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (peru.getCurrency().equals("") ? ("25" + " " + peru.getCurrency_code())
                : ("25" + " " + peru.getCurrency())), Double.parseDouble("25")));
        claroCard.add(new Product((peru.getCurrency().equals("") ? ("50" + " " + peru.getCurrency_code())
                : ("50" + " " + peru.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (peru.getCurrency().equals("") ? ("50" + " " + peru.getCurrency_code())
                : ("50" + " " + peru.getCurrency())), Double.parseDouble("50")));
        claroCard.add(new Product((peru.getCurrency().equals("") ? ("75" + " " + peru.getCurrency_code())
                : ("75" + " " + peru.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (peru.getCurrency().equals("") ? ("75" + " " + peru.getCurrency_code())
                : ("75" + " " + peru.getCurrency())), Double.parseDouble("75")));
        // The card list is attached before the operator is added to the country, and the operator
        // keeps a reference to this list.
        claro.setCards(claroCard);

        peruOperator.add(claro);

        Operator movistar = new Operator("MOVISTAR PERU", "", "logos/movistar.png",
               "");
        List<Product> movistarCard = new ArrayList<>();
        movistarCard.add(new Product((peru.getCurrency().equals("") ? ("2" + " " + peru.getCurrency_code())
                : ("2" + " " + peru.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (peru.getCurrency().equals("") ? ("2" + " " + peru.getCurrency_code())
                : ("2" + " " + peru.getCurrency())), Double.parseDouble("2")));

        movistarCard.add(new Product((peru.getCurrency().equals("") ? ("70" + " " + peru.getCurrency_code())
                : ("70" + " " + peru.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (peru.getCurrency().equals("") ? ("70" + " " + peru.getCurrency_code())
                : ("70" + " " + peru.getCurrency())), Double.parseDouble("70")));
        movistar.setCards(movistarCard);
        peruOperator.add(movistar);
        peru.setOperators(peruOperator);

        // The country is registered only after its operators are set, so the registry never
        // receives a country whose operator list is still missing.
        CountryRegistry.countries.add(peru);
    }

    public static void addPhilippines(Context context) {
        Country philippines = new Country("Philippines", "+63", "flags/Philippines.png",
                "Peso philippin", "PHP", 0.0176646);
        List<Operator> phOperator = new ArrayList<>();
        // The prefix string mixes spaces and tab characters as separators and is stored exactly as
        // written. Any code that splits it has to accept both kinds of separator.
        Operator globe = new Operator("GLOBE PHILIPPINES", "905 906\t915 916\t926\t927 935\t936 937\t996\t997\t917",
                "logos/globe.png", "");
        List<Product> globeCards = new ArrayList<>();
        globeCards.add(new Product((philippines.getCurrency().equals("") ? ("300" + " " + philippines.getCurrency_code())
                : ("300" + " " + philippines.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (philippines.getCurrency().equals("") ? ("300" + " " + philippines.getCurrency_code())
                : ("300" + " " + philippines.getCurrency())), Double.parseDouble("300")));

        globeCards.add(new Product((philippines.getCurrency().equals("") ? ("500" + " " + philippines.getCurrency_code())
                : ("500" + " " + philippines.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (philippines.getCurrency().equals("") ? ("500" + " " + philippines.getCurrency_code())
                : ("500" + " " + philippines.getCurrency())), Double.parseDouble("500")));

        globeCards.add(new Product((philippines.getCurrency().equals("") ? ("1000" + " " + philippines.getCurrency_code())
                : ("1000" + " " + philippines.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (philippines.getCurrency().equals("") ? ("1000" + " " + philippines.getCurrency_code())
                : ("1000" + " " + philippines.getCurrency())), Double.parseDouble("1000")));

        globe.setCards(globeCards);

        phOperator.add(globe);

        //SMART Mobile
        Operator smart = new Operator("SMART PHILIPPINES", "930 938 939 907 908 909 910 912 919 921 928 929 947 948 949 989 918 999\t",
                "logos/smart.png", "");

        List<Product> smartCards = new ArrayList<>();
        smartCards.add(new Product((philippines.getCurrency().equals("") ? ("200" + " " + philippines.getCurrency_code())
                : ("200" + " " + philippines.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (philippines.getCurrency().equals("") ? ("200" + " " + philippines.getCurrency_code())
                : ("200" + " " + philippines.getCurrency())), Double.parseDouble("200")));

        smartCards.add(new Product((philippines.getCurrency().equals("") ? ("300" + " " + philippines.getCurrency_code())
                : ("300" + " " + philippines.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (philippines.getCurrency().equals("") ? ("300" + " " + philippines.getCurrency_code())
                : ("300" + " " + philippines.getCurrency())), Double.parseDouble("300")));

        smartCards.add(new Product((philippines.getCurrency().equals("") ? ("500" + " " + philippines.getCurrency_code())
                : ("500" + " " + philippines.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (philippines.getCurrency().equals("") ? ("500" + " " + philippines.getCurrency_code())
                : ("500" + " " + philippines.getCurrency())), Double.parseDouble("500")));

        smartCards.add(new Product((philippines.getCurrency().equals("") ? ("1000" + " " + philippines.getCurrency_code())
                : ("1000" + " " + philippines.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (philippines.getCurrency().equals("") ? ("1000" + " " + philippines.getCurrency_code())
                : ("1000" + " " + philippines.getCurrency())), Double.parseDouble("1000")));

        smart.setCards(smartCards);

        phOperator.add(smart);


        philippines.setOperators(phOperator);
        // The country is registered last, after both of its operators have been attached.
        CountryRegistry.countries.add(philippines);
    }

    public static void addCongo(Context context) {
        // The last constructor argument is kept as a raw double for this country, and its meaning
        // comes from the Country class.
        Country congo = new Country("Democratic Republic of Congo", "+243", "flags/Congo_Kinshasa.png",
                "Dollar des Etats-Unis", "USD", 0.791147);

        List<Operator> congoOperator = new ArrayList<>();
        Operator orange = new Operator("ORANGE RDC", "", "logos/orange.png",
                "");
        List<Product> orangeCard = new ArrayList<>();

        // Congo amounts are fractional, such as 3.9 and 9.75, so the same decimal text is used
        // both for display and for parseDouble. Example: "3.9 Dollar des Etats-Unis" maps to the
        // amount 3.9.
        orangeCard.add(new Product((congo.getCurrency().equals("") ? ("3.9" + " " + congo.getCurrency_code())
                : ("3.9" + " " + congo.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (congo.getCurrency().equals("") ? ("3.9" + " " + congo.getCurrency_code())
                : ("3.9" + " " + congo.getCurrency())), Double.parseDouble("3.9")));

        orangeCard.add(new Product((congo.getCurrency().equals("") ? ("9.75" + " " + congo.getCurrency_code())
                : ("9.75" + " " + congo.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (congo.getCurrency().equals("") ? ("9.75" + " " + congo.getCurrency_code())
                : ("9.75" + " " + congo.getCurrency())), Double.parseDouble("9.75")));

        orangeCard.add(new Product((congo.getCurrency().equals("") ? ("19.5" + " " + congo.getCurrency_code())
                : ("19.5" + " " + congo.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (congo.getCurrency().equals("") ? ("19.5" + " " + congo.getCurrency_code())
                : ("19.5" + " " + congo.getCurrency())), Double.parseDouble("19.5")));

        orangeCard.add(new Product((congo.getCurrency().equals("") ? ("39" + " " + congo.getCurrency_code())
                : ("39" + " " + congo.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (congo.getCurrency().equals("") ? ("39" + " " + congo.getCurrency_code())
                : ("39" + " " + congo.getCurrency())), Double.parseDouble("39")));

        orange.setCards(orangeCard);

        congoOperator.add(orange);

        congo.setOperators(congoOperator);

        // Congo has a single operator, so it is registered with a one-element operator list.
        CountryRegistry.countries.add(congo);
    }
}
