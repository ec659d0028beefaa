package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Static catalog of countries and their mobile operators + prepaid cards.
 */
public final class CountryCatalog {

    /**
     * Builds the Indonesia entry with its prepaid operators and their recharge cards, then appends
     * it to CountryStore.countries. Operators are added in the order written here, and each
     * operator's cards are listed in ascending amount. That order is kept in the lists handed to
     * setOperators and setCards.
     */
    public static void addIndonesiaOperators(Context context) {

        // Indonesia
        Country country = new Country("Indonesia", "+62", "flags/Indonesia.png", "Rupiah", "IDR", 0.0000652368);
        // Each operator receives its own card list. Sharing one list between operators would let a
        // change to one operator's cards show up under another.
        List<Operator> operators = new ArrayList<>();

        // Axis
        Operator axis_operator = new Operator("AXIS INDONESIA", "838", "logos/axis.png", "");
        List<Product> axis_cards = new ArrayList<>();
        // Each label takes the amount, a space, then the currency name, falling back to the
        // currency code only when the name is exactly the empty string. With "Rupiah" set above,
        // this reads "25000 Rupiah", and the description is the label prefixed with "Carte de
        // Recharge de ". A null currency name would throw here, because equals is called on it.
        axis_cards.add(new Product(("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("25000")));
        axis_cards.add(new Product(("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("50000")));
        axis_cards.add(new Product(("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("100000")));
        axis_operator.setCards(axis_cards);
        operators.add(axis_operator);

        // Ceria
        Operator ceria_operator = new Operator("CERIA INDONESIA", "", "logos/ceria.png", "");
        List<Product> ceria_cards = new ArrayList<>();
        ceria_cards.add(new Product(("20000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("20000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("20000")));
        ceria_cards.add(new Product(("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("50000")));
        ceria_cards.add(new Product(("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("100000")));
        ceria_operator.setCards(ceria_cards);
        operators.add(ceria_operator);

        // ESIA
        Operator esia_operator = new Operator("ESIA INDONESIA", "", "logos/esia.png", "");
        List<Product> esia_cards = new ArrayList<>();
        // ESIA is the only operator here with a 1000 card, and it is the lowest amount in the
        // catalog for this country.
        esia_cards.add(new Product(("1000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("1000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("1000")));
        esia_cards.add(new Product(("10000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("10000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("10000")));
        esia_cards.add(new Product(("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("25000")));
        esia_cards.add(new Product(("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("50000")));
        esia_cards.add(new Product(("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("100000")));
        esia_operator.setCards(esia_cards);
        operators.add(esia_operator);

        // Excelcom
        Operator excelcom_operator = new Operator("EXCELCOM INDONESIA", "", "logos/mtn.png", "");
        List<Product> excelcom_cards = new ArrayList<>();
        excelcom_cards.add(new Product(("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("25000")));
        excelcom_cards.add(new Product(("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("50000")));
        excelcom_cards.add(new Product(("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("100000")));
        excelcom_operator.setCards(excelcom_cards);
        operators.add(excelcom_operator);

        // Fren
        Operator fren_operator = new Operator("FREN INDONESIA", "", "logos/fren.png", "");
        List<Product> fren_cards = new ArrayList<>();
        fren_cards.add(new Product(("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("25000")));
        fren_cards.add(new Product(("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("50000")));
        fren_cards.add(new Product(("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("100000")));
        fren_operator.setCards(fren_cards);
        operators.add(fren_operator);

        // Hutchinson
        Operator hutchinson_operator = new Operator("HUTCHINSON_3G INDONESIA", "", "logos/hutchinson.png", "");
        List<Product> hutchinson_cards = new ArrayList<>();
        hutchinson_cards.add(new Product(("10000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("10000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("10000")));
        hutchinson_cards.add(new Product(("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("25000")));
        // Hutchinson alone offers a 30000 card, placed between 25000 and 50000 to keep the
        // ascending order.
        hutchinson_cards.add(new Product(("30000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("30000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("30000")));
        hutchinson_cards.add(new Product(("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("50000")));
        hutchinson_cards.add(new Product(("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("100000")));
        hutchinson_operator.setCards(hutchinson_cards);
        operators.add(hutchinson_operator);

        // IM3
        Operator im3_operator = new Operator("IM3 INDONESIA", "855 856", "logos/im3.png", "");
        List<Product> im3_cards = new ArrayList<>();
        im3_cards.add(new Product(("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("25000")));
        im3_cards.add(new Product(("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("50000")));
        im3_cards.add(new Product(("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("100000")));
        im3_operator.setCards(im3_cards);
        operators.add(im3_operator);

        // Kartuas
        Operator kartuas_operator = new Operator("KARTUAS INDONESIA", "852 853", "logos/kartuas.png", "");
        List<Product> kartuas_cards = new ArrayList<>();
        kartuas_cards.add(new Product(("20000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("20000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("20000")));
        kartuas_cards.add(new Product(("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("25000")));
        kartuas_cards.add(new Product(("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("50000")));
        kartuas_cards.add(new Product(("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("100000")));
        kartuas_operator.setCards(kartuas_cards);
        operators.add(kartuas_operator);

        // Mentari
        Operator mentari_operator = new Operator("MENTARI INDONESIA", "815 816 858", "logos/mentari.png", "");
        List<Product> mentari_cards = new ArrayList<>();
        mentari_cards.add(new Product(("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("25000")));
        mentari_cards.add(new Product(("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("50000")));
        mentari_cards.add(new Product(("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("100000")));
        mentari_operator.setCards(mentari_cards);
        operators.add(mentari_operator);

        // Simpati
        Operator simpati_operator = new Operator("SIMPATI INDONESIA", "812 813", "logos/simpati.png", "");
        List<Product> simpati_cards = new ArrayList<>();
        simpati_cards.add(new Product(("20000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("20000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("20000")));
        simpati_cards.add(new Product(("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("25000")));
        simpati_cards.add(new Product(("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("50000")));
        simpati_cards.add(new Product(("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("100000")));
        simpati_operator.setCards(simpati_cards);
        operators.add(simpati_operator);

        // StarOne
        Operator starone_operator = new Operator("STARONE INDONESIA", "", "logos/starone.png", "");
        List<Product> starone_cards = new ArrayList<>();
        starone_cards.add(new Product(("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("25000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("25000")));
        starone_cards.add(new Product(("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("50000")));
        starone_cards.add(new Product(("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("100000")));
        starone_operator.setCards(starone_cards);
        operators.add(starone_operator);

        // Telkomflexi
        Operator telkomflexi_operator = new Operator("TELKOMFLEXI INDONESIA", "", "logos/telkomflexi.png", "");
        List<Product> telkomflexi_cards = new ArrayList<>();
        telkomflexi_cards.add(new Product(("20000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("20000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("20000")));
        telkomflexi_cards.add(new Product(("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("50000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("50000")));
        telkomflexi_cards.add(new Product(("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("100000" + " " + (country.getCurrency().equals("") ? country.getCurrency_code() : country.getCurrency())), Double.parseDouble("100000")));
        telkomflexi_operator.setCards(telkomflexi_cards);
        operators.add(telkomflexi_operator);

        // The operator list is attached only after every operator has been built, so the country
        // passed to the store on the next line already holds all of them. Any exception thrown
        // earlier leaves the store unchanged, because the add happens last.
        country.setOperators(operators);
        // Nothing checks whether Indonesia is already in the store, so every call appends another
        // Indonesia entry with new operator and product objects. Callers should invoke this once
        // per population of CountryStore.countries.
        CountryStore.countries.add(country);

    }
}
