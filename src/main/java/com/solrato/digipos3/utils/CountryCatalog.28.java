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
     * Builds the Zambia entry and appends it to CountryRegistry.countries. Nothing checks for an
     * existing entry, so each call adds another Zambia country. The context is used only to load
     * the product image, so it must be able to resolve R.drawable.pimage.
     */
    public static void addZambiaCountry(Context context) {


        // Country Zambia
        Country country_3 = new Country("Zambia", "+260", "flags/Zambia.png", "Kwacha de Zambie", "ZMW", 0.125838);
        List<Operator> zambiaOperators = new ArrayList<>();

        Operator mtn = new Operator("MTN ZAMBIA", "96", "logos/mtn.png", "");
        // Products keep their insertion order, from 50 up to 200 here. Any list built from these
        // cards shows them in this order.
        List<Product> zambiaMtnCards = new ArrayList<>();
        String cardName_mtn;
        // A blank currency name falls back to the currency code. For example, "50" with currency
        // "Kwacha de Zambie" gives "50 Kwacha de Zambie"; with an empty currency it would give "50
        // ZMW". getCurrency() must not return null, or equals throws.
        if (country_3.getCurrency().equals("")) {
            cardName_mtn = "50" + " " + country_3.getCurrency_code();
        } else {
            cardName_mtn = "50" + " " + country_3.getCurrency();
        }
        // The same label is used as the product name and inside the description, so both must be
        // changed together. The parsed amount must match the number written into the label,
        // because nothing else ties them together.
        zambiaMtnCards.add(new Product(cardName_mtn, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_mtn, Double.parseDouble("50")));

        if (country_3.getCurrency().equals("")) {
            cardName_mtn = "80" + " " + country_3.getCurrency_code();
        } else {
            cardName_mtn = "80" + " " + country_3.getCurrency();
        }
        zambiaMtnCards.add(new Product(cardName_mtn, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_mtn, Double.parseDouble("80")));

        if (country_3.getCurrency().equals("")) {
            cardName_mtn = "100" + " " + country_3.getCurrency_code();
        } else {
            cardName_mtn = "100" + " " + country_3.getCurrency();
        }
        zambiaMtnCards.add(new Product(cardName_mtn, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_mtn, Double.parseDouble("100")));
        if (country_3.getCurrency().equals("")) {
            cardName_mtn = "150" + " " + country_3.getCurrency_code();
        } else {
            cardName_mtn = "150" + " " + country_3.getCurrency();
        }
        zambiaMtnCards.add(new Product(cardName_mtn, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_mtn, Double.parseDouble("150")));
        if (country_3.getCurrency().equals("")) {
            cardName_mtn = "200" + " " + country_3.getCurrency_code();
        } else {
            cardName_mtn = "200" + " " + country_3.getCurrency();
        }
        zambiaMtnCards.add(new Product(cardName_mtn, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_mtn, Double.parseDouble("200")));
        // The card list is attached before the operator is added. Later changes to zambiaMtnCards
        // would still be visible through the operator only if setCards keeps the reference, so
        // finish building the list first.
        mtn.setCards(zambiaMtnCards);

        zambiaOperators.add(mtn);



        // This operator is created with an empty second argument. Code that reads that field must
        // allow it to be empty.
        Operator zamtel = new Operator("ZAMTEL ZAMBIA", "", "logos/zamtel.png", "");
        List<Product> zambiaZamtelCards = new ArrayList<>();
        String cardName_zamtel;
        if (country_3.getCurrency().equals("")) {
            cardName_zamtel = "50" + " " + country_3.getCurrency_code();
        } else {
            cardName_zamtel = "50" + " " + country_3.getCurrency();
        }
        zambiaZamtelCards.add(new Product(cardName_zamtel, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_zamtel, Double.parseDouble("50")));
        if (country_3.getCurrency().equals("")) {
            cardName_zamtel = "80" + " " + country_3.getCurrency_code();
        } else {
            cardName_zamtel = "80" + " " + country_3.getCurrency();
        }
        zambiaZamtelCards.add(new Product(cardName_zamtel, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_zamtel, Double.parseDouble("80")));
        if (country_3.getCurrency().equals("")) {
            cardName_zamtel = "100" + " " + country_3.getCurrency_code();
        } else {
            cardName_zamtel = "100" + " " + country_3.getCurrency();
        }
        zambiaZamtelCards.add(new Product(cardName_zamtel, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_zamtel, Double.parseDouble("100")));
        if (country_3.getCurrency().equals("")) {
            cardName_zamtel = "150" + " " + country_3.getCurrency_code();
        } else {
            cardName_zamtel = "150" + " " + country_3.getCurrency();
        }
        zambiaZamtelCards.add(new Product(cardName_zamtel, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_zamtel, Double.parseDouble("150")));
        if (country_3.getCurrency().equals("")) {
            cardName_zamtel = "200" + " " + country_3.getCurrency_code();
        } else {
            cardName_zamtel = "200" + " " + country_3.getCurrency();
        }
        zambiaZamtelCards.add(new Product(cardName_zamtel, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_zamtel, Double.parseDouble("200")));
        zamtel.setCards(zambiaZamtelCards);

        zambiaOperators.add(zamtel);

        // Operators are set before the country is registered, so the entry is complete when it
        // appears in the shared list.
        country_3.setOperators(zambiaOperators);


        // This appends to a shared static list. Callers decide the order of countries by the order
        // in which they call these methods, and calling a method twice gives a duplicate entry.
        CountryRegistry.countries.add(country_3);
    }

    /**
     * Builds the Colombia entry in the same way: one Country with several operators, each holding
     * fixed top-up amounts. The entry is appended to CountryRegistry.countries on every call.
     */
    public static void addColombiaCountry(Context context) {


        // Country Colombia
        Country country_2 = new Country("Colombia", "+57", "flags/Colombia.png", "Peso colombien", "COP", 0.000390355);
        List<Operator> colombiaOperators = new ArrayList<>();

        // The second argument holds several space-separated values in one string. Whatever splits
        // it must handle multiple tokens.
        Operator comcel = new Operator("COMCEL COLOMBIA", "32 310 311 312 313 314", "logos/comcel.png", "");
        List<Product> colombiaComcelCards = new ArrayList<>();
        String cardName_comcel;
        // If the currency is empty, the code "COP" is used in its place. With the currency set,
        // the label reads "5 Peso colombien".
        if (country_2.getCurrency().equals("")) {
            cardName_comcel = "5" + " " + country_2.getCurrency_code();
        } else {
            cardName_comcel = "5" + " " + country_2.getCurrency();
        }
        colombiaComcelCards.add(new Product(cardName_comcel, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_comcel, Double.parseDouble("5")));
        if (country_2.getCurrency().equals("")) {
            cardName_comcel = "50" + " " + country_2.getCurrency_code();
        } else {
            cardName_comcel = "50" + " " + country_2.getCurrency();
        }
        colombiaComcelCards.add(new Product(cardName_comcel, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_comcel, Double.parseDouble("50")));
        comcel.setCards(colombiaComcelCards);
        colombiaOperators.add(comcel);
        Operator movistar = new Operator("MOVISTAR COLOMBIA", "315 316 317 317 318 319", "logos/movistar.png", "");
        List<Product> colombiaMovistarCards = new ArrayList<>();
        String cardName_movistar;
        if (country_2.getCurrency().equals("")) {
            cardName_movistar = "2" + " " + country_2.getCurrency_code();
        } else {
            cardName_movistar = "2" + " " + country_2.getCurrency();
        }
        colombiaMovistarCards.add(new Product(cardName_movistar, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_movistar, Double.parseDouble("2")));
        if (country_2.getCurrency().equals("")) {
            cardName_movistar = "70" + " " + country_2.getCurrency_code();
        } else {
            cardName_movistar = "70" + " " + country_2.getCurrency();
        }
        colombiaMovistarCards.add(new Product(cardName_movistar, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_movistar, Double.parseDouble("70")));
        movistar.setCards(colombiaMovistarCards);

        colombiaOperators.add(movistar);



        Operator tigo = new Operator("TIGO COLOMBIA", "30", "logos/tigo.png", "");
        List<Product> colombiaTigoCards = new ArrayList<>();
        String cardName_tigo;
        // Amounts are plain numbers parsed from literals. "10000" becomes 10000.0, and the label
        // stays "10000 Peso colombien" with no thousands separator.
        if (country_2.getCurrency().equals("")) {
            cardName_tigo = "10000" + " " + country_2.getCurrency_code();
        } else {
            cardName_tigo = "10000" + " " + country_2.getCurrency();
        }
        colombiaTigoCards.add(new Product(cardName_tigo, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_tigo, Double.parseDouble("10000")));
        if (country_2.getCurrency().equals("")) {
            cardName_tigo = "20000" + " " + country_2.getCurrency_code();
        } else {
            cardName_tigo = "20000" + " " + country_2.getCurrency();
        }
        colombiaTigoCards.add(new Product(cardName_tigo, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_tigo, Double.parseDouble("20000")));
        if (country_2.getCurrency().equals("")) {
            cardName_tigo = "25000" + " " + country_2.getCurrency_code();
        } else {
            cardName_tigo = "25000" + " " + country_2.getCurrency();
        }
        colombiaTigoCards.add(new Product(cardName_tigo, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_tigo, Double.parseDouble("25000")));
        if (country_2.getCurrency().equals("")) {
            cardName_tigo = "50000" + " " + country_2.getCurrency_code();
        } else {
            cardName_tigo = "50000" + " " + country_2.getCurrency();
        }
        colombiaTigoCards.add(new Product(cardName_tigo, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_tigo, Double.parseDouble("50000")));
        tigo.setCards(colombiaTigoCards);
        colombiaOperators.add(tigo);
        // All three operators, in the order comcel, movistar, tigo, are attached before
        // registration.
        country_2.setOperators(colombiaOperators);


        // This appends to the shared registry without a duplicate check.
        CountryRegistry.countries.add(country_2);
    }

    /**
     * Builds the Zimbabwe entry with the same currency fallback. With the currency "Dollar" set,
     * labels read like "5 Dollar"; if the currency were empty they would read "5 USD".
     */
    public static void addZimbabweCountry(Context context) {

        // Country Zimbabwe
        Country country_4 = new Country("Zimbabwe", "+263", "flags/Zimbabwe.png", "Dollar", "USD", 0.791147);
        List<Operator> zimbabweOperators = new ArrayList<>();
        Operator econet = new Operator("ECONET ZIMBABWE", "77", "logos/econet.png", "");
        // Cards are added in the exact sequence written below, and the list is stored as is, with
        // no sorting or removal of repeated amounts.
        List<Product> zimbabweEconetCards = new ArrayList<>();
        String cardName_econet;
        if (country_4.getCurrency().equals("")) {
            cardName_econet = "5" + " " + country_4.getCurrency_code();
        } else {
            cardName_econet = "5" + " " + country_4.getCurrency();
        }
        zimbabweEconetCards.add(new Product(cardName_econet, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_econet, Double.parseDouble("5")));
        if (country_4.getCurrency().equals("")) {
            cardName_econet = "10" + " " + country_4.getCurrency_code();
        } else {
            cardName_econet = "10" + " " + country_4.getCurrency();
        }
        zimbabweEconetCards.add(new Product(cardName_econet, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_econet, Double.parseDouble("10")));
        if (country_4.getCurrency().equals("")) {
            cardName_econet = "15" + " " + country_4.getCurrency_code();
        } else {
            cardName_econet = "15" + " " + country_4.getCurrency();
        }
        zimbabweEconetCards.add(new Product(cardName_econet, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_econet, Double.parseDouble("15")));
        if (country_4.getCurrency().equals("")) {
            cardName_econet = "20" + " " + country_4.getCurrency_code();
        } else {
            cardName_econet = "20" + " " + country_4.getCurrency();
        }
        zimbabweEconetCards.add(new Product(cardName_econet, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_econet, Double.parseDouble("20")));
        // The label and the parsed amount in each block come from the same literal. Edit both
        // strings together so the displayed name and the amount stay in step.
        if (country_4.getCurrency().equals("")) {
            cardName_econet = "15" + " " + country_4.getCurrency_code();
        } else {
            cardName_econet = "15" + " " + country_4.getCurrency();
        }
        zimbabweEconetCards.add(new Product(cardName_econet, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_econet, Double.parseDouble("15")));
        if (country_4.getCurrency().equals("")) {
            cardName_econet = "20" + " " + country_4.getCurrency_code();
        } else {
            cardName_econet = "20" + " " + country_4.getCurrency();
        }
        zimbabweEconetCards.add(new Product(cardName_econet, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_econet, Double.parseDouble("20")));
        if (country_4.getCurrency().equals("")) {
            cardName_econet = "25" + " " + country_4.getCurrency_code();
        } else {
            cardName_econet = "25" + " " + country_4.getCurrency();
        }
        zimbabweEconetCards.add(new Product(cardName_econet, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_econet, Double.parseDouble("25")));
        if (country_4.getCurrency().equals("")) {
            cardName_econet = "30" + " " + country_4.getCurrency_code();
        } else {
            cardName_econet = "30" + " " + country_4.getCurrency();
        }
        zimbabweEconetCards.add(new Product(cardName_econet, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_econet, Double.parseDouble("30")));
        // Attach the finished list before adding econet to the operator list.
        econet.setCards(zimbabweEconetCards);

        zimbabweOperators.add(econet);



        // Telecel uses the same amount sequence as econet, built independently. A change to one
        // list does not affect the other.
        Operator telecel = new Operator("TELECEL ZIMBABWE", "73", "logos/telecel.png", "");
        List<Product> zimbabweTelecelCards = new ArrayList<>();
        String cardName_telecel;
        if (country_4.getCurrency().equals("")) {
            cardName_telecel = "5" + " " + country_4.getCurrency_code();
        } else {
            cardName_telecel = "5" + " " + country_4.getCurrency();
        }
        zimbabweTelecelCards.add(new Product(cardName_telecel, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_telecel, Double.parseDouble("5")));
        if (country_4.getCurrency().equals("")) {
            cardName_telecel = "10" + " " + country_4.getCurrency_code();
        } else {
            cardName_telecel = "10" + " " + country_4.getCurrency();
        }
        zimbabweTelecelCards.add(new Product(cardName_telecel, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_telecel, Double.parseDouble("10")));
        if (country_4.getCurrency().equals("")) {
            cardName_telecel = "15" + " " + country_4.getCurrency_code();
        } else {
            cardName_telecel = "15" + " " + country_4.getCurrency();
        }
        zimbabweTelecelCards.add(new Product(cardName_telecel, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_telecel, Double.parseDouble("15")));
        if (country_4.getCurrency().equals("")) {
            cardName_telecel = "20" + " " + country_4.getCurrency_code();
        } else {
            cardName_telecel = "20" + " " + country_4.getCurrency();
        }
        zimbabweTelecelCards.add(new Product(cardName_telecel, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_telecel, Double.parseDouble("20")));
        if (country_4.getCurrency().equals("")) {
            cardName_telecel = "15" + " " + country_4.getCurrency_code();
        } else {
            cardName_telecel = "15" + " " + country_4.getCurrency();
        }
        zimbabweTelecelCards.add(new Product(cardName_telecel, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_telecel, Double.parseDouble("15")));
        if (country_4.getCurrency().equals("")) {
            cardName_telecel = "20" + " " + country_4.getCurrency_code();
        } else {
            cardName_telecel = "20" + " " + country_4.getCurrency();
        }
        zimbabweTelecelCards.add(new Product(cardName_telecel, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_telecel, Double.parseDouble("20")));
        if (country_4.getCurrency().equals("")) {
            cardName_telecel = "25" + " " + country_4.getCurrency_code();
        } else {
            cardName_telecel = "25" + " " + country_4.getCurrency();
        }
        zimbabweTelecelCards.add(new Product(cardName_telecel, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_telecel, Double.parseDouble("25")));
        if (country_4.getCurrency().equals("")) {
            cardName_telecel = "30" + " " + country_4.getCurrency_code();
        } else {
            cardName_telecel = "30" + " " + country_4.getCurrency();
        }
        zimbabweTelecelCards.add(new Product(cardName_telecel, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + cardName_telecel, Double.parseDouble("30")));
        telecel.setCards(zimbabweTelecelCards);

        zimbabweOperators.add(telecel);

        // Both operators are attached before the country becomes visible in the registry.
        country_4.setOperators(zimbabweOperators);


        // This appends to the shared static list. Repeated calls register Zimbabwe again.
        CountryRegistry.countries.add(country_4);
    }



}
