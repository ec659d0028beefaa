package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the hard-coded top-up catalog for a country. The loader only builds plain objects and
 * appends them to the shared registry list.
 */
public final class CountryCatalog {

    // Builds Uganda with its operators and their top-up cards and registers it.
    public static void loadUgandaOperators(Context context) {
        // The last argument is a per-unit rate kept with the country. For example, a 10000 card
        // multiplied by 0.000299034 gives about 2.99 in the other unit. The currency name is
        // non-empty, so every label below uses it rather than "UGX".
        Country countryUg = new Country("Uganda",
                "+256",
                "flags/Uganda.png",
                "Nouveau Shilling ougandais",
                "UGX",
                0.000299034);
        // Operators are added in a fixed order, Airtel, MTN, Orange and then Warid, and that order
        // is kept in the list the country receives.
        List<Operator> operatorsUg = new ArrayList<>();

        // Airtel Uganda
        Operator operatorAirtelUg = new Operator("AIRTEL UGANDA", "",
                "logos/airtel.png", "");
        List<Product> cardsUgAirtel = new ArrayList<>();
        // Each card's label is its amount, a space, then the currency name, or the currency code
        // when the name is the empty string. With the values above this gives "10000 Nouveau
        // Shilling ougandais". The description prefixes that same label, and the price is the same
        // digits parsed as a double, so any amount change must touch all three places to stay
        // consistent.
        Product uganda10k = new Product(
                ("10000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("10000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("10000"));
        cardsUgAirtel.add(uganda10k);
        Product uganda20k = new Product(
                ("20000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("20000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("20000"));
        cardsUgAirtel.add(uganda20k);
        Product uganda30k = new Product(
                ("30000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("30000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("30000"));
        cardsUgAirtel.add(uganda30k);
        Product uganda40k = new Product(
                ("40000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("40000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("40000"));
        cardsUgAirtel.add(uganda40k);
        Product uganda60k = new Product(
                ("60000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("60000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("60000"));
        cardsUgAirtel.add(uganda60k);
        Product uganda80k = new Product(
                ("80000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("80000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("80000"));
        cardsUgAirtel.add(uganda80k);
        // The card list is handed over only after it is complete. Products are kept in the order
        // they are added, which is ascending amount.
        operatorAirtelUg.setCards(cardsUgAirtel);
        operatorsUg.add(operatorAirtelUg);

        // MTN Uganda
        Operator operatorMtnUg = new Operator("MTN UGANDA", "",
                "logos/mtn.png", "");
        List<Product> cardsUgMtn = new ArrayList<>();
        // MTN offers the Airtel amounts plus an extra 5000 card placed first, so the list stays in
        // ascending order.
        Product ugandaMtn5k = new Product(
                ("5000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("5000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("5000"));
        cardsUgMtn.add(ugandaMtn5k);
        Product ugandaMtn10k = new Product(
                ("10000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("10000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("10000"));
        cardsUgMtn.add(ugandaMtn10k);
        Product ugandaMtn20k = new Product(
                ("20000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("20000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("20000"));
        cardsUgMtn.add(ugandaMtn20k);
        Product ugandaMtn30k = new Product(
                ("30000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("30000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("30000"));
        cardsUgMtn.add(ugandaMtn30k);
        Product ugandaMtn40k = new Product(
                ("40000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("40000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("40000"));
        cardsUgMtn.add(ugandaMtn40k);
        Product ugandaMtn60k = new Product(
                ("60000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("60000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("60000"));
        cardsUgMtn.add(ugandaMtn60k);
        Product ugandaMtn80k = new Product(
                ("80000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("80000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("80000"));
        cardsUgMtn.add(ugandaMtn80k);
        operatorMtnUg.setCards(cardsUgMtn);
        operatorsUg.add(operatorMtnUg);

        // Orange Uganda
        Operator operatorOrangeUg = new Operator("ORANGE UGANDA", "",
                "logos/orange.png", "");
        List<Product> cardsUgOrange = new ArrayList<>();
        // The Orange amounts are written as small figures such as 3 and 7.5, not thousands like
        // the other operators. Because the label and the price both come from the same string, the
        // card shows "3 Nouveau Shilling ougandais" and is priced at 3.0, even though the variable
        // name ends in "k".
        Product ugandaOrange3k = new Product(
                ("3") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("3") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("3"));
        cardsUgOrange.add(ugandaOrange3k);
        // Double.parseDouble accepts "7.5" under any locale, so this price is 7.5 whatever the
        // device settings. The label keeps the dot exactly as written here.
        Product ugandaOrange7_5k = new Product(
                ("7.5") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("7.5") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("7.5"));
        cardsUgOrange.add(ugandaOrange7_5k);
        Product ugandaOrange15k = new Product(
                ("15") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("15") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("15"));
        cardsUgOrange.add(ugandaOrange15k);
        Product ugandaOrange30k = new Product(
                ("30") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("30") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("30"));
        cardsUgOrange.add(ugandaOrange30k);
        operatorOrangeUg.setCards(cardsUgOrange);
        operatorsUg.add(operatorOrangeUg);

        // Warid Uganda
        Operator operatorWaridUg = new Operator("WARID UGANDA", "",
                "logos/warid.png", "");
        List<Product> cardsUgWarid = new ArrayList<>();
        // Warid repeats the Airtel amounts exactly. Product objects are not shared between
        // operators, so changing one operator's card leaves the others unchanged.
        Product ugandaWarid10k = new Product(
                ("10000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("10000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("10000"));
        cardsUgWarid.add(ugandaWarid10k);
        Product ugandaWarid20k = new Product(
                ("20000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("20000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("20000"));
        cardsUgWarid.add(ugandaWarid20k);
        Product ugandaWarid30k = new Product(
                ("30000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("30000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("30000"));
        cardsUgWarid.add(ugandaWarid30k);
        Product ugandaWarid40k = new Product(
                ("40000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("40000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("40000"));
        cardsUgWarid.add(ugandaWarid40k);
        Product ugandaWarid60k = new Product(
                ("60000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("60000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("60000"));
        cardsUgWarid.add(ugandaWarid60k);
        Product ugandaWarid80k = new Product(
                ("80000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (("80000") + " " + (countryUg.getCurrency().equals("") ? countryUg.getCurrency_code() : countryUg.getCurrency())),
                Double.parseDouble("80000"));
        cardsUgWarid.add(ugandaWarid80k);
        operatorWaridUg.setCards(cardsUgWarid);
        operatorsUg.add(operatorWaridUg);

        // The operators are attached before the country is published. Anything reading the
        // registry therefore sees Uganda with all four operators already in place.
        countryUg.setOperators(operatorsUg);
        // This mutates the static registry list directly and performs no duplicate check.
        CountryRegistry.countries.add(countryUg);
    }
}
