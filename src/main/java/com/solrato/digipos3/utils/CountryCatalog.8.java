package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

// Seeds the Nigeria entry with its operators and their recharge cards.
public final class CountryCatalog {

    /**
     * Builds one Country holding four operators and appends it to the shared AppUtils.countries
     * list. Nothing here checks whether Nigeria is already present, so every call adds another
     * entry; callers are expected to run this once per population of that list.
     */
    public static void seedNigeria(Context context) {
        // The last argument is stored on the Country as given; this method never reads it, so
        // nothing below depends on its value. The currency string passed here is non-empty, which
        // decides which branch every card label below takes.
        Country nigeria = new Country("Nigeria", "+234", "flags/Nigeria.png", "Naira", "NGN", 0.00482224);
        List<Operator> operators = new ArrayList<>();

        // The second argument is a single space-separated string of three-digit prefixes, kept
        // exactly as written. Anything that splits or matches on it relies on single spaces and no
        // leading or trailing blanks.
        Operator airtelNigeria = new Operator("AIRTEL NIGERIA", "701 708 808 812 902", "logos/airtel.png", "");
        List<Product> airtelCards = new ArrayList<>();
        // Every card line follows one pattern: the label is the amount, a space, then the currency
        // name, or the currency code when the name is the empty string. With the values on the
        // line that creates the Country, the name is non-empty, so this card reads "400 Naira" and
        // its description "Carte de Recharge de 400 Naira". The price is the same digits parsed to
        // a double, so label and price stay in step only while both literals are edited together;
        // a literal that is not a valid number makes Double.parseDouble throw
        // NumberFormatException and aborts the whole seed before anything is added to the list.
        airtelCards.add(new Product((nigeria.getCurrency().equals("") ? "400" + " " + nigeria.getCurrency_code() : "400" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "400" + " " + nigeria.getCurrency_code() : "400" + " " + nigeria.getCurrency()), Double.parseDouble("400")));
        airtelCards.add(new Product((nigeria.getCurrency().equals("") ? "500" + " " + nigeria.getCurrency_code() : "500" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "500" + " " + nigeria.getCurrency_code() : "500" + " " + nigeria.getCurrency()), Double.parseDouble("500")));
        airtelCards.add(new Product((nigeria.getCurrency().equals("") ? "600" + " " + nigeria.getCurrency_code() : "600" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "600" + " " + nigeria.getCurrency_code() : "600" + " " + nigeria.getCurrency()), Double.parseDouble("600")));
        airtelCards.add(new Product((nigeria.getCurrency().equals("") ? "800" + " " + nigeria.getCurrency_code() : "800" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "800" + " " + nigeria.getCurrency_code() : "800" + " " + nigeria.getCurrency()), Double.parseDouble("800")));
        airtelCards.add(new Product((nigeria.getCurrency().equals("") ? "1000" + " " + nigeria.getCurrency_code() : "1000" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "1000" + " " + nigeria.getCurrency_code() : "1000" + " " + nigeria.getCurrency()), Double.parseDouble("1000")));
        airtelCards.add(new Product((nigeria.getCurrency().equals("") ? "1100" + " " + nigeria.getCurrency_code() : "1100" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "1100" + " " + nigeria.getCurrency_code() : "1100" + " " + nigeria.getCurrency()), Double.parseDouble("1100")));
        airtelCards.add(new Product((nigeria.getCurrency().equals("") ? "1200" + " " + nigeria.getCurrency_code() : "1200" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "1200" + " " + nigeria.getCurrency_code() : "1200" + " " + nigeria.getCurrency()), Double.parseDouble("1200")));
        airtelCards.add(new Product((nigeria.getCurrency().equals("") ? "1500" + " " + nigeria.getCurrency_code() : "1500" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "1500" + " " + nigeria.getCurrency_code() : "1500" + " " + nigeria.getCurrency()), Double.parseDouble("1500")));
        airtelCards.add(new Product((nigeria.getCurrency().equals("") ? "1800" + " " + nigeria.getCurrency_code() : "1800" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "1800" + " " + nigeria.getCurrency_code() : "1800" + " " + nigeria.getCurrency()), Double.parseDouble("1800")));
        airtelCards.add(new Product((nigeria.getCurrency().equals("") ? "2000" + " " + nigeria.getCurrency_code() : "2000" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "2000" + " " + nigeria.getCurrency_code() : "2000" + " " + nigeria.getCurrency()), Double.parseDouble("2000")));
        airtelCards.add(new Product((nigeria.getCurrency().equals("") ? "2200" + " " + nigeria.getCurrency_code() : "2200" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "2200" + " " + nigeria.getCurrency_code() : "2200" + " " + nigeria.getCurrency()), Double.parseDouble("2200")));
        airtelCards.add(new Product((nigeria.getCurrency().equals("") ? "2400" + " " + nigeria.getCurrency_code() : "2400" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "2400" + " " + nigeria.getCurrency_code() : "2400" + " " + nigeria.getCurrency()), Double.parseDouble("2400")));
        airtelCards.add(new Product((nigeria.getCurrency().equals("") ? "3000" + " " + nigeria.getCurrency_code() : "3000" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "3000" + " " + nigeria.getCurrency_code() : "3000" + " " + nigeria.getCurrency()), Double.parseDouble("3000")));
        airtelCards.add(new Product((nigeria.getCurrency().equals("") ? "5000" + " " + nigeria.getCurrency_code() : "5000" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "5000" + " " + nigeria.getCurrency_code() : "5000" + " " + nigeria.getCurrency()), Double.parseDouble("5000")));
        // The card list is attached only after it is fully built, so the operator never holds a
        // partial list while this method runs.
        airtelNigeria.setCards(airtelCards);
        // Operators are added in the order they are built, so the list order here, Airtel,
        // Etisalat, Globacom, MTN, is the order consumers see.
        operators.add(airtelNigeria);

        // This operator passes the same logo path as the MTN entry further down, so both show the
        // same image until this argument changes.
        Operator etisalatNigeria = new Operator("ETISALAT NIGERIA", "809 817 818 909", "logos/mtn.png", "");
        List<Product> etisalatCards = new ArrayList<>();
        // Etisalat is the only operator here that starts at 300; the other three start at 400 or
        // 500. Amounts are listed in ascending order within each operator, and any display that
        // keeps list order depends on that.
        etisalatCards.add(new Product((nigeria.getCurrency().equals("") ? "300" + " " + nigeria.getCurrency_code() : "300" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "300" + " " + nigeria.getCurrency_code() : "300" + " " + nigeria.getCurrency()), Double.parseDouble("300")));
        etisalatCards.add(new Product((nigeria.getCurrency().equals("") ? "400" + " " + nigeria.getCurrency_code() : "400" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "400" + " " + nigeria.getCurrency_code() : "400" + " " + nigeria.getCurrency()), Double.parseDouble("400")));
        etisalatCards.add(new Product((nigeria.getCurrency().equals("") ? "500" + " " + nigeria.getCurrency_code() : "500" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "500" + " " + nigeria.getCurrency_code() : "500" + " " + nigeria.getCurrency()), Double.parseDouble("500")));
        etisalatCards.add(new Product((nigeria.getCurrency().equals("") ? "800" + " " + nigeria.getCurrency_code() : "800" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "800" + " " + nigeria.getCurrency_code() : "800" + " " + nigeria.getCurrency()), Double.parseDouble("800")));
        etisalatCards.add(new Product((nigeria.getCurrency().equals("") ? "1000" + " " + nigeria.getCurrency_code() : "1000" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "1000" + " " + nigeria.getCurrency_code() : "1000" + " " + nigeria.getCurrency()), Double.parseDouble("1000")));
        etisalatCards.add(new Product((nigeria.getCurrency().equals("") ? "1200" + " " + nigeria.getCurrency_code() : "1200" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "1200" + " " + nigeria.getCurrency_code() : "1200" + " " + nigeria.getCurrency()), Double.parseDouble("1200")));
        etisalatCards.add(new Product((nigeria.getCurrency().equals("") ? "1500" + " " + nigeria.getCurrency_code() : "1500" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "1500" + " " + nigeria.getCurrency_code() : "1500" + " " + nigeria.getCurrency()), Double.parseDouble("1500")));
        etisalatCards.add(new Product((nigeria.getCurrency().equals("") ? "1800" + " " + nigeria.getCurrency_code() : "1800" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "1800" + " " + nigeria.getCurrency_code() : "1800" + " " + nigeria.getCurrency()), Double.parseDouble("1800")));
        etisalatCards.add(new Product((nigeria.getCurrency().equals("") ? "2000" + " " + nigeria.getCurrency_code() : "2000" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "2000" + " " + nigeria.getCurrency_code() : "2000" + " " + nigeria.getCurrency()), Double.parseDouble("2000")));
        etisalatCards.add(new Product((nigeria.getCurrency().equals("") ? "2400" + " " + nigeria.getCurrency_code() : "2400" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "2400" + " " + nigeria.getCurrency_code() : "2400" + " " + nigeria.getCurrency()), Double.parseDouble("2400")));
        etisalatCards.add(new Product((nigeria.getCurrency().equals("") ? "3000" + " " + nigeria.getCurrency_code() : "3000" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "3000" + " " + nigeria.getCurrency_code() : "3000" + " " + nigeria.getCurrency()), Double.parseDouble("3000")));
        etisalatCards.add(new Product((nigeria.getCurrency().equals("") ? "5000" + " " + nigeria.getCurrency_code() : "5000" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "5000" + " " + nigeria.getCurrency_code() : "5000" + " " + nigeria.getCurrency()), Double.parseDouble("5000")));
        etisalatNigeria.setCards(etisalatCards);
        operators.add(etisalatNigeria);

        // Globacom has the shortest list, ten cards from 500 to 5000, with no 400, 1100, 1200 or
        // 2200 card.
        Operator globacomNigeria = new Operator("GLOBACOM NIGERIA", "705 805 905", "logos/globacom.png", "");
        List<Product> globacomCards = new ArrayList<>();
        globacomCards.add(new Product((nigeria.getCurrency().equals("") ? "500" + " " + nigeria.getCurrency_code() : "500" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "500" + " " + nigeria.getCurrency_code() : "500" + " " + nigeria.getCurrency()), Double.parseDouble("500")));
        globacomCards.add(new Product((nigeria.getCurrency().equals("") ? "600" + " " + nigeria.getCurrency_code() : "600" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "600" + " " + nigeria.getCurrency_code() : "600" + " " + nigeria.getCurrency()), Double.parseDouble("600")));
        globacomCards.add(new Product((nigeria.getCurrency().equals("") ? "800" + " " + nigeria.getCurrency_code() : "800" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "800" + " " + nigeria.getCurrency_code() : "800" + " " + nigeria.getCurrency()), Double.parseDouble("800")));
        globacomCards.add(new Product((nigeria.getCurrency().equals("") ? "1000" + " " + nigeria.getCurrency_code() : "1000" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "1000" + " " + nigeria.getCurrency_code() : "1000" + " " + nigeria.getCurrency()), Double.parseDouble("1000")));
        globacomCards.add(new Product((nigeria.getCurrency().equals("") ? "1500" + " " + nigeria.getCurrency_code() : "1500" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "1500" + " " + nigeria.getCurrency_code() : "1500" + " " + nigeria.getCurrency()), Double.parseDouble("1500")));
        globacomCards.add(new Product((nigeria.getCurrency().equals("") ? "1800" + " " + nigeria.getCurrency_code() : "1800" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "1800" + " " + nigeria.getCurrency_code() : "1800" + " " + nigeria.getCurrency()), Double.parseDouble("1800")));
        globacomCards.add(new Product((nigeria.getCurrency().equals("") ? "2000" + " " + nigeria.getCurrency_code() : "2000" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "2000" + " " + nigeria.getCurrency_code() : "2000" + " " + nigeria.getCurrency()), Double.parseDouble("2000")));
        globacomCards.add(new Product((nigeria.getCurrency().equals("") ? "2400" + " " + nigeria.getCurrency_code() : "2400" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "2400" + " " + nigeria.getCurrency_code() : "2400" + " " + nigeria.getCurrency()), Double.parseDouble("2400")));
        globacomCards.add(new Product((nigeria.getCurrency().equals("") ? "3000" + " " + nigeria.getCurrency_code() : "3000" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "3000" + " " + nigeria.getCurrency_code() : "3000" + " " + nigeria.getCurrency()), Double.parseDouble("3000")));
        globacomCards.add(new Product((nigeria.getCurrency().equals("") ? "5000" + " " + nigeria.getCurrency_code() : "5000" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "5000" + " " + nigeria.getCurrency_code() : "5000" + " " + nigeria.getCurrency()), Double.parseDouble("5000")));
        globacomNigeria.setCards(globacomCards);
        operators.add(globacomNigeria);

        // MTN has eleven cards, from 400 to 5000. Only Airtel, the first operator, also offers
        // 1100 and 2200.
        Operator mtnNigeria = new Operator("MTN NIGERIA", "703 706 806 810 813 814 816 903", "logos/mtn.png", "");
        List<Product> mtnCards = new ArrayList<>();
        mtnCards.add(new Product((nigeria.getCurrency().equals("") ? "400" + " " + nigeria.getCurrency_code() : "400" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "400" + " " + nigeria.getCurrency_code() : "400" + " " + nigeria.getCurrency()), Double.parseDouble("400")));
        mtnCards.add(new Product((nigeria.getCurrency().equals("") ? "500" + " " + nigeria.getCurrency_code() : "500" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "500" + " " + nigeria.getCurrency_code() : "500" + " " + nigeria.getCurrency()), Double.parseDouble("500")));
        mtnCards.add(new Product((nigeria.getCurrency().equals("") ? "600" + " " + nigeria.getCurrency_code() : "600" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "600" + " " + nigeria.getCurrency_code() : "600" + " " + nigeria.getCurrency()), Double.parseDouble("600")));
        mtnCards.add(new Product((nigeria.getCurrency().equals("") ? "800" + " " + nigeria.getCurrency_code() : "800" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "800" + " " + nigeria.getCurrency_code() : "800" + " " + nigeria.getCurrency()), Double.parseDouble("800")));
        mtnCards.add(new Product((nigeria.getCurrency().equals("") ? "1000" + " " + nigeria.getCurrency_code() : "1000" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "1000" + " " + nigeria.getCurrency_code() : "1000" + " " + nigeria.getCurrency()), Double.parseDouble("1000")));
        mtnCards.add(new Product((nigeria.getCurrency().equals("") ? "1500" + " " + nigeria.getCurrency_code() : "1500" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "1500" + " " + nigeria.getCurrency_code() : "1500" + " " + nigeria.getCurrency()), Double.parseDouble("1500")));
        mtnCards.add(new Product((nigeria.getCurrency().equals("") ? "1800" + " " + nigeria.getCurrency_code() : "1800" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "1800" + " " + nigeria.getCurrency_code() : "1800" + " " + nigeria.getCurrency()), Double.parseDouble("1800")));
        mtnCards.add(new Product((nigeria.getCurrency().equals("") ? "2000" + " " + nigeria.getCurrency_code() : "2000" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "2000" + " " + nigeria.getCurrency_code() : "2000" + " " + nigeria.getCurrency()), Double.parseDouble("2000")));
        mtnCards.add(new Product((nigeria.getCurrency().equals("") ? "2400" + " " + nigeria.getCurrency_code() : "2400" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "2400" + " " + nigeria.getCurrency_code() : "2400" + " " + nigeria.getCurrency()), Double.parseDouble("2400")));
        mtnCards.add(new Product((nigeria.getCurrency().equals("") ? "3000" + " " + nigeria.getCurrency_code() : "3000" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "3000" + " " + nigeria.getCurrency_code() : "3000" + " " + nigeria.getCurrency()), Double.parseDouble("3000")));
        mtnCards.add(new Product((nigeria.getCurrency().equals("") ? "5000" + " " + nigeria.getCurrency_code() : "5000" + " " + nigeria.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (nigeria.getCurrency().equals("") ? "5000" + " " + nigeria.getCurrency_code() : "5000" + " " + nigeria.getCurrency()), Double.parseDouble("5000")));
        mtnNigeria.setCards(mtnCards);
        operators.add(mtnNigeria);

        // All four operators are attached at once, after each has its cards, so nothing downstream
        // sees an operator with no card list.
        nigeria.setOperators(operators);
        // Appending is the final step so the list never exposes a Country whose operators are not
        // yet attached. The country's position in AppUtils.countries follows from call order
        // alone.
        AppUtils.countries.add(nigeria);
    }

}
