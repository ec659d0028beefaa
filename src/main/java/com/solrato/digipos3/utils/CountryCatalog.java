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
     * AppUtils.countries. Nothing checks for an existing entry, so each call adds one more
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
        AppUtils.countries.add(dHonduras);
    }

    /**
     * Static catalog of countries and their mobile operators + prepaid cards.
     */

    /**
     * Builds the Indonesia entry with its prepaid operators and their recharge cards, then appends
     * it to AppUtils.countries. Operators are added in the order written here, and each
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
        // per population of AppUtils.countries.
        AppUtils.countries.add(country);

    }

    /**
     * Static-only helper that builds a Country with its operators and card lists and appends it to the
     * shared AppUtils.countries list.
     */

    /**
     * Calling this twice adds a second Ivory Coast entry, since the list add has no duplicate
     * check. ctx must be non-null because every product loads its drawable through it.
     */
    public static void addIvoryCoast(Context ctx) {

        // The last argument is a per-unit multiplier on face values; for example, 1000 ×
        // 0.00152449 ≈ 1.524 in whatever unit Country applies it to, and 20000 gives about 30.49.
        Country cotIvory = new Country("Ivory coast", "+225", "flags/Cote_Ivoire.png", "Franc CFA", "XOF", 0.00152449);
        //Operators and their cards
        List<Operator> operators = new ArrayList<>();
        // Operators carry an id string as the second argument: "0" here, "6" for MTN, and an empty
        // string for Orange, so code reading that field must handle an empty value.
        Operator moovCI = new Operator("MOOV IVORY_COAST","0","logos/moov.png","");
        List<Product> cardsMoov = new ArrayList<>();
        // Each label picks currency name over ISO code: with currency "Franc CFA" non-empty, 1000
        // renders as "1000 Franc CFA"; only an empty currency falls back to "1000 XOF". The
        // description repeats the same label after "Carte de Recharge de ", so changing one branch
        // means changing both.
        cardsMoov.add(new Product(cotIvory.getCurrency().equals("") ? "1000"+" "+cotIvory.getCurrency_code() : "1000"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "1000"+" "+cotIvory.getCurrency_code() : "1000"+" "+cotIvory.getCurrency()),Double.parseDouble("1000")));
        cardsMoov.add(new Product(cotIvory.getCurrency().equals("") ? "2000"+" "+cotIvory.getCurrency_code() : "2000"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "2000"+" "+cotIvory.getCurrency_code() : "2000"+" "+cotIvory.getCurrency()),Double.parseDouble("2000")));
        cardsMoov.add(new Product(cotIvory.getCurrency().equals("") ? "4000"+" "+cotIvory.getCurrency_code() : "4000"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "4000"+" "+cotIvory.getCurrency_code() : "4000"+" "+cotIvory.getCurrency()),Double.parseDouble("4000")));
        cardsMoov.add(new Product(cotIvory.getCurrency().equals("") ? "5000"+" "+cotIvory.getCurrency_code() : "5000"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "5000"+" "+cotIvory.getCurrency_code() : "5000"+" "+cotIvory.getCurrency()),Double.parseDouble("5000")));
        cardsMoov.add(new Product(cotIvory.getCurrency().equals("") ? "6000"+" "+cotIvory.getCurrency_code() : "6000"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "6000"+" "+cotIvory.getCurrency_code() : "6000"+" "+cotIvory.getCurrency()),Double.parseDouble("6000")));
        // Face values are parsed from the same literal shown in the label, so the numeric price
        // and the displayed text stay equal only while both literals are edited together.
        cardsMoov.add(new Product(cotIvory.getCurrency().equals("") ? "10000"+" "+cotIvory.getCurrency_code() : "10000"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "10000"+" "+cotIvory.getCurrency_code() : "10000"+" "+cotIvory.getCurrency()),Double.parseDouble("10000")));
        cardsMoov.add(new Product(cotIvory.getCurrency().equals("") ? "20000"+" "+cotIvory.getCurrency_code() : "20000"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "20000"+" "+cotIvory.getCurrency_code() : "20000"+" "+cotIvory.getCurrency()),Double.parseDouble("20000")));
        // Cards are attached before the operator is added to the list, so the operator is complete
        // by the time it joins the country.
        moovCI.setCards(cardsMoov);
        operators.add(moovCI);

        // MTN lists face values in ascending order from 4920 to 20000; list order is the order
        // products appear in, since nothing here sorts them.
        Operator mtnCI = new Operator("MTN IVORY_COAST","6","logos/mtn.png","");
        List<Product> cardsMTN = new ArrayList<>();
        cardsMTN.add(new Product(cotIvory.getCurrency().equals("") ? "4920"+" "+cotIvory.getCurrency_code() : "4920"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "4920"+" "+cotIvory.getCurrency_code() : "4920"+" "+cotIvory.getCurrency()),Double.parseDouble("4920")));
        cardsMTN.add(new Product(cotIvory.getCurrency().equals("") ? "5000"+" "+cotIvory.getCurrency_code() : "5000"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "5000"+" "+cotIvory.getCurrency_code() : "5000"+" "+cotIvory.getCurrency()),Double.parseDouble("5000")));
        cardsMTN.add(new Product(cotIvory.getCurrency().equals("") ? "5400"+" "+cotIvory.getCurrency_code() : "5400"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "5400"+" "+cotIvory.getCurrency_code() : "5400"+" "+cotIvory.getCurrency()),Double.parseDouble("5400")));
        cardsMTN.add(new Product(cotIvory.getCurrency().equals("") ? "5450"+" "+cotIvory.getCurrency_code() : "5450"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "5450"+" "+cotIvory.getCurrency_code() : "5450"+" "+cotIvory.getCurrency()),Double.parseDouble("5450")));
        cardsMTN.add(new Product(cotIvory.getCurrency().equals("") ? "6000"+" "+cotIvory.getCurrency_code() : "6000"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "6000"+" "+cotIvory.getCurrency_code() : "6000"+" "+cotIvory.getCurrency()),Double.parseDouble("6000")));
        cardsMTN.add(new Product(cotIvory.getCurrency().equals("") ? "8400"+" "+cotIvory.getCurrency_code() : "8400"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "8400"+" "+cotIvory.getCurrency_code() : "8400"+" "+cotIvory.getCurrency()),Double.parseDouble("8400")));
        cardsMTN.add(new Product(cotIvory.getCurrency().equals("") ? "8500"+" "+cotIvory.getCurrency_code() : "8500"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "8500"+" "+cotIvory.getCurrency_code() : "8500"+" "+cotIvory.getCurrency()),Double.parseDouble("8500")));
        cardsMTN.add(new Product(cotIvory.getCurrency().equals("") ? "8800"+" "+cotIvory.getCurrency_code() : "8800"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "8800"+" "+cotIvory.getCurrency_code() : "8800"+" "+cotIvory.getCurrency()),Double.parseDouble("8800")));
        cardsMTN.add(new Product(cotIvory.getCurrency().equals("") ? "9840"+" "+cotIvory.getCurrency_code() : "9840"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "9840"+" "+cotIvory.getCurrency_code() : "9840"+" "+cotIvory.getCurrency()),Double.parseDouble("9840")));
        cardsMTN.add(new Product(cotIvory.getCurrency().equals("") ? "10000"+" "+cotIvory.getCurrency_code() : "10000"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "10000"+" "+cotIvory.getCurrency_code() : "10000"+" "+cotIvory.getCurrency()),Double.parseDouble("10000")));
        cardsMTN.add(new Product(cotIvory.getCurrency().equals("") ? "20000"+" "+cotIvory.getCurrency_code() : "20000"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "20000"+" "+cotIvory.getCurrency_code() : "20000"+" "+cotIvory.getCurrency()),Double.parseDouble("20000")));
        mtnCI.setCards(cardsMTN);
        operators.add(mtnCI);

        // Orange offers only three cards, each a multiple of 4920 (×1, ×2, ×4).
        Operator orangeCI = new Operator("ORANGE IVORY_COAST","","logos/orange.png","");
        List<Product> cardsOrange = new ArrayList<>();
        cardsOrange.add(new Product(cotIvory.getCurrency().equals("") ? "4920"+" "+cotIvory.getCurrency_code() : "4920"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "4920"+" "+cotIvory.getCurrency_code() : "4920"+" "+cotIvory.getCurrency()),Double.parseDouble("4920")));
        cardsOrange.add(new Product(cotIvory.getCurrency().equals("") ? "9840"+" "+cotIvory.getCurrency_code() : "9840"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "9840"+" "+cotIvory.getCurrency_code() : "9840"+" "+cotIvory.getCurrency()),Double.parseDouble("9840")));
        cardsOrange.add(new Product(cotIvory.getCurrency().equals("") ? "19680"+" "+cotIvory.getCurrency_code() : "19680"+" "+cotIvory.getCurrency(), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (cotIvory.getCurrency().equals("") ? "19680"+" "+cotIvory.getCurrency_code() : "19680"+" "+cotIvory.getCurrency()),Double.parseDouble("19680")));
        orangeCI.setCards(cardsOrange);
        operators.add(orangeCI);


        // Operators are set only after all three card lists are filled, so the country is added to
        // AppUtils.countries already complete.
        cotIvory.setOperators(operators);
        //Add object in list
        AppUtils.countries.add(cotIvory);

    }

    // Catalogue class that builds country data: each loader registers one country
    // with its mobile operators and their prepaid top-up products.

    /**
     * Registers Kenya with four operators and their top-up products, then adds the country to
     * AppUtils.countries. The method adds and never checks, so each call appends another Kenya
     * entry. getDrawable is called once per product, so every Product gets its own drawable object
     * from the same pimage resource.
     */
    public static void loadKenyaOperators(Context context) {
        // The last argument, 0.00885339, is stored on Country as given; this method never reads it
        // back. The currency name is French, like the "Carte de Recharge de" product descriptions
        // below.
        Country country = new Country("Kenya", "+254", "flags/Kenya.png", "Shilling du Kenya", "KES", 0.00885339);
        List<Operator> operators = new ArrayList<>();
        Operator operator;
        List<Product> cards;

        // AIRTEL KENYA is the only operator here whose second argument is empty; the others pass
        // space-separated two-digit groups such as "70 71 72".
        operator = new Operator("AIRTEL KENYA", "", "logos/airtel.png", "");
        cards = new ArrayList<>();
        // currencyValue serves as both the product label and the text after "Carte de Recharge
        // de", so the two always match.
        String currencyValue;
        // The currency code is used only when the currency name is empty. For this country the
        // name is "Shilling du Kenya", so the label for 250 becomes "250 Shilling du Kenya".
        if (country.getCurrency().equals("")) {
            currencyValue = "250 " + country.getCurrency_code();
        } else {
            currencyValue = "250 " + country.getCurrency();
        }

        // The number in the label and the number passed to Double.parseDouble must be edited
        // together. A typo in the string would throw NumberFormatException and stop the whole load
        // partway through.
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("250")));
        if (country.getCurrency().equals("")) {
            currencyValue = "300 " + country.getCurrency_code();
        } else {
            currencyValue = "300 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("300")));

        if (country.getCurrency().equals("")) {
            currencyValue = "400 " + country.getCurrency_code();
        } else {
            currencyValue = "400 " + country.getCurrency();
        }

        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("400")));

        if (country.getCurrency().equals("")) {
            currencyValue = "600 " + country.getCurrency_code();
        } else {
            currencyValue = "600 " + country.getCurrency();
        }

        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("600")));

        if (country.getCurrency().equals("")) {
            currencyValue = "800 " + country.getCurrency_code();
        } else {
            currencyValue = "800 " + country.getCurrency();
        }

        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("800")));

        if (country.getCurrency().equals("")) {
            currencyValue = "900 " + country.getCurrency_code();
        } else {
            currencyValue = "900 " + country.getCurrency();
        }

        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("900")));

        if (country.getCurrency().equals("")) {
            currencyValue = "1100 " + country.getCurrency_code();
        } else {
            currencyValue = "1100 " + country.getCurrency();
        }

        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("1100")));

        if (country.getCurrency().equals("")) {
            currencyValue = "1200 " + country.getCurrency_code();
        } else {
            currencyValue = "1200 " + country.getCurrency();
        }

        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("1200")));

        if (country.getCurrency().equals("")) {
            currencyValue = "1500 " + country.getCurrency_code();
        } else {
            currencyValue = "1500 " + country.getCurrency();
        }

        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("1500")));
        // The list is handed to the operator right after its last product is added. From then on
        // `cards` is rebound to a new list, so later additions never touch this operator.
        operator.setCards((cards));
        operators.add(operator);

        // ORANGE KENYA offers four amounts that are not round: 315, 787, 1575 and 3150, each used
        // as written.
        operator = new Operator("ORANGE KENYA", "77", "logos/orange.png", "");
        cards = new ArrayList<>();
        if (country.getCurrency().equals("")) {
            currencyValue = "315 " + country.getCurrency_code();
        } else {
            currencyValue = "315 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("315")));

        if (country.getCurrency().equals("")) {
            currencyValue = "787 " + country.getCurrency_code();
        } else {
            currencyValue = "787 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("787")));

        if (country.getCurrency().equals("")) {
            currencyValue = "1575 " + country.getCurrency_code();
        } else {
            currencyValue = "1575 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("1575")));

        if (country.getCurrency().equals("")) {
            currencyValue = "3150 " + country.getCurrency_code();
        } else {
            currencyValue = "3150 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("3150")));
        operator.setCards(cards);
        operators.add(operator);

        // SAFARICOM KENYA adds 900 twice, at lines 145 and 159. Both entries become separate
        // Products with the same label and amount.
        operator = new Operator("SAFARICOM KENYA", "70 71 72", "logos/safaricom.png", "");
        cards = new ArrayList<>();
        if (country.getCurrency().equals("")) {
            currencyValue = "400 " + country.getCurrency_code();
        } else {
            currencyValue = "400 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("400")));

        if (country.getCurrency().equals("")) {
            currencyValue = "600 " + country.getCurrency_code();
        } else {
            currencyValue = "600 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("600")));

        if (country.getCurrency().equals("")) {
            currencyValue = "900 " + country.getCurrency_code();
        } else {
            currencyValue = "900 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("900")));

        if (country.getCurrency().equals("")) {
            currencyValue = "900 " + country.getCurrency_code();
        } else {
            currencyValue = "900 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("900")));

        if (country.getCurrency().equals("")) {
            currencyValue = "1100 " + country.getCurrency_code();
        } else {
            currencyValue = "1100 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("1100")));

        if (country.getCurrency().equals("")) {
            currencyValue = "1200 " + country.getCurrency_code();
        } else {
            currencyValue = "1200 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("1200")));

        if (country.getCurrency().equals("")) {
            currencyValue = "1500 " + country.getCurrency_code();
        } else {
            currencyValue = "1500 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("1500")));

        if (country.getCurrency().equals("")) {
            currencyValue = "3000 " + country.getCurrency_code();
        } else {
            currencyValue = "3000 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("3000")));
        operator.setCards(cards);
        operators.add(operator);

        // ZAIN KENYA has the same nine amounts as AIRTEL KENYA (250 to 1500) plus one more at
        // 3000, for ten products in total.
        operator = new Operator("ZAIN KENYA", "73 74", "logos/zain.png", "");
        cards = new ArrayList<>();
        if (country.getCurrency().equals("")) {
            currencyValue = "250 " + country.getCurrency_code();
        } else {
            currencyValue = "250 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("250")));

        if (country.getCurrency().equals("")) {
            currencyValue = "300 " + country.getCurrency_code();
        } else {
            currencyValue = "300 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("300")));

        if (country.getCurrency().equals("")) {
            currencyValue = "400 " + country.getCurrency_code();
        } else {
            currencyValue = "400 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("400")));

        if (country.getCurrency().equals("")) {
            currencyValue = "600 " + country.getCurrency_code();
        } else {
            currencyValue = "600 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("600")));

        if (country.getCurrency().equals("")) {
            currencyValue = "800 " + country.getCurrency_code();
        } else {
            currencyValue = "800 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("800")));

        if (country.getCurrency().equals("")) {
            currencyValue = "900 " + country.getCurrency_code();
        } else {
            currencyValue = "900 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("900")));

        if (country.getCurrency().equals("")) {
            currencyValue = "1100 " + country.getCurrency_code();
        } else {
            currencyValue = "1100 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("1100")));

        if (country.getCurrency().equals("")) {
            currencyValue = "1200 " + country.getCurrency_code();
        } else {
            currencyValue = "1200 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("1200")));

        if (country.getCurrency().equals("")) {
            currencyValue = "1500 " + country.getCurrency_code();
        } else {
            currencyValue = "1500 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("1500")));

        if (country.getCurrency().equals("")) {
            currencyValue = "3000 " + country.getCurrency_code();
        } else {
            currencyValue = "3000 " + country.getCurrency();
        }
        cards.add(new Product(currencyValue, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + currencyValue, Double.parseDouble("3000")));
        operator.setCards(cards);
        operators.add(operator);

        // Operators are attached to the country only after all four are built, and the list order
        // (Airtel, Orange, Safaricom, Zain) is the order they are stored in.
        country.setOperators(operators);
        // The country is added to the shared list only at the very end. If any earlier step
        // throws, Kenya is not added at all.
        AppUtils.countries.add(country);
    }

    // Builds country records with their operators and recharge card lists, and registers them.

    /**
     * Builds Liberia with its two operators, CELCOM LIBERIA and MTN LIBERIA. Each operator gets
     * eight cards, valued 5, 10, 15, 20, 30, 40, 50 and 70. The cards use currency code USD and
     * the rate 0.791147, and the finished country is added to the registry. The context is used
     * only to load the shared card drawable.
     */
    public static void seedLiberia(Context c) {
        Country liberia = new Country(
                "Liberia",
                "+231",
                "flags/Liberia.png",
                "Dollar",
                "USD",
                0.791147
        );

        List<Operator> list = new ArrayList<>();

        // The same logo asset, logos/celcom.png, is used by the Malaysian Celcom operator as well.
        Operator celcom = new Operator("CELCOM LIBERIA", "", "logos/celcom.png", "");
        List<Product> celcomCards = new ArrayList<>();
        // Each label falls back to the currency code only when the currency name is the empty
        // string. Liberia's name is "Dollar", so this label reads "5 Dollar" and the description
        // reads "Carte de Recharge de 5 Dollar". The card's numeric value comes from parsing the
        // same digits, so the label text and the double must be edited together.
        celcomCards.add(new Product((liberia.getCurrency().equals("") ? "5 " + liberia.getCurrency_code() : "5 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "5 " + liberia.getCurrency_code() : "5 " + liberia.getCurrency()), Double.parseDouble("5")));
        celcomCards.add(new Product((liberia.getCurrency().equals("") ? "10 " + liberia.getCurrency_code() : "10 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "10 " + liberia.getCurrency_code() : "10 " + liberia.getCurrency()), Double.parseDouble("10")));
        celcomCards.add(new Product((liberia.getCurrency().equals("") ? "15 " + liberia.getCurrency_code() : "15 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "15 " + liberia.getCurrency_code() : "15 " + liberia.getCurrency()), Double.parseDouble("15")));
        celcomCards.add(new Product((liberia.getCurrency().equals("") ? "20 " + liberia.getCurrency_code() : "20 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "20 " + liberia.getCurrency_code() : "20 " + liberia.getCurrency()), Double.parseDouble("20")));
        celcomCards.add(new Product((liberia.getCurrency().equals("") ? "30 " + liberia.getCurrency_code() : "30 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "30 " + liberia.getCurrency_code() : "30 " + liberia.getCurrency()), Double.parseDouble("30")));
        celcomCards.add(new Product((liberia.getCurrency().equals("") ? "40 " + liberia.getCurrency_code() : "40 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "40 " + liberia.getCurrency_code() : "40 " + liberia.getCurrency()), Double.parseDouble("40")));
        celcomCards.add(new Product((liberia.getCurrency().equals("") ? "50 " + liberia.getCurrency_code() : "50 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "50 " + liberia.getCurrency_code() : "50 " + liberia.getCurrency()), Double.parseDouble("50")));
        celcomCards.add(new Product((liberia.getCurrency().equals("") ? "70 " + liberia.getCurrency_code() : "70 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "70 " + liberia.getCurrency_code() : "70 " + liberia.getCurrency()), Double.parseDouble("70")));
        // Every card shares one drawable, R.drawable.pimage, and each call loads it anew through
        // getResources(). Card order in the list follows insertion order, which here is ascending
        // by value.
        celcom.setCards(celcomCards);
        list.add(celcom);

        Operator mtn = new Operator("MTN LIBERIA", "", "logos/mtn.png", "");
        List<Product> mtnCards = new ArrayList<>();
        mtnCards.add(new Product((liberia.getCurrency().equals("") ? "5 " + liberia.getCurrency_code() : "5 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "5 " + liberia.getCurrency_code() : "5 " + liberia.getCurrency()), Double.parseDouble("5")));
        mtnCards.add(new Product((liberia.getCurrency().equals("") ? "10 " + liberia.getCurrency_code() : "10 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "10 " + liberia.getCurrency_code() : "10 " + liberia.getCurrency()), Double.parseDouble("10")));
        mtnCards.add(new Product((liberia.getCurrency().equals("") ? "15 " + liberia.getCurrency_code() : "15 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "15 " + liberia.getCurrency_code() : "15 " + liberia.getCurrency()), Double.parseDouble("15")));
        mtnCards.add(new Product((liberia.getCurrency().equals("") ? "20 " + liberia.getCurrency_code() : "20 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "20 " + liberia.getCurrency_code() : "20 " + liberia.getCurrency()), Double.parseDouble("20")));
        mtnCards.add(new Product((liberia.getCurrency().equals("") ? "30 " + liberia.getCurrency_code() : "30 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "30 " + liberia.getCurrency_code() : "30 " + liberia.getCurrency()), Double.parseDouble("30")));
        mtnCards.add(new Product((liberia.getCurrency().equals("") ? "40 " + liberia.getCurrency_code() : "40 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "40 " + liberia.getCurrency_code() : "40 " + liberia.getCurrency()), Double.parseDouble("40")));
        mtnCards.add(new Product((liberia.getCurrency().equals("") ? "50 " + liberia.getCurrency_code() : "50 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "50 " + liberia.getCurrency_code() : "50 " + liberia.getCurrency()), Double.parseDouble("50")));
        mtnCards.add(new Product((liberia.getCurrency().equals("") ? "70 " + liberia.getCurrency_code() : "70 " + liberia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (liberia.getCurrency().equals("") ? "70 " + liberia.getCurrency_code() : "70 " + liberia.getCurrency()), Double.parseDouble("70")));
        mtn.setCards(mtnCards);
        list.add(mtn);

        // The operator list is attached only after every operator has its cards, so the country is
        // complete before it is registered below.
        liberia.setOperators(list);
        // Nothing here checks for duplicates. Calling this method twice adds a second Liberia
        // record to the shared registry list.
        AppUtils.countries.add(liberia);
    }

    /**
     * Builds Madagascar with a single operator, ORANGE MADAGASCAR. It has four cards valued 3,
     * 7.5, 15 and 30, with currency Euro, code EUR and rate 1.0.
     */
    public static void seedMadagascar(Context c) {
        Country madagascar = new Country(
                "Madagascar",
                "+261",
                "flags/Madagascar.png",
                "Euro",
                "EUR",
                1.0
        );

        List<Operator> list = new ArrayList<>();

        Operator orange = new Operator("ORANGE MADAGASCAR", "", "logos/orange.png", "");
        List<Product> orangeCards = new ArrayList<>();
        orangeCards.add(new Product((madagascar.getCurrency().equals("") ? "3 " + madagascar.getCurrency_code() : "3 " + madagascar.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (madagascar.getCurrency().equals("") ? "3 " + madagascar.getCurrency_code() : "3 " + madagascar.getCurrency()), Double.parseDouble("3")));
        // The amount string is parsed with Double.parseDouble, so a fractional value like "7.5"
        // becomes 7.5. The string must use a dot as the decimal separator and no grouping, or
        // parsing throws NumberFormatException and seeding stops.
        orangeCards.add(new Product((madagascar.getCurrency().equals("") ? "7.5 " + madagascar.getCurrency_code() : "7.5 " + madagascar.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (madagascar.getCurrency().equals("") ? "7.5 " + madagascar.getCurrency_code() : "7.5 " + madagascar.getCurrency()), Double.parseDouble("7.5")));
        orangeCards.add(new Product((madagascar.getCurrency().equals("") ? "15 " + madagascar.getCurrency_code() : "15 " + madagascar.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (madagascar.getCurrency().equals("") ? "15 " + madagascar.getCurrency_code() : "15 " + madagascar.getCurrency()), Double.parseDouble("15")));
        orangeCards.add(new Product((madagascar.getCurrency().equals("") ? "30 " + madagascar.getCurrency_code() : "30 " + madagascar.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (madagascar.getCurrency().equals("") ? "30 " + madagascar.getCurrency_code() : "30 " + madagascar.getCurrency()), Double.parseDouble("30")));
        orange.setCards(orangeCards);
        list.add(orange);

        madagascar.setOperators(list);
        // The country is appended to the shared registry only after its operator list is set, so
        // readers of the registry see the full set of operators. Repeated calls add duplicate
        // entries.
        AppUtils.countries.add(madagascar);
    }

    /**
     * Builds Malaysia with three operators. CELCOM and DIGI each offer 10, 30 and 50. MAXIS offers
     * 5, 10, 20, 30, 50, 60 and 100. The currency is "Ringgit de Malaisie", code MYR, rate
     * 0.242859.
     */
    public static void seedMalaysia(Context c) {
        Country malaysia = new Country(
                "Malaysia",
                "+60",
                "flags/Malaysia.png",
                "Ringgit de Malaisie",
                "MYR",
                0.242859
        );

        List<Operator> list = new ArrayList<>();

        // Unlike the Liberian and Madagascan operators, the Malaysian ones pass a non-empty second
        // argument ("13" here, "10" for DIGI, "12" for MAXIS). These values are passed through as
        // they stand.
        Operator celcom = new Operator("CELCOM MALAYSIA", "13", "logos/celcom.png", "");
        List<Product> celcomCards = new ArrayList<>();
        celcomCards.add(new Product((malaysia.getCurrency().equals("") ? "10 " + malaysia.getCurrency_code() : "10 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "10 " + malaysia.getCurrency_code() : "10 " + malaysia.getCurrency()), Double.parseDouble("10")));
        celcomCards.add(new Product((malaysia.getCurrency().equals("") ? "30 " + malaysia.getCurrency_code() : "30 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "30 " + malaysia.getCurrency_code() : "30 " + malaysia.getCurrency()), Double.parseDouble("30")));
        celcomCards.add(new Product((malaysia.getCurrency().equals("") ? "50 " + malaysia.getCurrency_code() : "50 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "50 " + malaysia.getCurrency_code() : "50 " + malaysia.getCurrency()), Double.parseDouble("50")));
        celcom.setCards(celcomCards);
        list.add(celcom);

        Operator digi = new Operator("DIGI MALAYSIA", "10", "logos/digi.png", "");
        List<Product> digiCards = new ArrayList<>();
        digiCards.add(new Product((malaysia.getCurrency().equals("") ? "10 " + malaysia.getCurrency_code() : "10 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "10 " + malaysia.getCurrency_code() : "10 " + malaysia.getCurrency()), Double.parseDouble("10")));
        digiCards.add(new Product((malaysia.getCurrency().equals("") ? "30 " + malaysia.getCurrency_code() : "30 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "30 " + malaysia.getCurrency_code() : "30 " + malaysia.getCurrency()), Double.parseDouble("30")));
        digiCards.add(new Product((malaysia.getCurrency().equals("") ? "50 " + malaysia.getCurrency_code() : "50 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "50 " + malaysia.getCurrency_code() : "50 " + malaysia.getCurrency()), Double.parseDouble("50")));
        digi.setCards(digiCards);
        list.add(digi);

        Operator maxis = new Operator("MAXIS MALAYSIA", "12", "logos/maxis.png", "");
        List<Product> maxisCards = new ArrayList<>();
        maxisCards.add(new Product((malaysia.getCurrency().equals("") ? "5 " + malaysia.getCurrency_code() : "5 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "5 " + malaysia.getCurrency_code() : "5 " + malaysia.getCurrency()), Double.parseDouble("5")));
        maxisCards.add(new Product((malaysia.getCurrency().equals("") ? "10 " + malaysia.getCurrency_code() : "10 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "10 " + malaysia.getCurrency_code() : "10 " + malaysia.getCurrency()), Double.parseDouble("10")));
        maxisCards.add(new Product((malaysia.getCurrency().equals("") ? "20 " + malaysia.getCurrency_code() : "20 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "20 " + malaysia.getCurrency_code() : "20 " + malaysia.getCurrency()), Double.parseDouble("20")));
        maxisCards.add(new Product((malaysia.getCurrency().equals("") ? "30 " + malaysia.getCurrency_code() : "30 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "30 " + malaysia.getCurrency_code() : "30 " + malaysia.getCurrency()), Double.parseDouble("30")));
        maxisCards.add(new Product((malaysia.getCurrency().equals("") ? "50 " + malaysia.getCurrency_code() : "50 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "50 " + malaysia.getCurrency_code() : "50 " + malaysia.getCurrency()), Double.parseDouble("50")));
        maxisCards.add(new Product((malaysia.getCurrency().equals("") ? "60 " + malaysia.getCurrency_code() : "60 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "60 " + malaysia.getCurrency_code() : "60 " + malaysia.getCurrency()), Double.parseDouble("60")));
        maxisCards.add(new Product((malaysia.getCurrency().equals("") ? "100 " + malaysia.getCurrency_code() : "100 " + malaysia.getCurrency()), c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (malaysia.getCurrency().equals("") ? "100 " + malaysia.getCurrency_code() : "100 " + malaysia.getCurrency()), Double.parseDouble("100")));
        maxis.setCards(maxisCards);
        list.add(maxis);

        malaysia.setOperators(list);
        // This appends to the shared registry list with no duplicate check. The order in which the
        // seed methods are called decides where each country sits in that list.
        AppUtils.countries.add(malaysia);
    }

    /**
     * Builds Mali with one operator and four recharge cards and appends it to the registry. The
     * context is used only to load the R.drawable.pimage resource for each product, so it must be
     * able to resolve the app's resources.
     */
    public static void addMali(Context context) {
        // The currency name is not empty, so product labels use "Franc CFA" rather than "XOF". The
        // last argument is kept exactly as given.
        Country mali = new Country("Mali", "+223", "flags/Mali.png", "Franc CFA", "XOF", 0.00152449);
        List<Operator> maliOperators = new ArrayList<>();
        // The second operator argument holds space-separated entries, as with Moldova's "78 79".
        // Some operators here leave it empty.
        Operator malioperator1 = new Operator("ORANGE MALI", "7", "logos/orange.png", "");
        List<Product> maliproducts1 = new ArrayList<>();
        // Each label shows the currency name, or the currency code when the name is the empty
        // string. Mali's name is not empty, so this product reads "1950 Franc CFA" and its
        // description "Carte de Recharge de 1950 Franc CFA".
        maliproducts1.add(new Product(("1950" + " " + (mali.getCurrency().equals("") ? mali.getCurrency_code() : mali.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("1950" + " " + (mali.getCurrency().equals("") ? mali.getCurrency_code() : mali.getCurrency())), Double.parseDouble("1950")));
        maliproducts1.add(new Product(("4920" + " " + (mali.getCurrency().equals("") ? mali.getCurrency_code() : mali.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("4920" + " " + (mali.getCurrency().equals("") ? mali.getCurrency_code() : mali.getCurrency())), Double.parseDouble("4920")));
        maliproducts1.add(new Product(("9840" + " " + (mali.getCurrency().equals("") ? mali.getCurrency_code() : mali.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("9840" + " " + (mali.getCurrency().equals("") ? mali.getCurrency_code() : mali.getCurrency())), Double.parseDouble("9840")));
        maliproducts1.add(new Product(("19680" + " " + (mali.getCurrency().equals("") ? mali.getCurrency_code() : mali.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("19680" + " " + (mali.getCurrency().equals("") ? mali.getCurrency_code() : mali.getCurrency())), Double.parseDouble("19680")));
        // The cards are attached before the operator is added to the list. Then the operators are
        // set on the country before it is registered, so every country in the registry already has
        // its full operator and card tree.
        malioperator1.setCards(maliproducts1);
        maliOperators.add(malioperator1);
        mali.setOperators(maliOperators);
        // This adds to the shared AppUtils.countries list without checking for an existing
        // entry. Calling addMali twice lists Mali twice. Countries appear in the order their add
        // methods are called.
        AppUtils.countries.add(mali);
    }

    /**
     * Builds Mexico with two operators, Movistar and Telcel, and appends it to the registry. Both
     * operators pass an empty second argument.
     */
    public static void addMexico(Context context) {
        // The currency name here is the French phrase paired with the code USD. Because the name
        // is not empty, the labels read, for example, "2 Dollar des états-Unis".
        Country mexico = new Country("Mexico", "+52", "flags/Mexico.png", "Dollar des états-Unis", "USD", 0.791147);
        List<Operator> mexioperator = new ArrayList<>();
        Operator mexico1 = new Operator("MOVISTAR MEXICO", "", "logos/movistar.png", "");
        List<Product> mexioproducts1 = new ArrayList<>();
        // Price 2.0 is parsed from the same literal shown in the label. The same rule of keeping
        // both copies in step applies to every product below.
        mexioproducts1.add(new Product(("2" + " " + (mexico.getCurrency().equals("") ? mexico.getCurrency_code() : mexico.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("2" + " " + (mexico.getCurrency().equals("") ? mexico.getCurrency_code() : mexico.getCurrency())), Double.parseDouble("2")));
        mexioproducts1.add(new Product(("70" + " " + (mexico.getCurrency().equals("") ? mexico.getCurrency_code() : mexico.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("70" + " " + (mexico.getCurrency().equals("") ? mexico.getCurrency_code() : mexico.getCurrency())), Double.parseDouble("70")));
        mexico1.setCards(mexioproducts1);
        mexioperator.add(mexico1);
        // Telcel gets its own product list, so editing its cards does not affect Movistar's.
        Operator mexico2 = new Operator("TELCEL MEXICO", "", "logos/telcel.png", "");
        List<Product> mexioproducts2 = new ArrayList<>();
        mexioproducts2.add(new Product(("5" + " " + (mexico.getCurrency().equals("") ? mexico.getCurrency_code() : mexico.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("5" + " " + (mexico.getCurrency().equals("") ? mexico.getCurrency_code() : mexico.getCurrency())), Double.parseDouble("5")));
        mexioproducts2.add(new Product(("10" + " " + (mexico.getCurrency().equals("") ? mexico.getCurrency_code() : mexico.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("10" + " " + (mexico.getCurrency().equals("") ? mexico.getCurrency_code() : mexico.getCurrency())), Double.parseDouble("10")));
        mexioproducts2.add(new Product(("15" + " " + (mexico.getCurrency().equals("") ? mexico.getCurrency_code() : mexico.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("15" + " " + (mexico.getCurrency().equals("") ? mexico.getCurrency_code() : mexico.getCurrency())), Double.parseDouble("15")));
        mexioproducts2.add(new Product(("20" + " " + (mexico.getCurrency().equals("") ? mexico.getCurrency_code() : mexico.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("20" + " " + (mexico.getCurrency().equals("") ? mexico.getCurrency_code() : mexico.getCurrency())), Double.parseDouble("20")));
        mexioproducts2.add(new Product(("30" + " " + (mexico.getCurrency().equals("") ? mexico.getCurrency_code() : mexico.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("30" + " " + (mexico.getCurrency().equals("") ? mexico.getCurrency_code() : mexico.getCurrency())), Double.parseDouble("30")));
        mexioproducts2.add(new Product(("50" + " " + (mexico.getCurrency().equals("") ? mexico.getCurrency_code() : mexico.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("50" + " " + (mexico.getCurrency().equals("") ? mexico.getCurrency_code() : mexico.getCurrency())), Double.parseDouble("50")));
        mexico2.setCards(mexioproducts2);
        mexioperator.add(mexico2);
        mexico.setOperators(mexioperator);
        // Appends without a duplicate check, like every add method in this class.
        AppUtils.countries.add(mexico);
    }

    /**
     * Builds Moldova with one operator and two cards, 5 and 50, priced in euros.
     */
    public static void addMoldova(Context context) {
        // The last argument is 1.0 for this euro country. Product labels read, for example, "5
        // Euro".
        Country moldova = new Country("Moldova", "+373", "flags/Moldova.png", "Euro", "EUR", 1.0);
        List<Operator> moldovaoperator = new ArrayList<>();
        Operator moldova1 = new Operator("MOLDCELL MOLDOVA", "78 79", "logos/moldcell.png", "");
        List<Product> moldovaproducts1 = new ArrayList<>();
        moldovaproducts1.add(new Product(("5" + " " + (moldova.getCurrency().equals("") ? moldova.getCurrency_code() : moldova.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("5" + " " + (moldova.getCurrency().equals("") ? moldova.getCurrency_code() : moldova.getCurrency())), Double.parseDouble("5")));
        moldovaproducts1.add(new Product(("50" + " " + (moldova.getCurrency().equals("") ? moldova.getCurrency_code() : moldova.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("50" + " " + (moldova.getCurrency().equals("") ? moldova.getCurrency_code() : moldova.getCurrency())), Double.parseDouble("50")));
        moldova1.setCards(moldovaproducts1);
        moldovaoperator.add(moldova1);
        moldova.setOperators(moldovaoperator);
        // Appends to the shared registry. Repeated calls produce repeated entries.
        AppUtils.countries.add(moldova);
    }

    /**
     * Builds Morocco with four operators in the order Bayn, Maroc Telecom, Meditel and Wana, and
     * appends it to the registry. The operators keep this order in the country's list.
     */
    public static void addMorocco(Context context) {
        // The currency name is not empty, so labels read, for example, "10 Dirham marocain".
        Country morocco = new Country("Morocco", "+212", "flags/Morocco.png", "Dirham marocain", "MAD", 0.0903697);
        List<Operator> moroccooperator = new ArrayList<>();
        Operator morocco1 = new Operator("BAYN MOROCCO", "", "logos/bayn.png", "");
        List<Product> moroccoproducts1 = new ArrayList<>();
        moroccoproducts1.add(new Product(("5" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("5" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("5")));
        moroccoproducts1.add(new Product(("10" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("10" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("10")));
        moroccoproducts1.add(new Product(("20" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("20" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("20")));
        moroccoproducts1.add(new Product(("50" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("50" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("50")));
        morocco1.setCards(moroccoproducts1);
        moroccooperator.add(morocco1);
        // Amounts such as 10, 20 and 50 also appear under other operators. Each operator builds
        // its own Product objects, so no instance is shared between operators.
        Operator morocco2 = new Operator("MAROC_TELECOM MOROCCO", "", "logos/maroctelecom.png", "");
        List<Product> moroccoproducts2 = new ArrayList<>();
        moroccoproducts2.add(new Product(("10" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("10" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("10")));
        moroccoproducts2.add(new Product(("20" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("20" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("20")));
        moroccoproducts2.add(new Product(("30" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("30" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("30")));
        moroccoproducts2.add(new Product(("50" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("50" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("50")));
        moroccoproducts2.add(new Product(("100" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("100" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("100")));
        moroccoproducts2.add(new Product(("200" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("200" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("200")));
        moroccoproducts2.add(new Product(("300" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("300" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("300")));
        morocco2.setCards(moroccoproducts2);
        moroccooperator.add(morocco2);
        // The second argument is a long space-separated list. Each entry must stay separated by a
        // single space, like the other multi-entry values in this class.
        Operator morocco3 = new Operator("MEDITEL MOROCCO",
                "612 614 617 619 620 644 645 649 656 657 660 663 664 665 669 674 675 679",
                "logos/meditel-logo.png", "");
        List<Product> moroccoproducts3 = new ArrayList<>();
        moroccoproducts3.add(new Product(("30" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("30" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("30")));
        moroccoproducts3.add(new Product(("75" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("75" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("75")));
        moroccoproducts3.add(new Product(("150" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("150" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("150")));
        moroccoproducts3.add(new Product(("300" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("300" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("300")));
        morocco3.setCards(moroccoproducts3);
        moroccooperator.add(morocco3);
        // Wana's entries follow the same space-separated form as Meditel's.
        Operator morocco4 = new Operator("WANA MOROCCO", "640 646 647", "logos/wana.png", "");
        List<Product> moroccoproducts4 = new ArrayList<>();
        moroccoproducts4.add(new Product(("10" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("10" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("10")));
        moroccoproducts4.add(new Product(("20" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("20" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("20")));
        moroccoproducts4.add(new Product(("50" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("50" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("50")));
        moroccoproducts4.add(new Product(("100" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ("100" + " " + (morocco.getCurrency().equals("") ? morocco.getCurrency_code() : morocco.getCurrency())), Double.parseDouble("100")));
        morocco4.setCards(moroccoproducts4);
        moroccooperator.add(morocco4);
        morocco.setOperators(moroccooperator);
        // Registered only after all four operators have been attached.
        AppUtils.countries.add(morocco);
    }

    /**
     * Builds the bundled list of supported countries, operators and recharge
     * cards. Card names show the amount followed by the country's currency,
     * or its currency code when no currency name is set.
     */

    /**
     * Appends one Mozambique entry to AppUtils.countries on every call, with no check for
     * an existing entry, so calling it twice lists the country twice.
     */
    public static void addMozambique(final Context context) {
        // The last argument is a per-country rate kept on Country; card amounts below are in local
        // units and are never multiplied by it in this class.
        final Country country = new Country("Mozambique", "+258", "flags/Mozambique.png",
                "Metical", "MZN",
                0.0256427);
        final List<Operator> operators = new ArrayList<>();

        Operator operator_0_0 = new Operator("VODACOM MOZAMBIQUE", "", "logos/vodacom.png", "");
        final List<Product> product_0_0_list = new ArrayList<>();
                      String name_0_0_0;
        // Only an empty currency name falls back to the code; with "Metical" set here, this card
        // is named "200 Metical", not "200 MZN".
        if (country.getCurrency().equals("")){
            name_0_0_0 = "200" + " " + country.getCurrency_code();
        }else{
            name_0_0_0 = "200" + " " + country.getCurrency();
        }

        // The parsed amount must match the digits in the name, because the name is what the user
        // sees and the double is the face value; changing one without the other makes the card
        // show a different amount than it carries.
        product_0_0_list.add(new Product(name_0_0_0, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name_0_0_0, Double.parseDouble("200")));
                      String name_0_0_1;
        if (country.getCurrency().equals("")){
            name_0_0_1 = "500" + " " + country.getCurrency_code();
        }else{
            name_0_0_1 = "500" + " " + country.getCurrency();
        }

        product_0_0_list.add(new Product(name_0_0_1, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name_0_0_1, Double.parseDouble("500")));
                      String name_0_0_2;
        if (country.getCurrency().equals("")){
            name_0_0_2 = "1000" + " " + country.getCurrency_code();
        }else{
            name_0_0_2 = "1000" + " " + country.getCurrency();
        }

        product_0_0_list.add(new Product(name_0_0_2, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name_0_0_2, Double.parseDouble("1000")));
                      String name_0_0_3;
        if (country.getCurrency().equals("")){
            name_0_0_3 = "2000" + " " + country.getCurrency_code();
        }else{
            name_0_0_3 = "2000" + " " + country.getCurrency();
        }

        product_0_0_list.add(new Product(name_0_0_3, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name_0_0_3, Double.parseDouble("2000")));

        // Cards are attached to the operator before the operator joins the list, so every operator
        // in the country already has its cards when the country is published.
        operator_0_0.setCards(product_0_0_list);
        operators.add(operator_0_0);

        // Operators must be set before the country is added to the shared list, so code reading
        // AppUtils.countries never sees this country without operators.
        country.setOperators(operators);
        AppUtils.countries.add(country);
    }

    /**
     * Each operator gets its own card list; sharing one list would give both operators the same
     * cards.
     */
    public static void addNicaragua(final Context context) {
        // The currency name is set, so card names use "Cordoba Oro" and the code "USD" shown here
        // is never used in them.
        final Country country = new Country("Nicaragua", "+505", "flags/Nicaragua.png",
                "Cordoba Oro", "USD",
                0.791147);
        final List<Operator> operators = new ArrayList<>();

        Operator operator_0_0 = new Operator("CLARO NICARAGUA", "", "logos/claro.png", "");
        final List<Product> product_0_0_list = new ArrayList<>();
                      String name_0_0_0;
        if (country.getCurrency().equals("")){
            name_0_0_0 = "3" + " " + country.getCurrency_code();
        }else{
            name_0_0_0 = "3" + " " + country.getCurrency();
        }

        // This card is named "3 Cordoba Oro" with face value 3.0.
        product_0_0_list.add(new Product(name_0_0_0, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name_0_0_0, Double.parseDouble("3")));
                      String name_0_0_1;
        if (country.getCurrency().equals("")){
            name_0_0_1 = "100" + " " + country.getCurrency_code();
        }else{
            name_0_0_1 = "100" + " " + country.getCurrency();
        }

        product_0_0_list.add(new Product(name_0_0_1, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name_0_0_1, Double.parseDouble("100")));

        operator_0_0.setCards(product_0_0_list);
        operators.add(operator_0_0);
        // Operators are shown in the order they are added, so CLARO NICARAGUA comes before
        // MOVISTAR NICARAGUA.
        Operator operator_0_1 = new Operator("MOVISTAR NICARAGUA", "", "logos/movistar.png", "");
        final List<Product> product_0_1_list = new ArrayList<>();
                      String name_0_1_0;
        if (country.getCurrency().equals("")){
            name_0_1_0 = "2" + " " + country.getCurrency_code();
        }else{
            name_0_1_0 = "2" + " " + country.getCurrency();
        }

        product_0_1_list.add(new Product(name_0_1_0, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name_0_1_0, Double.parseDouble("2")));
                      String name_0_1_1;
        if (country.getCurrency().equals("")){
            name_0_1_1 = "70" + " " + country.getCurrency_code();
        }else{
            name_0_1_1 = "70" + " " + country.getCurrency();
        }

        product_0_1_list.add(new Product(name_0_1_1, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name_0_1_1, Double.parseDouble("70")));

        operator_0_1.setCards(product_0_1_list);
        operators.add(operator_0_1);

        country.setOperators(operators);
        AppUtils.countries.add(country);
    }

    /**
     * Same pattern as the other countries: two operators, each with its own ascending list of
     * cards, added to the shared list once per call.
     */
    public static void addNiger(final Context context) {
        final Country country = new Country("Niger", "+227", "flags/Niger.png",
                "Franc CFA", "XOF",
                0.00152449);
        final List<Operator> operators = new ArrayList<>();

        Operator operator_0_0 = new Operator("MOOV NIGER", "", "logos/moov.png", "");
        final List<Product> product_0_0_list = new ArrayList<>();
                      String name_0_0_0;
        if (country.getCurrency().equals("")){
            name_0_0_0 = "2000" + " " + country.getCurrency_code();
        }else{
            name_0_0_0 = "2000" + " " + country.getCurrency();
        }

        product_0_0_list.add(new Product(name_0_0_0, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name_0_0_0, Double.parseDouble("2000")));
                      String name_0_0_1;
        if (country.getCurrency().equals("")){
            name_0_0_1 = "5000" + " " + country.getCurrency_code();
        }else{
            name_0_0_1 = "5000" + " " + country.getCurrency();
        }

        product_0_0_list.add(new Product(name_0_0_1, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name_0_0_1, Double.parseDouble("5000")));
                      String name_0_0_2;
        if (country.getCurrency().equals("")){
            name_0_0_2 = "10000" + " " + country.getCurrency_code();
        }else{
            name_0_0_2 = "10000" + " " + country.getCurrency();
        }

        product_0_0_list.add(new Product(name_0_0_2, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name_0_0_2, Double.parseDouble("10000")));
                      String name_0_0_3;
        if (country.getCurrency().equals("")){
            name_0_0_3 = "20000" + " " + country.getCurrency_code();
        }else{
            name_0_0_3 = "20000" + " " + country.getCurrency();
        }

        product_0_0_list.add(new Product(name_0_0_3, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name_0_0_3, Double.parseDouble("20000")));
                      String name_0_0_4;
        if (country.getCurrency().equals("")){
            name_0_0_4 = "50000" + " " + country.getCurrency_code();
        }else{
            name_0_0_4 = "50000" + " " + country.getCurrency();
        }

        product_0_0_list.add(new Product(name_0_0_4, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name_0_0_4, Double.parseDouble("50000")));

        operator_0_0.setCards(product_0_0_list);
        operators.add(operator_0_0);
        // The ORANGE NIGER amounts differ from those of MOOV NIGER, so each operator's list is
        // kept exactly as written rather than copied from the other.
        Operator operator_0_1 = new Operator("ORANGE NIGER", "", "logos/orange.png", "");
        final List<Product> product_0_1_list = new ArrayList<>();
                      String name_0_1_0;
        if (country.getCurrency().equals("")){
            name_0_1_0 = "1950" + " " + country.getCurrency_code();
        }else{
            name_0_1_0 = "1950" + " " + country.getCurrency();
        }

        // Amounts go through Double.parseDouble on fixed strings; a string that is not a number
        // throws NumberFormatException and stops the whole country from being added.
        product_0_1_list.add(new Product(name_0_1_0, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name_0_1_0, Double.parseDouble("1950")));
                      String name_0_1_1;
        if (country.getCurrency().equals("")){
            name_0_1_1 = "4920" + " " + country.getCurrency_code();
        }else{
            name_0_1_1 = "4920" + " " + country.getCurrency();
        }

        product_0_1_list.add(new Product(name_0_1_1, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name_0_1_1, Double.parseDouble("4920")));
                      String name_0_1_2;
        if (country.getCurrency().equals("")){
            name_0_1_2 = "9840" + " " + country.getCurrency_code();
        }else{
            name_0_1_2 = "9840" + " " + country.getCurrency();
        }

        product_0_1_list.add(new Product(name_0_1_2, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name_0_1_2, Double.parseDouble("9840")));
                      String name_0_1_3;
        if (country.getCurrency().equals("")){
            name_0_1_3 = "19680" + " " + country.getCurrency_code();
        }else{
            name_0_1_3 = "19680" + " " + country.getCurrency();
        }

        product_0_1_list.add(new Product(name_0_1_3, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + name_0_1_3, Double.parseDouble("19680")));

        operator_0_1.setCards(product_0_1_list);
        operators.add(operator_0_1);

        country.setOperators(operators);
        AppUtils.countries.add(country);
    }

    // Seeds the Nigeria entry with its operators and their recharge cards.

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

    /**
     * Builds the static catalog entries for Pakistan and Panama. Each method appends one fully
     * populated Country to AppUtils.countries.
     */

    /**
     * Appends Pakistan with five operators, each offering six card products. There is no check for
     * an existing entry, so calling this twice adds Pakistan twice. contex must be non-null
     * because every product loads its image through it.
     */
    public static void addPakistanCountry(Context contex) {
  // The currency name is non-empty here, so every product label below uses it rather than the
  // code. For example, the first label reads "500 Roupie du Pakistan".
  Country pakistan = new Country("Pakistan", "+92", "flags/Pakistan.png", "Roupie du Pakistan", "PKR", 0.00772232); //PKR. 0.00772232

  // Operators are added in the order they appear below, and the ArrayList keeps that order.
  List<Operator> operators = new ArrayList<Operator>();
  Operator mobilinkPakistan = new Operator("MOBILINK PAKISTAN", "30","logos/mobilink.png", "");

    List<Product> mobilinkPakistancards = new ArrayList<Product>();
   // The amount appears twice, once in the label text and once in the parsed number. Both must be
   // changed together, or the displayed card will disagree with its value. Here
   // Double.parseDouble("500") yields 500.0.
   Product productPM1 = new Product("500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("500"));
     mobilinkPakistancards.add(productPM1);
   Product productPM2 = new Product("1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("1000"));
     mobilinkPakistancards.add(productPM2);
   Product productPM3 = new Product("2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("2000"));
     mobilinkPakistancards.add(productPM3);
   Product productPM4 = new Product("3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("3000"));
     mobilinkPakistancards.add(productPM4);
   Product productPM5 = new Product("4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("4000"));
     mobilinkPakistancards.add(productPM5);
   Product productPM6 = new Product("5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("5000"));
     mobilinkPakistancards.add(productPM6);
    // Cards are attached only after all six products have been added to the list.
    mobilinkPakistan.setCards(mobilinkPakistancards);
  operators.add(mobilinkPakistan);

  // Same six amounts as Mobilink, from 500 to 5000, each built the same way.
  Operator telenorPakistan = new Operator("TELENOR PAKISTAN", "34", "logos/telenor.png", "");
   List<Product> telenorPakistancards = new ArrayList<Product>();
   Product productPT1 = new Product("500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("500"));
   telenorPakistancards.add(productPT1);
   Product productPT2 = new Product("1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("1000"));
   telenorPakistancards.add(productPT2);
   Product productPT3 = new Product("2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("2000"));
   telenorPakistancards.add(productPT3);
   Product productPT4 = new Product("3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("3000"));
   telenorPakistancards.add(productPT4);
   Product productPT5 = new Product("4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("4000"));
   telenorPakistancards.add(productPT5);
   Product productPT6 = new Product("5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("5000"));
   telenorPakistancards.add(productPT6);
   telenorPakistan.setCards(telenorPakistancards);
  operators.add(telenorPakistan);

  // Same six amounts as the other Pakistan operators.
  Operator ufonePakistan = new Operator("UFONE PAKISTAN", "33", "logos/ufone.png", "");
   List<Product> ufonePakistancards = new ArrayList<Product>();
   Product productPU1 = new Product("500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("500"));
   ufonePakistancards.add(productPU1);
   Product productPU2 = new Product("1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("1000"));
   ufonePakistancards.add(productPU2);
   Product productPU3 = new Product("2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("2000"));
   ufonePakistancards.add(productPU3);
   Product productPU4 = new Product("3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("3000"));
   ufonePakistancards.add(productPU4);
   Product productPU5 = new Product("4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("4000"));
   ufonePakistancards.add(productPU5);
   Product productPU6 = new Product("5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("5000"));
   ufonePakistancards.add(productPU6);
   ufonePakistan.setCards(ufonePakistancards);
  operators.add(ufonePakistan);

  // Same six amounts as the other Pakistan operators.
  Operator waridPakistan = new Operator("WARID PAKISTAN", "32", "logos/warid.png", "");
   List<Product> waridPakistancards = new ArrayList<Product>();
   Product productPW1 = new Product("500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("500"));
   waridPakistancards.add(productPW1);
   Product productPW2 = new Product("1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("1000"));
   waridPakistancards.add(productPW2);
   Product productPW3 = new Product("2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("2000"));
   waridPakistancards.add(productPW3);
   Product productPW4 = new Product("3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("3000"));
   waridPakistancards.add(productPW4);
   Product productPW5 = new Product("4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("4000"));
   waridPakistancards.add(productPW5);
   Product productPW6 = new Product("5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("5000"));
   waridPakistancards.add(productPW6);
   waridPakistan.setCards(waridPakistancards);
  operators.add(waridPakistan);

  // Same six amounts as the other Pakistan operators.
  Operator zongPakistan = new Operator("ZONG PAKISTAN", "31", "logos/zong.png", "");
   List<Product> zongPakistancards = new ArrayList<Product>();
   Product productPZ1 = new Product("500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("500"));
   zongPakistancards.add(productPZ1);
   Product productPZ2 = new Product("1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("1000"));
   zongPakistancards.add(productPZ2);
   Product productPZ3 = new Product("2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("2000"));
   zongPakistancards.add(productPZ3);
   Product productPZ4 = new Product("3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("3000"));
   zongPakistancards.add(productPZ4);
   Product productPZ5 = new Product("4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("4000"));
   zongPakistancards.add(productPZ5);
   Product productPZ6 = new Product("5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("5000"));
   zongPakistancards.add(productPZ6);
   zongPakistan.setCards(zongPakistancards);
  operators.add(zongPakistan);

  // The operators are set on the country before it is published to AppUtils.countries, so readers
  // of that list see it complete.
  pakistan.setOperators(operators);

  // The country is appended at the end, so Pakistan's position in AppUtils.countries depends on
  // call order.
  AppUtils.countries.add(pakistan);

 }
    /**
     * Appends Panama with two operators of two products each. As with Pakistan, repeated calls add
     * duplicate entries, and contex must be non-null.
     */
    public static void addPanamaCountry(Context contex) {
  Country panama = new Country("Panama", "+507", "flags/Panama.png", "Dollar des \u00e9tats-Unis", "USD", 0.791147); //USD. 0.791147

  List<Operator> operators = new ArrayList<Operator>();
  // Unlike the Pakistan operators, the second argument here is an empty string.
  Operator digicelPanama = new Operator("DIGICEL PANAMA", "", "logos/digitel.png", "");
    List<Product> digicelPanamacards = new ArrayList<Product>();
   // Digicel offers only 5 and 50. The label string and the parsed amount must match, giving 5.0
   // and 50.0.
   Product productDC1 = new Product("5 " + (panama.getCurrency().equals("") ? panama.getCurrency_code() : panama.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "5 " + (panama.getCurrency().equals("") ? panama.getCurrency_code() : panama.getCurrency()), Double.parseDouble("5"));
     digicelPanamacards.add(productDC1);
   Product productDC2 = new Product("50 " + (panama.getCurrency().equals("") ? panama.getCurrency_code() : panama.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "50 " + (panama.getCurrency().equals("") ? panama.getCurrency_code() : panama.getCurrency()), Double.parseDouble("50"));
     digicelPanamacards.add(productDC2);
    digicelPanama.setCards(digicelPanamacards);
  operators.add(digicelPanama);

  Operator movistarPanama = new Operator("MOVISTAR PANAMA", "", "logos/movistar.png", "");
   List<Product> movistarPanamacards = new ArrayList<Product>();
   // Movistar offers only 2 and 70. Each amount is written once in the labels and once in the
   // parsed value, which must agree.
   Product productMO1 = new Product("2 " + (panama.getCurrency().equals("") ? panama.getCurrency_code() : panama.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "2 " + (panama.getCurrency().equals("") ? panama.getCurrency_code() : panama.getCurrency()), Double.parseDouble("2"));
   movistarPanamacards.add(productMO1);
   Product productMO2 = new Product("70 " + (panama.getCurrency().equals("") ? panama.getCurrency_code() : panama.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "70 " + (panama.getCurrency().equals("") ? panama.getCurrency_code() : panama.getCurrency()), Double.parseDouble("70"));
   movistarPanamacards.add(productMO2);
   movistarPanama.setCards(movistarPanamacards);
  operators.add(movistarPanama);

  // The operators are attached before the country is added to the shared list.
  panama.setOperators(operators);

  AppUtils.countries.add(panama);

 }

    /**
     * Each add method builds one country with its operators and cards, then appends it to the shared
     * AppUtils.countries list. There is no check for duplicates, so calling a method twice adds
     * the country twice.
     */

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
        AppUtils.countries.add(peru);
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
        AppUtils.countries.add(philippines);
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
        AppUtils.countries.add(congo);
    }

    /**
     * Builds country entries with their mobile operators and prepaid cards.
     */

    /**
     * Builds Rwanda with its MTN and TIGO operators and their recharge cards, and adds it to the country registry.
     * Card labels use the country's currency name, or its currency code when the name is empty.
     */
    public static void loadRwandaOperators(Context ctx) {
        // The last constructor argument, 1.14705e-03, is passed along as it stands; nothing in
        // this method reads it. The currency name set here drives every card label below. If it is
        // ever made empty, all labels switch to the "RWF" form.
        Country rwanda = new Country("Rwanda", "+250", "flags/Rwanda.png",
                "Franc du Rwanda", "RWF", 1.14705e-03);
        // Operators are added to this list in order, MTN first and then TIGO. The list is attached
        // to the country only after both are filled.
        List<Operator> lisOpRw = new ArrayList<>();
        // The second argument "78" is kept as written. The last argument is an empty string.
        final Operator rwmtn = new Operator("MTN RWANDA", "78", "logos/mtn.png", "");
        // MTN cards are added in rising face-value order, 2000 up to 20000. Each row is built the
        // same way, so a new denomination means copying one row and changing its number in all
        // four places.
        List<Product> rwmtnc = new ArrayList<>();
        // Each card's label is its face value, a space, then the currency name: "2000 Franc du
        // Rwanda". The code "RWF" is used only if the name is empty, giving "2000 RWF". The
        // description puts "Carte de Recharge de " before that same label, so the two fields can't
        // drift apart. The last argument turns the int into a String and then back into a double,
        // so the price equals the face value exactly: 2000 becomes 2000.0.
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "2000" + " " + rwanda.getCurrency_code() : "2000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "2000" + " " + rwanda.getCurrency_code() : "2000" + " " + rwanda.getCurrency()), Double.parseDouble(2000 + "")));
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "2500" + " " + rwanda.getCurrency_code() : "2500" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "2500" + " " + rwanda.getCurrency_code() : "2500" + " " + rwanda.getCurrency()), Double.parseDouble(2500 + "")));
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "4000" + " " + rwanda.getCurrency_code() : "4000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "4000" + " " + rwanda.getCurrency_code() : "4000" + " " + rwanda.getCurrency()), Double.parseDouble(4000 + "")));
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "5000" + " " + rwanda.getCurrency_code() : "5000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "5000" + " " + rwanda.getCurrency_code() : "5000" + " " + rwanda.getCurrency()), Double.parseDouble(5000 + "")));
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "5400" + " " + rwanda.getCurrency_code() : "5400" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "5400" + " " + rwanda.getCurrency_code() : "5400" + " " + rwanda.getCurrency()), Double.parseDouble(5400 + "")));
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "6000" + " " + rwanda.getCurrency_code() : "6000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "6000" + " " + rwanda.getCurrency_code() : "6000" + " " + rwanda.getCurrency()), Double.parseDouble(6000 + "")));
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "8500" + " " + rwanda.getCurrency_code() : "8500" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "8500" + " " + rwanda.getCurrency_code() : "8500" + " " + rwanda.getCurrency()), Double.parseDouble(8500 + "")));
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "10000" + " " + rwanda.getCurrency_code() : "10000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "10000" + " " + rwanda.getCurrency_code() : "10000" + " " + rwanda.getCurrency()), Double.parseDouble(10000 + "")));
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "20000" + " " + rwanda.getCurrency_code() : "20000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "20000" + " " + rwanda.getCurrency_code() : "20000" + " " + rwanda.getCurrency()), Double.parseDouble(20000 + "")));
        // setCards runs only after all nine MTN cards are in the list. The operator joins lisOpRw
        // only after that.
        rwmtn.setCards(rwmtnc);
        lisOpRw.add(rwmtn);
        // Same shape as MTN: "72" and the logo path are passed as they stand, and the last
        // argument is empty.
        final Operator rwtigo = new Operator("TIGO RWANDA", "72", "logos/tigo.png", "");
        // The fifteen TIGO cards also go in rising order, 3900 to 20000. Several values, such as
        // 4000, 5000 and 10000, are also on the MTN list. These are separate Product objects in
        // each operator's own list.
        List<Product> rwtigoc = new ArrayList<>();
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "3900" + " " + rwanda.getCurrency_code() : "3900" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "3900" + " " + rwanda.getCurrency_code() : "3900" + " " + rwanda.getCurrency()), Double.parseDouble(3900 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "4000" + " " + rwanda.getCurrency_code() : "4000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "4000" + " " + rwanda.getCurrency_code() : "4000" + " " + rwanda.getCurrency()), Double.parseDouble(4000 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "4150" + " " + rwanda.getCurrency_code() : "4150" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "4150" + " " + rwanda.getCurrency_code() : "4150" + " " + rwanda.getCurrency()), Double.parseDouble(4150 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "4200" + " " + rwanda.getCurrency_code() : "4200" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "4200" + " " + rwanda.getCurrency_code() : "4200" + " " + rwanda.getCurrency()), Double.parseDouble(4200 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "4400" + " " + rwanda.getCurrency_code() : "4400" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "4400" + " " + rwanda.getCurrency_code() : "4400" + " " + rwanda.getCurrency()), Double.parseDouble(4400 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "5000" + " " + rwanda.getCurrency_code() : "5000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "5000" + " " + rwanda.getCurrency_code() : "5000" + " " + rwanda.getCurrency()), Double.parseDouble(5000 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "5400" + " " + rwanda.getCurrency_code() : "5400" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "5400" + " " + rwanda.getCurrency_code() : "5400" + " " + rwanda.getCurrency()), Double.parseDouble(5400 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "5580" + " " + rwanda.getCurrency_code() : "5580" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "5580" + " " + rwanda.getCurrency_code() : "5580" + " " + rwanda.getCurrency()), Double.parseDouble(5580 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "6000" + " " + rwanda.getCurrency_code() : "6000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "6000" + " " + rwanda.getCurrency_code() : "6000" + " " + rwanda.getCurrency()), Double.parseDouble(6000 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "6300" + " " + rwanda.getCurrency_code() : "6300" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "6300" + " " + rwanda.getCurrency_code() : "6300" + " " + rwanda.getCurrency()), Double.parseDouble(6300 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "8400" + " " + rwanda.getCurrency_code() : "8400" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "8400" + " " + rwanda.getCurrency_code() : "8400" + " " + rwanda.getCurrency()), Double.parseDouble(8400 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "8500" + " " + rwanda.getCurrency_code() : "8500" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "8500" + " " + rwanda.getCurrency_code() : "8500" + " " + rwanda.getCurrency()), Double.parseDouble(8500 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "8800" + " " + rwanda.getCurrency_code() : "8800" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "8800" + " " + rwanda.getCurrency_code() : "8800" + " " + rwanda.getCurrency()), Double.parseDouble(8800 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "10000" + " " + rwanda.getCurrency_code() : "10000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "10000" + " " + rwanda.getCurrency_code() : "10000" + " " + rwanda.getCurrency()), Double.parseDouble(10000 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "20000" + " " + rwanda.getCurrency_code() : "20000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "20000" + " " + rwanda.getCurrency_code() : "20000" + " " + rwanda.getCurrency()), Double.parseDouble(20000 + "")));
        rwtigo.setCards(rwtigoc);
        lisOpRw.add(rwtigo);
        // The operators are set on the country before it is published to the registry. Anyone who
        // finds Rwanda in the registry therefore sees it with both operators attached.
        rwanda.setOperators(lisOpRw);
        // The country is appended to the shared static AppUtils.countries list. Nothing
        // checks whether it is already there, so each call adds one more Rwanda entry. Code that
        // reads the registry in order will see countries in the order their load methods were
        // called.
        AppUtils.countries.add(rwanda);
    }

    /**
     * Builds the fixed per-country catalogue of operators and recharge cards and appends each country
     * to AppUtils.countries; nothing here checks for an existing entry, so calling a loader
     * twice adds the country twice.
     */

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
        AppUtils.countries.add(senegal);

    }

    public static void loadSierraLeone(Context context) {
        // The currency name is non-empty, so every label here uses it, as in "41000 Leone".
        Country sierra_leone = new Country("Sierra leone", "+232", "flags/Sierra_leone.png", "Leone", "SLL", 0.000180052);
        {
            List<Operator> operators = new ArrayList<>();
            // The only operator for this country, identified by its own label, prefix string and
            // logo.
            Operator africell = new Operator("AFRICELL SIERRA_LEONE", "77 88", "logos/africell.png", "");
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
                africell.setCards(products);
            }
            operators.add(africell);

            // A single-operator list is still wrapped in a list so this country has the same shape
            // as the others in the registry.
            sierra_leone.setOperators(operators);
        }
        AppUtils.countries.add(sierra_leone);

    }

    // Each method builds one country, with its mobile operators and their recharge products,
    // and then registers the country in the shared country list.

    /**
     * Builds Sri Lanka with six operators and registers it. ctx must be non-null, because it is
     * used to load the product image for every card.
     */
    public static void addSriLankaCountry(Context ctx) {
        // The last argument is passed on as given; its meaning is defined by Country.
        Country sri_lanka = new Country("Sri_Lanka", "+94", "flags/Sri_Lanka.png", "Roupie de Sri Lanka", "LKR", 0.00605804);
        List<Operator> operators = new ArrayList<Operator>();

        // The second argument holds space-separated codes. The Dialog operator below lists two
        // ("76 77"), and Suntel's is empty.
        Operator airtel_sri_lanka = new Operator("AIRTEL SRI_LANKA", "75", "logos/airtel.png", "");
        List<Product> products = new ArrayList<Product>();
        {
            // The label shows the currency name, and falls back to the currency code only when the
            // name is the empty string. For Sri Lanka the name is set, so this yields "300 Roupie
            // de Sri Lanka". Every block in this file follows the same rule.
            String label = "300" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            // The amount is parsed from the same literal that starts the label, so the label and
            // the value agree, e.g. "300" gives 300.0. If the two literals are ever edited apart,
            // the card will show one amount and carry another. A literal that is not a number
            // makes parseDouble throw NumberFormatException, and the country will then not be
            // registered.
            products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("300")));
        }
        {
            String label = "400" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("400")));
        }
        {
            String label = "500" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("500")));
        }
        {
            String label = "1000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("1000")));
        }
        {
            String label = "2000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("2000")));
        }
        // The cards are attached only after the list is fully built, and their order is the
        // insertion order shown here.
        airtel_sri_lanka.setCards(products);
        // Operators stay in the order they are added here.
        operators.add(airtel_sri_lanka);

        // Dialog has no 300 card, unlike Airtel. Each operator has its own card set, so the
        // amounts cannot be shared between operators.
        Operator dialog_sri_lanka = new Operator("DIALOG SRI_LANKA", "76 77", "logos/dialog.png", "");
        List<Product> products2 = new ArrayList<Product>();
        {
            String label = "400" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products2.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("400")));
        }
        {
            String label = "500" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products2.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("500")));
        }
        {
            String label = "1000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products2.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("1000")));
        }
        {
            String label = "2000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products2.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("2000")));
        }
        dialog_sri_lanka.setCards(products2);
        operators.add(dialog_sri_lanka);

        // Etisalat offers the same amounts as Dialog, but from a separate list, so changing one
        // list does not affect the other.
        Operator etisalat_sri_lanka = new Operator("ETISALAT SRI_LANKA", "72", "logos/etisalat.png", "");
        List<Product> products3 = new ArrayList<Product>();
        {
            String label = "400" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products3.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("400")));
        }
        {
            String label = "500" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products3.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("500")));
        }
        {
            String label = "1000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products3.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("1000")));
        }
        {
            String label = "2000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products3.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("2000")));
        }
        etisalat_sri_lanka.setCards(products3);
        operators.add(etisalat_sri_lanka);

        // Hutchinson offers the full range from 300 to 2000, like Airtel.
        Operator hutchinson_sri_lanka = new Operator("HUTCHINSON SRI_LANKA", "78", "logos/hutchinson.png", "");
        List<Product> products4 = new ArrayList<Product>();
        {
            String label = "300" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products4.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("300")));
        }
        {
            String label = "400" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products4.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("400")));
        }
        {
            String label = "500" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products4.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("500")));
        }
        {
            String label = "1000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products4.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("1000")));
        }
        {
            String label = "2000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products4.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("2000")));
        }
        hutchinson_sri_lanka.setCards(products4);
        operators.add(hutchinson_sri_lanka);

        // Mobitel skips the 400 card.
        Operator mobitel_sri_lanka = new Operator("MOBITEL SRI_LANKA", "71", "logos/mobitel.png", "");
        List<Product> products5 = new ArrayList<Product>();
        {
            String label = "300" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products5.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("300")));
        }
        {
            String label = "500" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products5.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("500")));
        }
        {
            String label = "1000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products5.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("1000")));
        }
        {
            String label = "2000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products5.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("2000")));
        }
        mobitel_sri_lanka.setCards(products5);
        operators.add(mobitel_sri_lanka);

        // The code string is empty for Suntel, so anything that matches on these codes will find
        // nothing for this operator.
        Operator suntel_sri_lanka = new Operator("SUNTEL SRI_LANKA", "", "logos/suntel.png", "");
        List<Product> products6 = new ArrayList<Product>();
        {
            String label = "400" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products6.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("400")));
        }
        {
            String label = "500" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products6.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("500")));
        }
        {
            String label = "1000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products6.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("1000")));
        }
        {
            String label = "2000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products6.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("2000")));
        }
        suntel_sri_lanka.setCards(products6);
        operators.add(suntel_sri_lanka);


        // Operators are attached to the country before it is registered in the shared list.
        sri_lanka.setOperators(operators);
        // This appends without checking for an existing entry, so calling this method twice lists
        // Sri Lanka twice. Callers must invoke it only once per registry fill. The country is
        // added only after its operators are attached, so it is already complete when it becomes
        // visible in the list.
        AppUtils.countries.add(sri_lanka);

    }
    /**
     * Builds Sudan with a single operator and three cards, then registers it. The same once-only
     * rule as for Sri Lanka applies.
     */
    public static void addSudanCountry(Context ctx) {
		Country sudan = new Country("Sudan", "+249", "flags/Sudan.png", "Livre soudanaise", "SDG", 0.138170);
		List<Operator> operators = new ArrayList<Operator>();

		Operator zain_sudan = new Operator("ZAIN SUDAN", "96", "logos/zain.png", "");
		List<Product> products = new ArrayList<Product>();
		{
			// The currency name "Livre soudanaise" is non-empty, so the label reads "20 Livre
			// soudanaise".
			String label = "20" + " " + (sudan.getCurrency().equals("") ? sudan.getCurrency_code() : sudan.getCurrency());
			// The value 20.0 comes from the same "20" literal that starts the label.
			products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("20")));
		}
		{
			String label = "50" + " " + (sudan.getCurrency().equals("") ? sudan.getCurrency_code() : sudan.getCurrency());
			products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("50")));
		}
		{
			String label = "100" + " " + (sudan.getCurrency().equals("") ? sudan.getCurrency_code() : sudan.getCurrency());
			products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("100")));
		}
		zain_sudan.setCards(products);
		operators.add(zain_sudan);


		sudan.setOperators(operators);
		// This appends unconditionally, so a repeated call duplicates Sudan in the registry.
		AppUtils.countries.add(sudan);

	}
    /**
     * Builds Syria with a single operator and five cards, then registers it. ctx must be non-null.
     */
    public static void addSyriaCountry(Context ctx) {
		Country syria = new Country("Syria", "+963", "flags/Syria.png", "Livre syrienne", "SYP", 0.00489096);
		List<Operator> operators = new ArrayList<Operator>();

		// A long space-separated list of codes. Entries are separated by single spaces, so keep
		// that format when adding or removing one.
		Operator mtn_syria = new Operator("MTN SYRIA", "940 941 942 943 944 945 946 947 948 949 950 952 954 955 956 957 962 964 966 967 968 969", "logos/mtn.png", "");
		List<Product> products = new ArrayList<Product>();
		{
			// This gives "450 Livre syrienne", because the currency name is non-empty.
			String label = "450" + " " + (syria.getCurrency().equals("") ? syria.getCurrency_code() : syria.getCurrency());
			// The value 450.0 is parsed from the same literal used in the label, so the two must
			// change together.
			products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("450")));
		}
		{
			String label = "750" + " " + (syria.getCurrency().equals("") ? syria.getCurrency_code() : syria.getCurrency());
			products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("750")));
		}
		{
			String label = "900" + " " + (syria.getCurrency().equals("") ? syria.getCurrency_code() : syria.getCurrency());
			products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("900")));
		}
		{
			String label = "1500" + " " + (syria.getCurrency().equals("") ? syria.getCurrency_code() : syria.getCurrency());
			products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("1500")));
		}
		{
			String label = "1950" + " " + (syria.getCurrency().equals("") ? syria.getCurrency_code() : syria.getCurrency());
			products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("1950")));
		}
		mtn_syria.setCards(products);
		operators.add(mtn_syria);


		syria.setOperators(operators);
		// This appends unconditionally, so call it once per fill to avoid a duplicate Syria entry.
		AppUtils.countries.add(syria);

	}

    /**
     * Holds only static builders; each call appends to AppUtils.countries, so a country ends up in
     * that list once per call, duplicates included.
     */

    /**
     * Adds Afghanistan, with its operators and their recharge cards, to the shared country list.
     * Card labels use the country's currency name, or its currency code when the name is empty.
     */
    public static void addAfghanistanOperators(Context context) {
        // The sixth argument, 0.0138582, is stored as given; nothing in this class reads it. The
        // empty-currency fallback below depends on the fourth argument staying non-null, because
        // equals("") is invoked on it.
        Country afghanistan = new Country("Afghanistan", "+93", "flags/Afghanistan.png", "Afghani", "AFN", 0.0138582);
        // Operators go into the country in the order they are added here: AWCC, Etisalat, Roshan,
        // MTN. Any screen that lists them in list order will show them that way.
        List<Operator> operators = new ArrayList<>();

        // AWCC
        Operator awcc = new Operator("AWCC AFGHANISTAN", "700 701 702 703 704 705 706 707 708", "logos/awcc.png", "");
        // Every card label is built the same way: amount, a space, then the currency name, or the
        // currency code when the name is the empty string. With the values above the first label
        // is "100 Afghani". Had the name been "", it would read "100 AFN".
        List<Product> awccCards = new ArrayList<>();
        // Each Product takes the short label, the shared drawable R.drawable.pimage, a longer
        // French description built from that label, and a numeric amount. The amount must match
        // the number in the label text; the two are written separately, so changing one without
        // the other makes them disagree. Double.parseDouble throws NumberFormatException if the
        // literal is not a valid number.
        awccCards.add(new Product("100 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"100 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("100")));
        awccCards.add(new Product("200 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"200 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("200")));
        awccCards.add(new Product("400 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"400 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("400")));
        awccCards.add(new Product("500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("500")));
        awccCards.add(new Product("700 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"700 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("700")));
        awccCards.add(new Product("800 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"800 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("800")));
        awccCards.add(new Product("1000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"1000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("1000")));
        awccCards.add(new Product("1500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"1500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("1500")));
        awccCards.add(new Product("2500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"2500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("2500")));
        awccCards.add(new Product("3500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"3500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("3500")));
        awccCards.add(new Product("5000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"5000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("5000")));
        // setCards is called only after the list is filled, so the operator receives the whole set
        // of denominations at once.
        awcc.setCards(awccCards);
        // The operator is appended after its cards are attached; reordering these calls changes
        // nothing about the content, only the position if done between operators.
        operators.add(awcc);

        // Etisalat
        Operator etisalat = new Operator("ETISALAT AFGHANISTAN", "786 787 788 789", "logos/etisalat.png", "");
        // Etisalat starts at 200 and also offers 300, unlike AWCC, which starts at 100 and has no
        // 300 card.
        List<Product> etisalatCards = new ArrayList<>();
        // Same label rule as the AWCC cards: amount, space, currency name or code if the name is
        // empty.
        etisalatCards.add(new Product("200 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"200 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("200")));
        etisalatCards.add(new Product("300 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"300 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("300")));
        etisalatCards.add(new Product("400 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"400 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("400")));
        etisalatCards.add(new Product("500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("500")));
        etisalatCards.add(new Product("700 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"700 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("700")));
        etisalatCards.add(new Product("800 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"800 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("800")));
        etisalatCards.add(new Product("1000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"1000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("1000")));
        etisalatCards.add(new Product("1500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"1500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("1500")));
        etisalatCards.add(new Product("2500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"2500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("2500")));
        etisalatCards.add(new Product("3500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"3500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("3500")));
        etisalatCards.add(new Product("5000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"5000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("5000")));
        etisalat.setCards(etisalatCards);
        operators.add(etisalat);

        // Roshan
        Operator roshan = new Operator("ROSHAN AFGHANISTAN", "795 796 797 798 799", "logos/roshan.png", "");
        // Roshan and MTN carry a 3000 card that AWCC and Etisalat do not; the lists are kept in
        // ascending amount order for each operator.
        List<Product> roshanCards = new ArrayList<>();
        roshanCards.add(new Product("200 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"200 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("200")));
        roshanCards.add(new Product("300 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"300 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("300")));
        roshanCards.add(new Product("400 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"400 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("400")));
        roshanCards.add(new Product("500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("500")));
        roshanCards.add(new Product("700 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"700 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("700")));
        roshanCards.add(new Product("800 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"800 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("800")));
        roshanCards.add(new Product("1000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"1000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("1000")));
        roshanCards.add(new Product("1500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"1500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("1500")));
        roshanCards.add(new Product("2500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"2500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("2500")));
        roshanCards.add(new Product("3000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"3000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("3000")));
        roshanCards.add(new Product("3500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"3500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("3500")));
        roshanCards.add(new Product("5000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"5000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("5000")));
        roshan.setCards(roshanCards);
        operators.add(roshan);

        // MTN Afghanistan
        Operator mtn = new Operator("MTN AFGHANISTAN", "77", "logos/mtn.png", "");
        // MTN's card list is identical in amounts to Roshan's, from 200 up to 5000 with the 3000
        // step included.
        List<Product> mtnCards = new ArrayList<>();
        mtnCards.add(new Product("200 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"200 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("200")));
        mtnCards.add(new Product("300 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"300 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("300")));
        mtnCards.add(new Product("400 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"400 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("400")));
        mtnCards.add(new Product("500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("500")));
        mtnCards.add(new Product("700 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"700 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("700")));
        mtnCards.add(new Product("800 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"800 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("800")));
        mtnCards.add(new Product("1000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"1000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("1000")));
        mtnCards.add(new Product("1500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"1500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("1500")));
        mtnCards.add(new Product("2500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"2500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("2500")));
        mtnCards.add(new Product("3000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"3000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("3000")));
        mtnCards.add(new Product("3500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"3500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("3500")));
        mtnCards.add(new Product("5000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"5000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("5000")));
        mtn.setCards(mtnCards);
        operators.add(mtn);

        // setOperators runs only after all four operators are built, so the country never holds a
        // partial operator list from this method.
        afghanistan.setOperators(operators);
        // Registration is the last step, after operators are attached. Adding the country earlier
        // would expose it in the shared list before it is complete. Calling this method twice adds
        // a second Afghanistan entry, since nothing here checks for an existing one.
        AppUtils.countries.add(afghanistan);
    }

    /**
     * Builds hard-coded countries, each with its operators and recharge cards, and appends them to
     * AppUtils.countries. Every card reads a drawable through the given Context, so a Context
     * with usable resources is required.
     */

    /**
     * Registers Tanzania with three operators. The cards are listed in ascending face value, and
     * the same value can appear under several operators.
     */
    public static void addTanzania(Context context) {
        Country country = new Country("Tanzania", "+255", "flags/Tanzania.png", "Shilling de Tanzanie", "TZS", 0.000471819);
        List<Operator> operators = new ArrayList<>();

        // The second argument holds space-separated number prefixes for one operator, such as "75
        // 76" below.
        Operator op = new Operator("TIGO TANZANIA", "71", "logos/tigo.png", "");
        List<Product> cards = new ArrayList<>();
        // Each label uses the currency name when it is non-empty and falls back to the ISO code
        // only when the name is exactly "". With the values above this gives "10000 Shilling de
        // Tanzanie" and the description "Carte de Recharge de 10000 Shilling de Tanzanie". The
        // amount is parsed from the same digit string as the label, so both literals must be
        // edited together or the shown value and the price will differ.
        cards.add(new Product(country.getCurrency().equals("") ? "10000" + " " + country.getCurrency_code() : "10000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "10000" + " " + country.getCurrency_code() : "10000" + " " + country.getCurrency()), Double.parseDouble("10000")));
        cards.add(new Product(country.getCurrency().equals("") ? "20000" + " " + country.getCurrency_code() : "20000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "20000" + " " + country.getCurrency_code() : "20000" + " " + country.getCurrency()), Double.parseDouble("20000")));
        cards.add(new Product(country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency()), Double.parseDouble("50000")));
        op.setCards(cards);
        operators.add(op);

        // Reassigning op is safe only because the previous operator was already added to
        // operators. Moving this line above that add would drop it.
        op = new Operator("VODACOM TANZANIA", "75 76", "logos/vodacom.png", "");
        // A fresh list is needed for each operator. Clearing and reusing the previous list would
        // make every operator share, and overwrite, the same cards.
        cards = new ArrayList<>();
        cards.add(new Product(country.getCurrency().equals("") ? "5000" + " " + country.getCurrency_code() : "5000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "5000" + " " + country.getCurrency_code() : "5000" + " " + country.getCurrency()), Double.parseDouble("5000")));
        cards.add(new Product(country.getCurrency().equals("") ? "7000" + " " + country.getCurrency_code() : "7000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "7000" + " " + country.getCurrency_code() : "7000" + " " + country.getCurrency()), Double.parseDouble("7000")));
        cards.add(new Product(country.getCurrency().equals("") ? "10000" + " " + country.getCurrency_code() : "10000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "10000" + " " + country.getCurrency_code() : "10000" + " " + country.getCurrency()), Double.parseDouble("10000")));
        cards.add(new Product(country.getCurrency().equals("") ? "20000" + " " + country.getCurrency_code() : "20000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "20000" + " " + country.getCurrency_code() : "20000" + " " + country.getCurrency()), Double.parseDouble("20000")));
        cards.add(new Product(country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency()), Double.parseDouble("50000")));
        cards.add(new Product(country.getCurrency().equals("") ? "100000" + " " + country.getCurrency_code() : "100000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "100000" + " " + country.getCurrency_code() : "100000" + " " + country.getCurrency()), Double.parseDouble("100000")));
        op.setCards(cards);
        operators.add(op);

        op = new Operator("ZANTEL TANZANIA", "77", "logos/zantel.png", "");
        cards = new ArrayList<>();
        cards.add(new Product(country.getCurrency().equals("") ? "5000" + " " + country.getCurrency_code() : "5000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "5000" + " " + country.getCurrency_code() : "5000" + " " + country.getCurrency()), Double.parseDouble("5000")));
        cards.add(new Product(country.getCurrency().equals("") ? "7000" + " " + country.getCurrency_code() : "7000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "7000" + " " + country.getCurrency_code() : "7000" + " " + country.getCurrency()), Double.parseDouble("7000")));
        cards.add(new Product(country.getCurrency().equals("") ? "10000" + " " + country.getCurrency_code() : "10000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "10000" + " " + country.getCurrency_code() : "10000" + " " + country.getCurrency()), Double.parseDouble("10000")));
        cards.add(new Product(country.getCurrency().equals("") ? "20000" + " " + country.getCurrency_code() : "20000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "20000" + " " + country.getCurrency_code() : "20000" + " " + country.getCurrency()), Double.parseDouble("20000")));
        cards.add(new Product(country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency()), Double.parseDouble("50000")));
        cards.add(new Product(country.getCurrency().equals("") ? "100000" + " " + country.getCurrency_code() : "100000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "100000" + " " + country.getCurrency_code() : "100000" + " " + country.getCurrency()), Double.parseDouble("100000")));
        op.setCards(cards);
        operators.add(op);

        // Operators keep insertion order: TIGO, then VODACOM, then ZANTEL.
        country.setOperators(operators);
        // This appends with no check for an existing entry, so calling the method twice registers
        // Tanzania twice. The operators must be attached before this call, because the registry
        // receives the same object.
        AppUtils.countries.add(country);
    }

    /**
     * Registers Albania with two operators, following the same card layout as Tanzania.
     */
    public static void addAlbania(Context context) {
        Country country = new Country("Albania", "+355", "flags/Albania.png", "Lek albanais", "ALL", 0.00715084);
        List<Operator> operators = new ArrayList<>();

        Operator op = new Operator("EAGLE ALBANIA", "67", "logos/eagle.png", "");
        List<Product> cards = new ArrayList<>();
        cards.add(new Product(country.getCurrency().equals("") ? "5" + " " + country.getCurrency_code() : "5" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "5" + " " + country.getCurrency_code() : "5" + " " + country.getCurrency()), Double.parseDouble("5")));
        cards.add(new Product(country.getCurrency().equals("") ? "50" + " " + country.getCurrency_code() : "50" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "50" + " " + country.getCurrency_code() : "50" + " " + country.getCurrency()), Double.parseDouble("50")));
        op.setCards(cards);
        operators.add(op);

        op = new Operator("VODAFONE ALBANIA", "69", "logos/vodafone.png", "");
        cards = new ArrayList<>();
        // Face values here are whole lek amounts in the same label format, for example "300 Lek
        // albanais".
        cards.add(new Product(country.getCurrency().equals("") ? "300" + " " + country.getCurrency_code() : "300" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "300" + " " + country.getCurrency_code() : "300" + " " + country.getCurrency()), Double.parseDouble("300")));
        cards.add(new Product(country.getCurrency().equals("") ? "400" + " " + country.getCurrency_code() : "400" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "400" + " " + country.getCurrency_code() : "400" + " " + country.getCurrency()), Double.parseDouble("400")));
        cards.add(new Product(country.getCurrency().equals("") ? "400" + " " + country.getCurrency_code() : "400" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (country.getCurrency().equals("") ? "400" + " " + country.getCurrency_code() : "400" + " " + country.getCurrency()), Double.parseDouble("400")));
        op.setCards(cards);
        operators.add(op);

        country.setOperators(operators);
        AppUtils.countries.add(country);
    }

    /**
     * Builds Thailand with three operators and their fixed top-up amounts, then registers it. The
     * Context is used only to load the shared product drawable.
     */
    public static void addThailandOperators(Context context) {
        Country thailand = new Country("Thailand", "+66","flags/Thailand.png", "Baht", "THB", 0.0243742);
        List<Operator> operators = new ArrayList<>();


        // Operators are named and given a logo path inside the assets tree. The second and fourth
        // arguments are empty strings for AIS.
        Operator ais = new Operator("AIS_GSM THAILAND", "", "logos/ais.png", "");
        List<Product> ais_cards = new ArrayList<>();
        // The label falls back to the currency code only when getCurrency() returns an exact empty
        // string; a blank of spaces still uses the currency name. The description repeats the same
        // label after the "Carte de Recharge de " prefix. The price comes from parsing the same
        // literal, so a changed amount must be edited in all five places on the line or the label
        // and price will disagree. For example, "50" gives the price 50.0.
        ais_cards.add(new Product((thailand.getCurrency().equals("") ? "50" + " " + thailand.getCurrency_code() : "50" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "50" + " " + thailand.getCurrency_code() : "50" + " " + thailand.getCurrency())), Double.parseDouble("50")));
        ais_cards.add(new Product((thailand.getCurrency().equals("") ? "100" + " " + thailand.getCurrency_code() : "100" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "100" + " " + thailand.getCurrency_code() : "100" + " " + thailand.getCurrency())), Double.parseDouble("100")));
        ais_cards.add(new Product((thailand.getCurrency().equals("") ? "150" + " " + thailand.getCurrency_code() : "150" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "150" + " " + thailand.getCurrency_code() : "150" + " " + thailand.getCurrency())), Double.parseDouble("150")));
        ais_cards.add(new Product((thailand.getCurrency().equals("") ? "300" + " " + thailand.getCurrency_code() : "300" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "300" + " " + thailand.getCurrency_code() : "300" + " " + thailand.getCurrency())), Double.parseDouble("300")));
        ais_cards.add(new Product((thailand.getCurrency().equals("") ? "500" + " " + thailand.getCurrency_code() : "500" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "500" + " " + thailand.getCurrency_code() : "500" + " " + thailand.getCurrency())), Double.parseDouble("500")));
        // The card list keeps insertion order and nothing here sorts it, so the products appear in
        // the order they are added. For AIS that is ascending amounts, from 50 to 500.
        ais.setCards(ais_cards);
        operators.add(ais);

        Operator dtac = new Operator("DTAC THAILAND", "", "logos/dtac.png", "");
        List<Product> dtac_cards = new ArrayList<>();
        // Each Product gets its own getDrawable call on the same resource id, R.drawable.pimage.
        // Every card in this file shows that one image.
        dtac_cards.add(new Product((thailand.getCurrency().equals("") ? "100" + " " + thailand.getCurrency_code() : "100" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "100" + " " + thailand.getCurrency_code() : "100" + " " + thailand.getCurrency())), Double.parseDouble("100")));
        dtac_cards.add(new Product((thailand.getCurrency().equals("") ? "200" + " " + thailand.getCurrency_code() : "200" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "200" + " " + thailand.getCurrency_code() : "200" + " " + thailand.getCurrency())), Double.parseDouble("200")));
        dtac_cards.add(new Product((thailand.getCurrency().equals("") ? "300" + " " + thailand.getCurrency_code() : "300" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "300" + " " + thailand.getCurrency_code() : "300" + " " + thailand.getCurrency())), Double.parseDouble("300")));
        dtac_cards.add(new Product((thailand.getCurrency().equals("") ? "500" + " " + thailand.getCurrency_code() : "500" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "500" + " " + thailand.getCurrency_code() : "500" + " " + thailand.getCurrency())), Double.parseDouble("500")));
        dtac_cards.add(new Product((thailand.getCurrency().equals("") ? "800" + " " + thailand.getCurrency_code() : "800" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "800" + " " + thailand.getCurrency_code() : "800" + " " + thailand.getCurrency())), Double.parseDouble("800")));
        dtac.setCards(dtac_cards);
        operators.add(dtac);

        Operator true_move = new Operator("TRUE_MOVE THAILAN", "", "logos/truemove.png", "");
        List<Product> true_move_cards = new ArrayList<>();
        true_move_cards.add(new Product((thailand.getCurrency().equals("") ? "100" + " " + thailand.getCurrency_code() : "100" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "100" + " " + thailand.getCurrency_code() : "100" + " " + thailand.getCurrency())), Double.parseDouble("100")));
        true_move_cards.add(new Product((thailand.getCurrency().equals("") ? "150" + " " + thailand.getCurrency_code() : "150" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "150" + " " + thailand.getCurrency_code() : "150" + " " + thailand.getCurrency())), Double.parseDouble("150")));
        true_move_cards.add(new Product((thailand.getCurrency().equals("") ? "200" + " " + thailand.getCurrency_code() : "200" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "200" + " " + thailand.getCurrency_code() : "200" + " " + thailand.getCurrency())), Double.parseDouble("200")));
        true_move_cards.add(new Product((thailand.getCurrency().equals("") ? "300" + " " + thailand.getCurrency_code() : "300" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "300" + " " + thailand.getCurrency_code() : "300" + " " + thailand.getCurrency())), Double.parseDouble("300")));
        true_move_cards.add(new Product((thailand.getCurrency().equals("") ? "500" + " " + thailand.getCurrency_code() : "500" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "500" + " " + thailand.getCurrency_code() : "500" + " " + thailand.getCurrency())), Double.parseDouble("500")));
        true_move_cards.add(new Product((thailand.getCurrency().equals("") ? "800" + " " + thailand.getCurrency_code() : "800" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "800" + " " + thailand.getCurrency_code() : "800" + " " + thailand.getCurrency())), Double.parseDouble("800")));
        true_move_cards.add(new Product((thailand.getCurrency().equals("") ? "1000" + " " + thailand.getCurrency_code() : "1000" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "1000" + " " + thailand.getCurrency_code() : "1000" + " " + thailand.getCurrency())), Double.parseDouble("1000")));
        true_move_cards.add(new Product((thailand.getCurrency().equals("") ? "1500" + " " + thailand.getCurrency_code() : "1500" + " " + thailand.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((thailand.getCurrency().equals("") ? "1500" + " " + thailand.getCurrency_code() : "1500" + " " + thailand.getCurrency())), Double.parseDouble("1500")));
        true_move.setCards(true_move_cards);
        operators.add(true_move);

        // The operators list is handed to the country only after every operator has its cards set.
        // Code reading the country sees the lists in the order built here: AIS, DTAC, then
        // TRUE_MOVE.
        thailand.setOperators(operators);
        // The country is appended to the shared AppUtils.countries list and nothing here
        // checks for an earlier entry, so calling this method twice lists Thailand twice. It also
        // adds on each call without clearing, so the caller decides when the registry is filled.
        AppUtils.countries.add(thailand);
    }

    /**
     * Builds Argentina with two operators and registers it. It follows the same construction rules
     * as the Thailand method.
     */
    public static void addArgentinaOperators(Context context) {
        Country argentina = new Country("Argentina", "+54", "flags/Argentina.png", "Peso argentin", "ARS", 0.0937278);
        List<Operator> operators = new ArrayList<>();

        Operator claro = new Operator("CLARO ARGENTINA", "", "logos/claro.png", "");
        List<Product> claro_cards = new ArrayList<>();
        // Each product line follows the same pattern as in Thailand. The label, the description
        // and the parsed price all repeat the literal amount and must change together.
        claro_cards.add(new Product((argentina.getCurrency().equals("") ? "20" + " " + argentina.getCurrency_code() : "20" + " " + argentina.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((argentina.getCurrency().equals("") ? "20" + " " + argentina.getCurrency_code() : "20" + " " + argentina.getCurrency())), Double.parseDouble("20")));
        claro_cards.add(new Product((argentina.getCurrency().equals("") ? "30" + " " + argentina.getCurrency_code() : "30" + " " + argentina.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((argentina.getCurrency().equals("") ? "30" + " " + argentina.getCurrency_code() : "30" + " " + argentina.getCurrency())), Double.parseDouble("30")));
        claro_cards.add(new Product((argentina.getCurrency().equals("") ? "40" + " " + argentina.getCurrency_code() : "40" + " " + argentina.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((argentina.getCurrency().equals("") ? "40" + " " + argentina.getCurrency_code() : "40" + " " + argentina.getCurrency())), Double.parseDouble("40")));
        claro_cards.add(new Product((argentina.getCurrency().equals("") ? "50" + " " + argentina.getCurrency_code() : "50" + " " + argentina.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((argentina.getCurrency().equals("") ? "50" + " " + argentina.getCurrency_code() : "50" + " " + argentina.getCurrency())), Double.parseDouble("50")));
        claro_cards.add(new Product((argentina.getCurrency().equals("") ? "100" + " " + argentina.getCurrency_code() : "100" + " " + argentina.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((argentina.getCurrency().equals("") ? "100" + " " + argentina.getCurrency_code() : "100" + " " + argentina.getCurrency())), Double.parseDouble("100")));
        claro.setCards(claro_cards);
        operators.add(claro);

        Operator movistar = new Operator("MOVISTAR ARGENTINA", "", "logos/movistar.png", "");
        List<Product> movistar_cards = new ArrayList<>();
        // Insertion order is kept for this list too, so 2 comes before 70.
        movistar_cards.add(new Product((argentina.getCurrency().equals("") ? "2" + " " + argentina.getCurrency_code() : "2" + " " + argentina.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((argentina.getCurrency().equals("") ? "2" + " " + argentina.getCurrency_code() : "2" + " " + argentina.getCurrency())), Double.parseDouble("2")));
        movistar_cards.add(new Product((argentina.getCurrency().equals("") ? "70" + " " + argentina.getCurrency_code() : "70" + " " + argentina.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((argentina.getCurrency().equals("") ? "70" + " " + argentina.getCurrency_code() : "70" + " " + argentina.getCurrency())), Double.parseDouble("70")));
        movistar.setCards(movistar_cards);
        operators.add(movistar);

        argentina.setOperators(operators);
        // Same rule as the other countries: each call appends another Argentina entry to
        // AppUtils.countries, with no duplicate check.
        AppUtils.countries.add(argentina);
    }

    /**
     * Builds Togo with a single operator and registers it. It follows the same construction rules
     * as the Thailand method.
     */
    public static void addTogoOperators(Context context) {
        Country togo = new Country("Togo", "+228", "flags/Togo.png", "Franc CFA", "XOF", 0.00152449);
        List<Operator> operators = new ArrayList<>();

        // This is the only operator in this file built with a non-empty second argument. The other
        // operators here all pass "" in that position.
        Operator moov = new Operator("MOOV TOGO", "97 98 99", "logos/moov.png", "");
        List<Product> moov_cards = new ArrayList<>();
        // The amount literals here are parsed with Double.parseDouble, so "10000" becomes 10000.0.
        // The label shows the literal text as written, with no grouping separators.
        moov_cards.add(new Product((togo.getCurrency().equals("") ? "1000" + " " + togo.getCurrency_code() : "1000" + " " + togo.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((togo.getCurrency().equals("") ? "1000" + " " + togo.getCurrency_code() : "1000" + " " + togo.getCurrency())), Double.parseDouble("1000")));
        moov_cards.add(new Product((togo.getCurrency().equals("") ? "2000" + " " + togo.getCurrency_code() : "2000" + " " + togo.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((togo.getCurrency().equals("") ? "2000" + " " + togo.getCurrency_code() : "2000" + " " + togo.getCurrency())), Double.parseDouble("2000")));
        moov_cards.add(new Product((togo.getCurrency().equals("") ? "3000" + " " + togo.getCurrency_code() : "3000" + " " + togo.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((togo.getCurrency().equals("") ? "3000" + " " + togo.getCurrency_code() : "3000" + " " + togo.getCurrency())), Double.parseDouble("3000")));
        moov_cards.add(new Product((togo.getCurrency().equals("") ? "5000" + " " + togo.getCurrency_code() : "5000" + " " + togo.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((togo.getCurrency().equals("") ? "5000" + " " + togo.getCurrency_code() : "5000" + " " + togo.getCurrency())), Double.parseDouble("5000")));
        moov_cards.add(new Product((togo.getCurrency().equals("") ? "10000" + " " + togo.getCurrency_code() : "10000" + " " + togo.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((togo.getCurrency().equals("") ? "10000" + " " + togo.getCurrency_code() : "10000" + " " + togo.getCurrency())), Double.parseDouble("10000")));
        moov_cards.add(new Product((togo.getCurrency().equals("") ? "15000" + " " + togo.getCurrency_code() : "15000" + " " + togo.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((togo.getCurrency().equals("") ? "15000" + " " + togo.getCurrency_code() : "15000" + " " + togo.getCurrency())), Double.parseDouble("15000")));
        moov_cards.add(new Product((togo.getCurrency().equals("") ? "20000" + " " + togo.getCurrency_code() : "20000" + " " + togo.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((togo.getCurrency().equals("") ? "20000" + " " + togo.getCurrency_code() : "20000" + " " + togo.getCurrency())), Double.parseDouble("20000")));
        moov.setCards(moov_cards);
        operators.add(moov);

        togo.setOperators(operators);
        // Same rule as the other countries: each call appends another Togo entry to
        // AppUtils.countries, with no duplicate check.
        AppUtils.countries.add(togo);
    }

    /**
     * This class only builds catalog data. The single method writes into the shared AppUtils.countries
     * list, and it needs a Context only to load the product image.
     */

    // Builds the Bangladesh country entry with its mobile operators and their recharge products,
    // then registers it in AppUtils.countries.
    public static void loadBangladeshOperators(Context context) {

        // The last argument is stored as a plain double. How it relates Taka to other currencies
        // is decided by Country code that is not in this file, so no conversion is applied
        // anywhere in this method.
        Country bangladesh = new Country("Bangladesh", "+880", "flags/Bangladesh.png", "Taka", "BDT" , 0.0102266);

        List<Operator> operators = new ArrayList<>();

        // Airtel
        Operator airtel = new Operator("AIRTEL BANGLADESH", "16", "logos/airtel.png" , "");
        List<Product> airtelProducts = new ArrayList<>();
        // Both strings are reused and overwritten for every product of every operator. Each
        // product is built immediately after its pair is assigned, so only the values set just
        // before each add() are used.
        String pindsc;
        String pindsc2;

        // The label falls back to the currency code only when getCurrency() returns exactly the
        // empty string. A null currency would throw here instead. With the values passed to the
        // constructor above, the currency is "Taka", so this gives "200 Taka" rather than "200
        // BDT".
        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "200" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "200" + " " + bangladesh.getCurrency();
        }

        // The description always repeats the label after a fixed French prefix. With the values
        // above, this gives "Carte de Recharge de 200 Taka".
        pindsc =  "Carte de Recharge de " + pindsc2;

        // The label's leading digits and the parsed amount must match. Editing one without the
        // other would show a price that differs from the stored value. Every product shares the
        // same drawable, and each call fetches it from the resources again.
        airtelProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("200")));


        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "300" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "300" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        airtelProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("300")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "400" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "400" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        airtelProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("400")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "500" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "500" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        airtelProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("500")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "600" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "600" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        airtelProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("600")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "700" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "700" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        airtelProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("700")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "800" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "800" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        airtelProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("800")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "900" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "900" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        airtelProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("900")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "1000" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "1000" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        airtelProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("1000")));


        // The product list is attached only after all of its entries have been added. It is
        // appended in order 200 through 1000, so that is the order the products appear in.
        airtel.setCards(airtelProducts);
        operators.add(airtel);

        // Banglalink
        Operator banglalink = new Operator("BANGLALINK BANGLADESH", "19", "logos/mtn.png" , "");
        // This operator reuses the "logos/mtn.png" asset rather than a logo of its own. Robi below
        // points at the same file.
        List<Product> banglalinkProducts = new ArrayList<>();

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "200" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "200" + " " + bangladesh.getCurrency();
        }

        pindsc =  "Carte de Recharge de " + pindsc2;

        banglalinkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("200")));


        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "300" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "300" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        banglalinkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("300")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "400" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "400" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        banglalinkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("400")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "500" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "500" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        banglalinkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("500")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "600" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "600" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        banglalinkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("600")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "700" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "700" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        banglalinkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("700")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "800" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "800" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        banglalinkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("800")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "900" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "900" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        banglalinkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("900")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "1000" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "1000" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        banglalinkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("1000")));


        // The set of amounts is the same as Airtel's: nine products from 200 to 1000 in steps of
        // 100.
        banglalink.setCards(banglalinkProducts);
        operators.add(banglalink);

        // Citycell
        Operator citycell = new Operator("CITYCELL BANGLADESH", "11", "logos/citycell.png" , "");
        List<Product> citycellProducts = new ArrayList<>();

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "200" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "200" + " " + bangladesh.getCurrency();
        }

        pindsc =  "Carte de Recharge de " + pindsc2;

        citycellProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("200")));


        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "300" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "300" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        citycellProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("300")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "400" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "400" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        citycellProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("400")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "500" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "500" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        citycellProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("500")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "600" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "600" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        citycellProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("600")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "700" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "700" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        citycellProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("700")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "800" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "800" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        citycellProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("800")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "900" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "900" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        citycellProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("900")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "1000" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "1000" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        citycellProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("1000")));


        // The set of amounts is again 200 to 1000 in steps of 100.
        citycell.setCards(citycellProducts);
        operators.add(citycell);

        // Grameenphone
        Operator grameenphone = new Operator("GRAMEENPHONE BANGLADESH", "17", "logos/grameenphone.png" , "");
        // Unlike the other operators, this one gets a single product of 2000.
        List<Product> grameenphoneProducts = new ArrayList<>();

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "2000" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "2000" + " " + bangladesh.getCurrency();
        }

        pindsc =  "Carte de Recharge de " + pindsc2;

        // This is the only product above 1000 in the whole catalog.
        grameenphoneProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("2000")));

        grameenphone.setCards(grameenphoneProducts);
        operators.add(grameenphone);


        // Robi
        Operator robi = new Operator("ROBI BANGLADESH", "18", "logos/mtn.png" , "");
        List<Product> robiProducts = new ArrayList<>();

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "200" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "200" + " " + bangladesh.getCurrency();
        }

        pindsc =  "Carte de Recharge de " + pindsc2;

        robiProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("200")));


        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "300" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "300" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        robiProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("300")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "400" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "400" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        robiProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("400")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "500" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "500" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        robiProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("500")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "600" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "600" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        robiProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("600")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "700" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "700" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        robiProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("700")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "800" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "800" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        robiProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("800")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "900" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "900" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        robiProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("900")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "1000" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "1000" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        robiProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("1000")));


        // The set of amounts is 200 to 1000 in steps of 100, as for the others except
        // Grameenphone.
        robi.setCards(robiProducts);
        operators.add(robi);

        // Teletalk
        Operator teletalk = new Operator("TELETALK BANGLADESH", "15", "logos/teletalk.png" , "");
        List<Product> teletalkProducts = new ArrayList<>();

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "200" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "200" + " " + bangladesh.getCurrency();
        }

        pindsc =  "Carte de Recharge de " + pindsc2;

        teletalkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("200")));


        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "300" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "300" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        teletalkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("300")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "400" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "400" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        teletalkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("400")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "500" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "500" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        teletalkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("500")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "600" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "600" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        teletalkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("600")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "700" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "700" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        teletalkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("700")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "800" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "800" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        teletalkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("800")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "900" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "900" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        teletalkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("900")));

        if(bangladesh.getCurrency().equals("")) {
            pindsc2 = "1000" + " " + bangladesh.getCurrency_code();
        }else{
            pindsc2 = "1000" + " " + bangladesh.getCurrency();
        }
        pindsc =  "Carte de Recharge de " + pindsc2;
        teletalkProducts.add(new Product(pindsc2, context.getResources().getDrawable(R.drawable.pimage), pindsc, Double.parseDouble("1000")));


        // This is the last operator, so the operator list is complete after the next line.
        // Operators appear in the order they were added: Airtel, Banglalink, Citycell,
        // Grameenphone, Robi, Teletalk.
        teletalk.setCards(teletalkProducts);
        operators.add(teletalk);

        // The operators are attached before the country is published, so anything reading
        // AppUtils.countries sees the full entry.
        bangladesh.setOperators(operators);
        // Nothing checks for an existing Bangladesh entry. Calling this method twice appends a
        // second, separate Country with freshly built operators and products.
        AppUtils.countries.add(bangladesh);

    }

    // Builds the country data for Tunisia, Benin and Turkey and registers each
    // country in AppUtils.countries.

    /**
     * Adds Tunisia with three operators, in the order orange, tunisiana, tuntel, and appends it to
     * the shared registry list. Calling it twice appends a second Tunisia entry, since nothing
     * here checks for one already present.
     */
    public static void addTunisia(Context context) {
        // The last argument is a per-country rate kept as a double; the label logic further down
        // reads only the currency name and code, never this rate. Changing the currency name to
        // the empty string would switch every label in this method to the code, giving "6 TND".
        Country country = new Country("Tunisia", "+216", "flags/Tunisia.png", "Dinar tunisien", "TND", 0.438570);
        List<Operator> operators = new ArrayList<Operator>();
        // The second argument holds space-separated values, here "3 5"; tunisiana below passes the
        // empty string for it, so code reading this field has to accept an empty value.
        Operator orange = new Operator("ORANGE TUNUSIA", "3 5", "logos/orange.png", "");
        List<Product> products = new ArrayList<Product>();
        // Each product label is the face value, a space, then the country's currency name, falling
        // back to the currency code only when the name is the empty string; with "Dinar tunisien"
        // set, this card reads "6 Dinar tunisien" and its description "Carte de Recharge de 6
        // Dinar tunisien". The amount is the same face value parsed as a double, so the label text
        // and the numeric amount must be edited together.
        products.add(new Product((country.getCurrency().equals("")) ? "6" + " " + country.getCurrency_code() : "6" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "6" + " " + country.getCurrency_code() : "6" + " " + country.getCurrency()),
                Double.parseDouble("6")
        ));
        products.add(new Product((country.getCurrency().equals("")) ? "15" + " " + country.getCurrency_code() : "15" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "15" + " " + country.getCurrency_code() : "15" + " " + country.getCurrency()),
                Double.parseDouble("15")
        ));
        products.add(new Product((country.getCurrency().equals("")) ? "30" + " " + country.getCurrency_code() : "30" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "30" + " " + country.getCurrency_code() : "30" + " " + country.getCurrency()),
                Double.parseDouble("30")
        ));
        products.add(new Product((country.getCurrency().equals("")) ? "60" + " " + country.getCurrency_code() : "60" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "60" + " " + country.getCurrency_code() : "60" + " " + country.getCurrency()),
                Double.parseDouble("60")
        ));
        // The list is handed over after all cards are added, so the operator sees every card in
        // the order added, which is ascending face value here.
        orange.setCards(products);
        operators.add(orange);
        Operator tunisiana = new Operator("TUNISIANA TUNISIA", "", "logos/tunisiana.png", "");
        List<Product> products2 = new ArrayList<Product>();
        products2.add(new Product((country.getCurrency().equals("")) ? "5" + " " + country.getCurrency_code() : "5" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "5" + " " + country.getCurrency_code() : "5" + " " + country.getCurrency()),
                Double.parseDouble("5")
        ));
        products2.add(new Product((country.getCurrency().equals("")) ? "10" + " " + country.getCurrency_code() : "10" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "10" + " " + country.getCurrency_code() : "10" + " " + country.getCurrency()),
                Double.parseDouble("10")
        ));
        products2.add(new Product((country.getCurrency().equals("")) ? "15" + " " + country.getCurrency_code() : "15" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "15" + " " + country.getCurrency_code() : "15" + " " + country.getCurrency()),
                Double.parseDouble("15")
        ));
        products2.add(new Product((country.getCurrency().equals("")) ? "20" + " " + country.getCurrency_code() : "20" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "20" + " " + country.getCurrency_code() : "20" + " " + country.getCurrency()),
                Double.parseDouble("20")
        ));
        products2.add(new Product((country.getCurrency().equals("")) ? "25" + " " + country.getCurrency_code() : "25" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "25" + " " + country.getCurrency_code() : "25" + " " + country.getCurrency()),
                Double.parseDouble("25")
        ));
        products2.add(new Product((country.getCurrency().equals("")) ? "30" + " " + country.getCurrency_code() : "30" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "30" + " " + country.getCurrency_code() : "30" + " " + country.getCurrency()),
                Double.parseDouble("30")
        ));
        products2.add(new Product((country.getCurrency().equals("")) ? "40" + " " + country.getCurrency_code() : "40" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "40" + " " + country.getCurrency_code() : "40" + " " + country.getCurrency()),
                Double.parseDouble("40")
        ));
        products2.add(new Product((country.getCurrency().equals("")) ? "50" + " " + country.getCurrency_code() : "50" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "50" + " " + country.getCurrency_code() : "50" + " " + country.getCurrency()),
                Double.parseDouble("50")
        ));
        products2.add(new Product((country.getCurrency().equals("")) ? "60" + " " + country.getCurrency_code() : "60" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "60" + " " + country.getCurrency_code() : "60" + " " + country.getCurrency()),
                Double.parseDouble("60")
        ));
        tunisiana.setCards(products2);
        operators.add(tunisiana);
        Operator tuntel = new Operator("TUNTEL TUNISIA", "4", "logos/tuntel.png", "");
        List<Product> products3 = new ArrayList<Product>();
        // Tuntel face values are decimals; Double.parseDouble("5.4") yields the nearest double,
        // not exactly 5.4, while the label keeps the literal text "5.4". Anything comparing
        // amounts should allow for that.
        products3.add(new Product((country.getCurrency().equals("")) ? "5.4" + " " + country.getCurrency_code() : "5.4" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "5.4" + " " + country.getCurrency_code() : "5.4" + " " + country.getCurrency()),
                Double.parseDouble("5.4")
        ));
        products3.add(new Product((country.getCurrency().equals("")) ? "10.8" + " " + country.getCurrency_code() : "10.8" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "10.8" + " " + country.getCurrency_code() : "10.8" + " " + country.getCurrency()),
                Double.parseDouble("10.8")
        ));
        products3.add(new Product((country.getCurrency().equals("")) ? "21.6" + " " + country.getCurrency_code() : "21.6" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "21.6" + " " + country.getCurrency_code() : "21.6" + " " + country.getCurrency()),
                Double.parseDouble("21.6")
        ));
        tuntel.setCards(products3);
        operators.add(tuntel);
        // Operators are attached only once the list is complete, and the country is added to the
        // registry last, so the registry never holds a Tunisia entry whose operators are unset.
        country.setOperators(operators);
        // Registry order follows call order; whoever calls these methods decides the position of
        // each country in AppUtils.countries.
        AppUtils.countries.add(country);
    }

    /**
     * Adds Benin with two operators, moov then mtn, each with ascending Franc CFA face values, and
     * appends it to the registry. A repeated call adds a duplicate entry.
     */
    public static void addBenin(Context context) {
        // Face values here run into the thousands, up to 20000, because the rate on this line is
        // small; labels show whole numbers because the literal strings have no decimal part.
        Country country = new Country("Benin", "+229", "flags/Benin.png", "Franc CFA", "XOF", 0.001524490);
        List<Operator> operators = new ArrayList<Operator>();
        Operator moov = new Operator("MOOV BENIN", "94 95", "logos/moov.png", "");
        List<Product> products = new ArrayList<Product>();
        // Same label rule as in addTunisia: "500 Franc CFA" while the currency name is non-empty,
        // otherwise "500 XOF".
        products.add(new Product((country.getCurrency().equals("")) ? "500" + " " + country.getCurrency_code() : "500" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "500" + " " + country.getCurrency_code() : "500" + " " + country.getCurrency()),
                Double.parseDouble("500")
        ));
        products.add(new Product((country.getCurrency().equals("")) ? "1000" + " " + country.getCurrency_code() : "1000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "1000" + " " + country.getCurrency_code() : "1000" + " " + country.getCurrency()),
                Double.parseDouble("1000")
        ));
        products.add(new Product((country.getCurrency().equals("")) ? "2000" + " " + country.getCurrency_code() : "2000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "2000" + " " + country.getCurrency_code() : "2000" + " " + country.getCurrency()),
                Double.parseDouble("2000")
        ));
        products.add(new Product((country.getCurrency().equals("")) ? "5000" + " " + country.getCurrency_code() : "5000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "5000" + " " + country.getCurrency_code() : "5000" + " " + country.getCurrency()),
                Double.parseDouble("5000")
        ));
        products.add(new Product((country.getCurrency().equals("")) ? "10000" + " " + country.getCurrency_code() : "10000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "10000" + " " + country.getCurrency_code() : "10000" + " " + country.getCurrency()),
                Double.parseDouble("10000")
        ));
        products.add(new Product((country.getCurrency().equals("")) ? "20000" + " " + country.getCurrency_code() : "20000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "20000" + " " + country.getCurrency_code() : "20000" + " " + country.getCurrency()),
                Double.parseDouble("20000")
        ));
        moov.setCards(products);
        operators.add(moov);
        // MTN shares the first four Moov face values but stops at 5000; each operator gets its own
        // product list, so editing one list does not change the other.
        Operator mtn = new Operator("MTN BENIN", "96 97", "logos/mtn.png", "");
        List<Product> products2 = new ArrayList<Product>();
        products2.add(new Product((country.getCurrency().equals("")) ? "500" + " " + country.getCurrency_code() : "500" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "500" + " " + country.getCurrency_code() : "500" + " " + country.getCurrency()),
                Double.parseDouble("500")
        ));
        products2.add(new Product((country.getCurrency().equals("")) ? "1000" + " " + country.getCurrency_code() : "1000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "1000" + " " + country.getCurrency_code() : "1000" + " " + country.getCurrency()),
                Double.parseDouble("1000")
        ));
        products2.add(new Product((country.getCurrency().equals("")) ? "2000" + " " + country.getCurrency_code() : "2000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "2000" + " " + country.getCurrency_code() : "2000" + " " + country.getCurrency()),
                Double.parseDouble("2000")
        ));
        products2.add(new Product((country.getCurrency().equals("")) ? "5000" + " " + country.getCurrency_code() : "5000" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "5000" + " " + country.getCurrency_code() : "5000" + " " + country.getCurrency()),
                Double.parseDouble("5000")
        ));
        mtn.setCards(products2);
        operators.add(mtn);
        country.setOperators(operators);
        // Benin is added only after its operators are set, in the same order as the other methods.
        AppUtils.countries.add(country);
    }

    /**
     * Adds Turkey with a single operator, vodafone, holding eight cards from 15 to 200, and
     * appends it to the registry; calling it again duplicates the entry.
     */
    public static void addTurkey(Context context) {
        // Labels for this country read like "15 Nouvelle Livre"; the code "TRY" is used only if
        // the currency name is empty.
        Country country = new Country("Turkey", "+90", "flags/Turkey.png", "Nouvelle Livre", "TRY", 0.348238);

        List<Operator> operators = new ArrayList<Operator>();

        // The prefix field is a single value here, "54", unlike the space-separated pairs used for
        // other operators.
        Operator vodafone = new Operator("VODAFONE TURKEY", "54", "logos/vodafone.png", "");

        List<Product> products = new ArrayList<Product>();

        // Each card builds the drawable from the resources again through the context, so the
        // context has to be usable each time these methods run.
        products.add(new Product((country.getCurrency().equals("")) ? "15" + " " + country.getCurrency_code() : "15" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "15" + " " + country.getCurrency_code() : "15" + " " + country.getCurrency()),
                Double.parseDouble("15")
        ));
        products.add(new Product((country.getCurrency().equals("")) ? "18" + " " + country.getCurrency_code() : "18" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "18" + " " + country.getCurrency_code() : "18" + " " + country.getCurrency()),
                Double.parseDouble("18")
        ));
        products.add(new Product((country.getCurrency().equals("")) ? "20" + " " + country.getCurrency_code() : "20" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "20" + " " + country.getCurrency_code() : "20" + " " + country.getCurrency()),
                Double.parseDouble("20")
        ));
        products.add(new Product((country.getCurrency().equals("")) ? "30" + " " + country.getCurrency_code() : "30" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "30" + " " + country.getCurrency_code() : "30" + " " + country.getCurrency()),
                Double.parseDouble("30")
        ));
        products.add(new Product((country.getCurrency().equals("")) ? "40" + " " + country.getCurrency_code() : "40" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "40" + " " + country.getCurrency_code() : "40" + " " + country.getCurrency()),
                Double.parseDouble("40")
        ));
        products.add(new Product((country.getCurrency().equals("")) ? "50" + " " + country.getCurrency_code() : "50" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "50" + " " + country.getCurrency_code() : "50" + " " + country.getCurrency()),
                Double.parseDouble("50")
        ));
        products.add(new Product((country.getCurrency().equals("")) ? "100" + " " + country.getCurrency_code() : "100" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "100" + " " + country.getCurrency_code() : "100" + " " + country.getCurrency()),
                Double.parseDouble("100")
        ));
        products.add(new Product((country.getCurrency().equals("")) ? "200" + " " + country.getCurrency_code() : "200" + " " + country.getCurrency(), context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + ((country.getCurrency().equals("")) ? "200" + " " + country.getCurrency_code() : "200" + " " + country.getCurrency()),
                Double.parseDouble("200")
        ));

        // Cards are attached after the list is filled, in ascending face value order: 15, 18, 20,
        // 30, 40, 50, 100, 200.
        vodafone.setCards(products);
        operators.add(vodafone);

        country.setOperators(operators);
        // Appended last, after its operators are set, so the registry entry is complete as soon as
        // it appears.
        AppUtils.countries.add(country);
    }

    /**
     * Holds static loaders that build Country objects with their operators and cards. Nothing is
     * returned; results go into AppUtils.countries.
     */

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
        // country to AppUtils.countries. Call this once per load, or clear the list first.
        AppUtils.countries.add(boliviaCountry);
    }

    /**
     * Holds the hard-coded top-up catalog for a country. The loader only builds plain objects and
     * appends them to the shared registry list.
     */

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
        AppUtils.countries.add(countryUg);
    }

    /**
     * Builds catalogue entries for individual countries and adds them to AppUtils.countries.
     */

    // Builds the Brazil country entry, with its mobile operators and their recharge products,
    // and registers it.
    public static void registerBrazil(Context ctx) {
        Country aCountry;
        List<Operator> operators;
        List<Product> products;

        // Every product label below reads the currency from this object, so its currency fields
        // must be set here before any Product is built. The trailing number is passed as given and
        // not used elsewhere in this method.
        aCountry = new Country("Brazil", "+55", "flags/Brazil.png", "Real de Bresil", "BRL", 0.318512);
        operators = new ArrayList<Operator>();

        // The second argument is a per-operator code string ("21", "31", "41", "15"). Each
        // operator gets its own code here, so keep new codes distinct from the existing ones.
        Operator anOperator = new Operator("CLARO BRAZIL", "21", "logos/claro.png", "");
        // A fresh list is created for each operator. Reusing the previous list would add this
        // operator's cards to the one already attached to the earlier operator.
        products = new ArrayList<Product>();

        // The label is the amount, a space, then getCurrency(); if that is empty,
        // getCurrency_code() takes its place. The same text follows "Carte de Recharge de " in the
        // description, and the amount string is parsed into the product's numeric value, so a
        // label of "13 ..." always pairs with 13.0. When changing an amount, edit all five
        // occurrences on the line together, or the label, description and value will disagree.
        products.add(new Product((aCountry.getCurrency().equals("") ? "13" + " " + aCountry.getCurrency_code() : "13" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "13" + " " + aCountry.getCurrency_code() : "13" + " " + aCountry.getCurrency()), Double.parseDouble("13")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "18" + " " + aCountry.getCurrency_code() : "18" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "18" + " " + aCountry.getCurrency_code() : "18" + " " + aCountry.getCurrency()), Double.parseDouble("18")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "22" + " " + aCountry.getCurrency_code() : "22" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "22" + " " + aCountry.getCurrency_code() : "22" + " " + aCountry.getCurrency()), Double.parseDouble("22")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "30" + " " + aCountry.getCurrency_code() : "30" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "30" + " " + aCountry.getCurrency_code() : "30" + " " + aCountry.getCurrency()), Double.parseDouble("30")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "50" + " " + aCountry.getCurrency_code() : "50" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "50" + " " + aCountry.getCurrency_code() : "50" + " " + aCountry.getCurrency()), Double.parseDouble("50")));

        // The operator is given this list object itself, so products added to it after this line
        // would still show up under this operator.
        anOperator.setCards(products);

        // Operators are kept in the order they are added here: Claro, Oi, TIM, Vivo.
        operators.add(anOperator);


        // The same variable is reassigned for the next operator. The Claro operator is already in
        // the operators list, so it is unaffected.
        anOperator = new Operator("OI BRAZIL", "31", "logos/oi.png", "");
        products = new ArrayList<Product>();

        // Oi offers 18, 20, 25 and 50. Amounts are listed in ascending order, as for the other
        // operators.
        products.add(new Product((aCountry.getCurrency().equals("") ? "18" + " " + aCountry.getCurrency_code() : "18" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "18" + " " + aCountry.getCurrency_code() : "18" + " " + aCountry.getCurrency()), Double.parseDouble("18")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "20" + " " + aCountry.getCurrency_code() : "20" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "20" + " " + aCountry.getCurrency_code() : "20" + " " + aCountry.getCurrency()), Double.parseDouble("20")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "25" + " " + aCountry.getCurrency_code() : "25" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "25" + " " + aCountry.getCurrency_code() : "25" + " " + aCountry.getCurrency()), Double.parseDouble("25")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "50" + " " + aCountry.getCurrency_code() : "50" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "50" + " " + aCountry.getCurrency_code() : "50" + " " + aCountry.getCurrency()), Double.parseDouble("50")));

        anOperator.setCards(products);

        operators.add(anOperator);


        anOperator = new Operator("TIM BRAZIL", "41", "logos/tim.png", "");
        products = new ArrayList<Product>();

        // TIM has six cards (14 to 100). Each one loads the same pimage drawable through its own
        // resource lookup.
        products.add(new Product((aCountry.getCurrency().equals("") ? "14" + " " + aCountry.getCurrency_code() : "14" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "14" + " " + aCountry.getCurrency_code() : "14" + " " + aCountry.getCurrency()), Double.parseDouble("14")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "18" + " " + aCountry.getCurrency_code() : "18" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "18" + " " + aCountry.getCurrency_code() : "18" + " " + aCountry.getCurrency()), Double.parseDouble("18")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "27" + " " + aCountry.getCurrency_code() : "27" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "27" + " " + aCountry.getCurrency_code() : "27" + " " + aCountry.getCurrency()), Double.parseDouble("27")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "35" + " " + aCountry.getCurrency_code() : "35" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "35" + " " + aCountry.getCurrency_code() : "35" + " " + aCountry.getCurrency()), Double.parseDouble("35")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "50" + " " + aCountry.getCurrency_code() : "50" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "50" + " " + aCountry.getCurrency_code() : "50" + " " + aCountry.getCurrency()), Double.parseDouble("50")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "100" + " " + aCountry.getCurrency_code() : "100" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "100" + " " + aCountry.getCurrency_code() : "100" + " " + aCountry.getCurrency()), Double.parseDouble("100")));

        anOperator.setCards(products);

        operators.add(anOperator);


        anOperator = new Operator("VIVO BRAZIL", "15", "logos/vivo.png", "");
        products = new ArrayList<Product>();

        // Vivo has the most cards, seven, from 10 to 100. It is the only operator here offering 10
        // and 15.
        products.add(new Product((aCountry.getCurrency().equals("") ? "10" + " " + aCountry.getCurrency_code() : "10" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "10" + " " + aCountry.getCurrency_code() : "10" + " " + aCountry.getCurrency()), Double.parseDouble("10")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "15" + " " + aCountry.getCurrency_code() : "15" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "15" + " " + aCountry.getCurrency_code() : "15" + " " + aCountry.getCurrency()), Double.parseDouble("15")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "20" + " " + aCountry.getCurrency_code() : "20" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "20" + " " + aCountry.getCurrency_code() : "20" + " " + aCountry.getCurrency()), Double.parseDouble("20")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "25" + " " + aCountry.getCurrency_code() : "25" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "25" + " " + aCountry.getCurrency_code() : "25" + " " + aCountry.getCurrency()), Double.parseDouble("25")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "35" + " " + aCountry.getCurrency_code() : "35" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "35" + " " + aCountry.getCurrency_code() : "35" + " " + aCountry.getCurrency()), Double.parseDouble("35")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "50" + " " + aCountry.getCurrency_code() : "50" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "50" + " " + aCountry.getCurrency_code() : "50" + " " + aCountry.getCurrency()), Double.parseDouble("50")));

        products.add(new Product((aCountry.getCurrency().equals("") ? "100" + " " + aCountry.getCurrency_code() : "100" + " " + aCountry.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (aCountry.getCurrency().equals("") ? "100" + " " + aCountry.getCurrency_code() : "100" + " " + aCountry.getCurrency()), Double.parseDouble("100")));

        anOperator.setCards(products);

        operators.add(anOperator);


        // Attach the operators before registering, so the country is complete when it enters the
        // shared list.
        aCountry.setOperators(operators);
        // Each call appends another Brazil entry. Nothing here checks for an existing one, so
        // calling this twice adds a duplicate.
        AppUtils.countries.add(aCountry);
    }

    /**
     * Static catalog holder; its only member builds one country and appends it to
     * AppUtils.countries, so each call adds another entry.
     */

    // Builds Ukraine with its mobile operators and their recharge cards, and registers it.
    public static void loadUkraineOperators(Context context) {
        // The last argument is kept on the Country as given; nothing in this method reads it, and
        // the card amounts below stay in local units.
        Country country = new Country("Ukraine", "+380","flags/Ukraine.png","Hryvnia", "UAH",0.0610575);
        // Filled in display order: ASTELIT, BEELINE, KYIVSTAR, MTS, UTEL, and attached to the
        // country only once all five are built.
        List<Operator> operators = new ArrayList<>();
        //ASTELIT UKRAINE
        Operator operator = new Operator("ASTELIT UKRAINE", "63 93", "logos/astelit.png", "");
        // Each operator gets its own list; reusing one list across operators would make later
        // setCards calls share the same cards.
        List<Product> recharges = new ArrayList<>();
        // Label reused for every card; it holds the amount, one space, and the currency name,
        // falling back to the currency code.
        String text;
        // An empty currency name falls back to the code, so the label reads "50 UAH" rather than
        // "50 " with a trailing space.
        if (country.getCurrency().equals(""))
            text = "50"+" "+country.getCurrency_code();
        else text = "50"+" "+country.getCurrency();
        // Name and price come from the same literal; changing one amount means editing the label
        // text and the parsed value together.
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("50")));
        if (country.getCurrency().equals(""))
            text = "70"+" "+country.getCurrency_code();
        else text = "70"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("70")));
        if (country.getCurrency().equals(""))
            text = "90"+" "+country.getCurrency_code();
        else text = "90"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("90")));
        if (country.getCurrency().equals(""))
            text = "95"+" "+country.getCurrency_code();
        else text = "95"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("95")));
        if (country.getCurrency().equals(""))
            text = "100"+" "+country.getCurrency_code();
        else text = "100"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("100")));
        if (country.getCurrency().equals(""))
            text = "150"+" "+country.getCurrency_code();
        else text = "150"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("150")));
        if (country.getCurrency().equals(""))
            text = "200"+" "+country.getCurrency_code();
        else text = "200"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("200")));
        if (country.getCurrency().equals(""))
            text = "250"+" "+country.getCurrency_code();
        else text = "250"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("250")));
        // The operator's cards are complete here; the list is not touched again after this call.
        operator.setCards(recharges);
        operators.add(operator);
        //BEELINE UKRAINE
        operator = new Operator("BEELINE UKRAINE", "68", "logos/beeline.png", "");
        // A fresh list, so BEELINE's cards never mix with ASTELIT's already-attached list.
        recharges = new ArrayList<>();
        if(country.getCurrency().equals(""))
            text = "50"+" "+country.getCurrency_code();
        else text = "50"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("50")));
        if(country.getCurrency().equals(""))
            text = "70"+" "+country.getCurrency_code();
        else text = "70"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("70")));
        if(country.getCurrency().equals(""))
            text = "90"+" "+country.getCurrency_code();
        else text = "90"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("90")));
        if(country.getCurrency().equals(""))
            text = "95"+" "+country.getCurrency_code();
        else text = "95"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("95")));
        if(country.getCurrency().equals(""))
            text = "100"+" "+country.getCurrency_code();
        else text = "100"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("100")));
        if(country.getCurrency().equals(""))
            text = "150"+" "+country.getCurrency_code();
        else text = "150"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("150")));
        if(country.getCurrency().equals(""))
            text = "200"+" "+country.getCurrency_code();
        else text = "200"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("200")));
        if(country.getCurrency().equals(""))
            text = "250"+" "+country.getCurrency_code();
        else text = "250"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("250")));
        operator.setCards(recharges);
        operators.add(operator);
        //KYIVSTAR UKRAINE
        operator = new Operator("KYIVSTAR UKRAINE", "67 96 97 98", "logos/kyivstar.png", "");
        // Fresh list; assigning to the old one after setCards would change cards already handed to
        // the previous operator.
        recharges = new ArrayList<>();
        if (country.getCurrency().equals(""))
            text = "50"+" "+country.getCurrency_code();
        else text = "50"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("50")));
        if(country.getCurrency().equals(""))
            text = "70"+" "+country.getCurrency_code();
        else text = "70"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("70")));
        if(country.getCurrency().equals(""))
            text = "90"+" "+country.getCurrency_code();
        else text = "90"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("90")));
        if(country.getCurrency().equals(""))
            text = "95"+" "+country.getCurrency_code();
        else text = "95"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("95")));
        if(country.getCurrency().equals(""))
            text = "100"+" "+country.getCurrency_code();
        else text = "100"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("100")));
        if(country.getCurrency().equals(""))
            text = "150"+" "+country.getCurrency_code();
        else text = "150"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("150")));
        if(country.getCurrency().equals(""))
            text = "200"+" "+country.getCurrency_code();
        else text = "200"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("200")));
        if(country.getCurrency().equals(""))
            text = "250"+" "+country.getCurrency_code();
        else text = "250"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("250")));
        operator.setCards(recharges);
        operators.add(operator);
        //MTS UKRAINE
        operator = new Operator("MTS UKRAINE", "66 95 99", "logos/mts.png", "");
        // Fresh list, for the same reason as for each earlier operator.
        recharges = new ArrayList<>();
        if (country.getCurrency().equals(""))
            text = "50"+" "+country.getCurrency_code();
        else text = "50"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("50")));
        if(country.getCurrency().equals(""))
            text = "70"+" "+country.getCurrency_code();
        else text = "70"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("70")));
        if(country.getCurrency().equals(""))
            text = "90"+" "+country.getCurrency_code();
        else text = "90"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("90")));
        if(country.getCurrency().equals(""))
            text = "95"+" "+country.getCurrency_code();
        else text = "95"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("95")));
        if(country.getCurrency().equals(""))
            text = "100"+" "+country.getCurrency_code();
        else text = "100"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("100")));
        if(country.getCurrency().equals(""))
            text = "150"+" "+country.getCurrency_code();
        else text = "150"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("150")));
        if(country.getCurrency().equals(""))
            text = "200"+" "+country.getCurrency_code();
        else text = "200"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("200")));
        if(country.getCurrency().equals(""))
            text = "250"+" "+country.getCurrency_code();
        else text = "250"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("250")));
        operator.setCards(recharges);
        operators.add(operator);
        //UTEL UKRAINE
        operator = new Operator("UTEL UKRAINE", "", "logos/utel.png", "");
        // Fresh list, for the same reason as for each earlier operator.
        recharges = new ArrayList<>();
        if (country.getCurrency().equals(""))
            text = "50"+" "+country.getCurrency_code();
        else text = "50"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("50")));
        if(country.getCurrency().equals(""))
            text = "70"+" "+country.getCurrency_code();
        else text = "70"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("70")));
        if(country.getCurrency().equals(""))
            text = "90"+" "+country.getCurrency_code();
        else text = "90"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("90")));
        if(country.getCurrency().equals(""))
            text = "95"+" "+country.getCurrency_code();
        else text = "95"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("95")));
        if(country.getCurrency().equals(""))
            text = "100"+" "+country.getCurrency_code();
        else text = "100"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("100")));
        if(country.getCurrency().equals(""))
            text = "150"+" "+country.getCurrency_code();
        else text = "150"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("150")));
        if(country.getCurrency().equals(""))
            text = "200"+" "+country.getCurrency_code();
        else text = "200"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("200")));
        if(country.getCurrency().equals(""))
            text = "250"+" "+country.getCurrency_code();
        else text = "250"+" "+country.getCurrency();
        recharges.add(new Product(text, context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + text, Double.parseDouble("250")));
        operator.setCards(recharges);
        operators.add(operator);
        // Set only after all five operators are added, so the country never holds a partial list.
        country.setOperators(operators);
        // No duplicate check; a second call registers a second Ukraine entry with its own copies
        // of all five operators.
        AppUtils.countries.add(country);
    }

    /**
     * Builds countries with their operators and recharge cards and adds them to the shared country list.
     * A card's label uses the country's currency name, or its currency code when the name is empty.
     */

    /**
     * Builds Burkina Faso with one operator and four cards, then appends it to AppUtils.countries.
     * The list is never checked for an existing entry, so a second call adds a duplicate country.
     */
    public static void addBurkinaFaso(Context context) {
        Country country = new Country("Burkina Faso", "+226", "flags/Burkina_Faso.png", "Franc CFA", "XOF", 0.00152449);
        List<Operator> operators = new ArrayList<>();
        // The second argument lists number prefixes separated by spaces. This one has a trailing
        // space, so splitting it on spaces could yield an empty last entry.
        Operator operator = new Operator("ONATEL BURKINA", "60 61 ", "logos/onatel.png", "");
        List<Product> products = new ArrayList<>();
        String value = "2000";
        // Value and price are kept as separate strings, so a card's label and its charged amount
        // can differ. Only price is parsed into the Product's number, and a non-numeric price
        // throws NumberFormatException before the country is added.
        String price = "2000";
        // The label prefers the currency name and falls back to the code only when the name is
        // exactly empty. Here it gives "2000 Franc CFA" as the short label and "Carte de Recharge
        // de 2000 Franc CFA" as the long one.
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "5000";
        price = "5000";
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "10000";
        price = "10000";
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "20000";
        price = "20000";
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        // The operator's cards must be set before the country goes into the shared list. Otherwise
        // a reader of AppUtils.countries could see an operator with no cards.
        operator.setCards(products);
        operators.add(operator);
        country.setOperators(operators);
        // Appending is the last step, so if any card fails to build, nothing half-built is left in
        // the shared list.
        AppUtils.countries.add(country);
    }

    public static void addUruguay(Context context) {
        // The last constructor argument differs for each country, and no line in this file reads
        // it. Card prices stay in the country's own currency units, for example 70 for the 70
        // card.
        Country country = new Country("Uruguay", "+598", "flags/Uruguay.png", "Dollar des \u00e9tats-Unis", "USD", 0.791147);
        List<Operator> operators = new ArrayList<>();
        Operator operator = new Operator("MOVISTAR URUGUAY", "93 94 95", "logos/movistar.png", "");
        List<Product> products = new ArrayList<>();
        String value = "2";
        String price = "2";
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "70";
        price = "70";
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        operator.setCards(products);
        operators.add(operator);
        country.setOperators(operators);
        AppUtils.countries.add(country);
    }

    /**
     * Burundi is the only country here with two operators. Both share one operators list, and
     * setOperators is called once, after both are added.
     */
    public static void addBurundi(Context context) {
        Country country = new Country("Burundi", "+257", "flags/Burundi.png", "Franc du Burundi", "BIF", 0.000510685);
        List<Operator> operators = new ArrayList<>();
        Operator operator = new Operator("ECONET BURUNDI", "76", "logos/econet.png", "");
        List<Product> products = new ArrayList<>();
        // value and price are reused across both operators. Each pair must be reassigned together
        // before its card is built, or a card picks up the previous card's numbers.
        String value = "3500";
        String price = "3500";
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "4500";
        price = "4500";
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "5000";
        price = "5000";
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "6000";
        price = "6000";
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "7000";
        price = "7000";
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "8000";
        price = "8000";
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "9000";
        price = "9000";
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "10000";
        price = "10000";
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "12000";
        price = "12000";
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "13000";
        price = "13000";
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "15000";
        price = "15000";
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "20000";
        price = "20000";
        products.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        operator.setCards(products);
        operators.add(operator);
        // The second operator gets its own products1 list. Reusing products here would put LEO
        // cards under ECONET too, because setCards received that list object.
        Operator operator1 = new Operator("LEO BURUNDI", "29 71 79", "logos/leo.png", "");
        List<Product> products1 = new ArrayList<>();
        // These cards run from 300 to 30000 in the operator's own order. Nothing sorts them, so
        // the display order is the order of the add calls.
        value = "300";
        price = "300";
        products1.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "500";
        price = "500";
        products1.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "1000";
        price = "1000";
        products1.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "2000";
        price = "2000";
        products1.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "5000";
        price = "5000";
        products1.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "10000";
        price = "10000";
        products1.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        value = "30000";
        price = "30000";
        products1.add(new Product(value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + value + " " + (country.getCurrency().equals("")?country.getCurrency_code():country.getCurrency()), Double.parseDouble(price)));
        operator1.setCards(products1);
        operators.add(operator1);
        // country is set up once with the combined list. If this line moved above the second
        // operator's block, the result would depend on whether Country keeps the list reference or
        // copies it.
        country.setOperators(operators);
        AppUtils.countries.add(country);
    }

    /**
     * Builds the USA country with three operators and their fixed recharge cards, then appends it
     * to the shared AppUtils list. Nothing here checks whether the country is already
     * present, so each call adds another USA entry.
     */
    public static void seedUsaCountry(Context context) {
        List<Operator> operatorsUsa = new ArrayList<>();
        Country country;
        List<Product> productsOperatorsTMobile;
        List<Product> productsOperatorsAtt;
        List<Product> productsOperatorsVerizon;

        // The last argument is a per-country rate. Nothing in this method uses it; every product
        // amount below is the face value in the local currency, not a converted value.
        country = new Country("United States Of America","+1","flags/United_States_of_America.png","Dollar des états-Unis","USD",0.791147);

        // The empty strings passed to Operator are stored as given, with no default filled in. The
        // logo path is relative, in the same style as the flag path above.
        Operator operator = new Operator("ATT USA","","logos/att.png","");
        // Each operator gets its own new list, so setCards never leaves two operators sharing one
        // card list.
        productsOperatorsAtt = new ArrayList<>();
        // The label falls back to the currency code only when the currency name is an empty
        // string, so with this country's values it reads "15 Dollar des états-Unis". The same
        // text, prefixed with "Carte de Recharge de ", becomes the description. A null currency
        // name would throw here, before any product is built.
        productsOperatorsAtt.add(new Product((country.getCurrency().equals("") ? "15 " + country.getCurrency_code() : "15 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "15 " + country.getCurrency_code() : "15 " + country.getCurrency())),Double.parseDouble("15")));
        productsOperatorsAtt.add(new Product((country.getCurrency().equals("") ? "30 " + country.getCurrency_code() : "30 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "30 " + country.getCurrency_code() : "30 " + country.getCurrency())),Double.parseDouble("30")));
        productsOperatorsAtt.add(new Product((country.getCurrency().equals("") ? "50 " + country.getCurrency_code() : "50 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "50 " + country.getCurrency_code() : "50 " + country.getCurrency())),Double.parseDouble("50")));
        productsOperatorsAtt.add(new Product((country.getCurrency().equals("") ? "70 " + country.getCurrency_code() : "70 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "70 " + country.getCurrency_code() : "70 " + country.getCurrency())),Double.parseDouble("70")));
        productsOperatorsAtt.add(new Product((country.getCurrency().equals("") ? "100 " + country.getCurrency_code() : "100 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "100 " + country.getCurrency_code() : "100 " + country.getCurrency())),Double.parseDouble("100")));
        // The cards keep the order they were added in, which is ascending by amount.
        operator.setCards(productsOperatorsAtt);
        operatorsUsa.add(operator);

        operator = new Operator("T-MOBILE USA","","logos/tmobile.png","");
        productsOperatorsTMobile = new ArrayList<>();
        // T-Mobile has an extra 10-unit card that the other two operators do not have.
        productsOperatorsTMobile.add(new Product((country.getCurrency().equals("") ? "10 " + country.getCurrency_code() : "10 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "10 " + country.getCurrency_code() : "10 " + country.getCurrency())),Double.parseDouble("10")));
        productsOperatorsTMobile.add(new Product((country.getCurrency().equals("") ? "15 " + country.getCurrency_code() : "15 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "15 " + country.getCurrency_code() : "15 " + country.getCurrency())),Double.parseDouble("15")));
        productsOperatorsTMobile.add(new Product((country.getCurrency().equals("") ? "30 " + country.getCurrency_code() : "30 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "30 " + country.getCurrency_code() : "30 " + country.getCurrency())),Double.parseDouble("30")));
        productsOperatorsTMobile.add(new Product((country.getCurrency().equals("") ? "50 " + country.getCurrency_code() : "50 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "50 " + country.getCurrency_code() : "50 " + country.getCurrency())),Double.parseDouble("50")));
        productsOperatorsTMobile.add(new Product((country.getCurrency().equals("") ? "70 " + country.getCurrency_code() : "70 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "70 " + country.getCurrency_code() : "70 " + country.getCurrency())),Double.parseDouble("70")));
        productsOperatorsTMobile.add(new Product((country.getCurrency().equals("") ? "100 " + country.getCurrency_code() : "100 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "100 " + country.getCurrency_code() : "100 " + country.getCurrency())),Double.parseDouble("100")));
        operator.setCards(productsOperatorsTMobile);
        operatorsUsa.add(operator);

        operator = new Operator("VERIZON USA","","logos/verizon.png","");
        productsOperatorsVerizon = new ArrayList<>();
        productsOperatorsVerizon.add(new Product((country.getCurrency().equals("") ? "15 " + country.getCurrency_code() : "15 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "15 " + country.getCurrency_code() : "15 " + country.getCurrency())),Double.parseDouble("15")));
        productsOperatorsVerizon.add(new Product((country.getCurrency().equals("") ? "30 " + country.getCurrency_code() : "30 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "30 " + country.getCurrency_code() : "30 " + country.getCurrency())),Double.parseDouble("30")));
        productsOperatorsVerizon.add(new Product((country.getCurrency().equals("") ? "50 " + country.getCurrency_code() : "50 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "50 " + country.getCurrency_code() : "50 " + country.getCurrency())),Double.parseDouble("50")));
        productsOperatorsVerizon.add(new Product((country.getCurrency().equals("") ? "70 " + country.getCurrency_code() : "70 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "70 " + country.getCurrency_code() : "70 " + country.getCurrency())),Double.parseDouble("70")));
        productsOperatorsVerizon.add(new Product((country.getCurrency().equals("") ? "100 " + country.getCurrency_code() : "100 " + country.getCurrency()) , context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + ((country.getCurrency().equals("") ? "100 " + country.getCurrency_code() : "100 " + country.getCurrency())),Double.parseDouble("100")));
        operator.setCards(productsOperatorsVerizon);
        operatorsUsa.add(operator);
        // The operators are attached only after all three lists are built, and the country is
        // registered last, so a country with no operators is never added to the registry.
        country.setOperators(operatorsUsa);
        AppUtils.countries.add(country);
    }

    /**
     * Builds the embedded {@link Country} catalogue: each country with its {@link Operator}s and their
     * {@link Product} prefill cards, registered into {@link AppUtils#countries}.
     */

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
        AppUtils.countries.add(country2);
    }

    /**
     * Static holder for per-country catalog builders. Each builder adds one Country to
     * AppUtils.countries.
     */

    /**
     * Builds the Vietnam catalog entry: six operators, each offering the same five recharge cards
     * (50000, 100000, 200000, 300000, 500000). The object is fully assembled before it is added to
     * the shared registry, so readers never see a country without operators. Needs a Context only
     * to load the product drawable.
     */
    public static void registerVietnam(Context c) {
        // The last argument is a per-unit rate for this currency; the code here does not use it.
        // Every product below is priced in whole units of the local currency, not converted.
        Country country = new Country("Vietnam", "+84", "flags/Vietnam.png", "Dong", "VND", 3.72938e-05);
        List<Operator> opers = new ArrayList<>();
        // The second argument is a space-separated list of number prefixes for this operator. The
        // last argument is left empty for every operator in this method.
        Operator op1 = new Operator("BEELINE VIETNAM","996 997 199","logos/beeline.png","");
        List<Product> prods1 = new ArrayList<>();
        // The label uses the currency name, and falls back to the ISO code only when the name is
        // exactly empty. With "Dong" set above, this yields "50000 Dong". A null currency name
        // would throw here, not fall back.
        String amount1 = country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency();
        // The numeric price is parsed from the same literal that builds the label, so label and
        // value agree only while both literals are edited together. A non-numeric literal would
        // throw NumberFormatException and stop the whole registration.
        prods1.add(new Product(amount1, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount1, Double.parseDouble("50000")));
        String amount2 = country.getCurrency().equals("") ? "100000" + " " + country.getCurrency_code() : "100000" + " " + country.getCurrency();
        prods1.add(new Product(amount2, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount2, Double.parseDouble("100000")));
        String amount3 = country.getCurrency().equals("") ? "200000" + " " + country.getCurrency_code() : "200000" + " " + country.getCurrency();
        prods1.add(new Product(amount3, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount3, Double.parseDouble("200000")));
        String amount4 = country.getCurrency().equals("") ? "300000" + " " + country.getCurrency_code() : "300000" + " " + country.getCurrency();
        prods1.add(new Product(amount4, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount4, Double.parseDouble("300000")));
        String amount5 = country.getCurrency().equals("") ? "500000" + " " + country.getCurrency_code() : "500000" + " " + country.getCurrency();
        prods1.add(new Product(amount5, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount5, Double.parseDouble("500000")));
        // The card list is attached only after all five products are added, and the operator is
        // added to the country right after. Order within prods1 is the display order, smallest
        // amount first.
        op1.setCards(prods1);
        opers.add(op1);
        // Same five denominations as the previous operator. Every operator block below repeats
        // this pattern, so changing a price means editing it in all six blocks.
        Operator op2 = new Operator("MOBIFONE VIETNAM","120 121 122 126 128","logos/mobifone.png","");
        List<Product> prods2 = new ArrayList<>();
        String amount6 = country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency();
        prods2.add(new Product(amount6, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount6, Double.parseDouble("50000")));
        String amount7 = country.getCurrency().equals("") ? "100000" + " " + country.getCurrency_code() : "100000" + " " + country.getCurrency();
        prods2.add(new Product(amount7, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount7, Double.parseDouble("100000")));
        String amount8 = country.getCurrency().equals("") ? "200000" + " " + country.getCurrency_code() : "200000" + " " + country.getCurrency();
        prods2.add(new Product(amount8, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount8, Double.parseDouble("200000")));
        String amount9 = country.getCurrency().equals("") ? "300000" + " " + country.getCurrency_code() : "300000" + " " + country.getCurrency();
        prods2.add(new Product(amount9, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount9, Double.parseDouble("300000")));
        String amount10 = country.getCurrency().equals("") ? "500000" + " " + country.getCurrency_code() : "500000" + " " + country.getCurrency();
        prods2.add(new Product(amount10, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount10, Double.parseDouble("500000")));
        op2.setCards(prods2);
        opers.add(op2);
        Operator op3 = new Operator("S-FONE VIETNAM","95","logos/sfone.png","");
        List<Product> prods3 = new ArrayList<>();
        String amount11 = country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency();
        prods3.add(new Product(amount11, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount11, Double.parseDouble("50000")));
        String amount12 = country.getCurrency().equals("") ? "100000" + " " + country.getCurrency_code() : "100000" + " " + country.getCurrency();
        prods3.add(new Product(amount12, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount12, Double.parseDouble("100000")));
        String amount13 = country.getCurrency().equals("") ? "200000" + " " + country.getCurrency_code() : "200000" + " " + country.getCurrency();
        prods3.add(new Product(amount13, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount13, Double.parseDouble("200000")));
        String amount14 = country.getCurrency().equals("") ? "300000" + " " + country.getCurrency_code() : "300000" + " " + country.getCurrency();
        prods3.add(new Product(amount14, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount14, Double.parseDouble("300000")));
        String amount15 = country.getCurrency().equals("") ? "500000" + " " + country.getCurrency_code() : "500000" + " " + country.getCurrency();
        prods3.add(new Product(amount15, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount15, Double.parseDouble("500000")));
        op3.setCards(prods3);
        opers.add(op3);
        Operator op4 = new Operator("VIETNAMOBILE VIETNAM","92 186 188","logos/vietnamobile.png","");
        List<Product> prods4 = new ArrayList<>();
        String amount16 = country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency();
        prods4.add(new Product(amount16, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount16, Double.parseDouble("50000")));
        String amount17 = country.getCurrency().equals("") ? "100000" + " " + country.getCurrency_code() : "100000" + " " + country.getCurrency();
        prods4.add(new Product(amount17, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount17, Double.parseDouble("100000")));
        String amount18 = country.getCurrency().equals("") ? "200000" + " " + country.getCurrency_code() : "200000" + " " + country.getCurrency();
        prods4.add(new Product(amount18, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount18, Double.parseDouble("200000")));
        String amount19 = country.getCurrency().equals("") ? "300000" + " " + country.getCurrency_code() : "300000" + " " + country.getCurrency();
        prods4.add(new Product(amount19, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount19, Double.parseDouble("300000")));
        String amount20 = country.getCurrency().equals("") ? "500000" + " " + country.getCurrency_code() : "500000" + " " + country.getCurrency();
        prods4.add(new Product(amount20, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount20, Double.parseDouble("500000")));
        op4.setCards(prods4);
        opers.add(op4);
        // The prefixes 186 and 188 also appear in the VIETNAMOBILE entry above. A lookup that
        // matches on prefix can therefore hit either operator, and which one wins depends on how
        // the lookup walks the operator order.
        Operator op5 = new Operator("VIETTEL VIETNAM","96 97 98 163 164 165 166 167 168 169 186 188","logos/viettel.png","");
        List<Product> prods5 = new ArrayList<>();
        String amount21 = country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency();
        prods5.add(new Product(amount21, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount21, Double.parseDouble("50000")));
        String amount22 = country.getCurrency().equals("") ? "100000" + " " + country.getCurrency_code() : "100000" + " " + country.getCurrency();
        prods5.add(new Product(amount22, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount22, Double.parseDouble("100000")));
        String amount23 = country.getCurrency().equals("") ? "200000" + " " + country.getCurrency_code() : "200000" + " " + country.getCurrency();
        prods5.add(new Product(amount23, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount23, Double.parseDouble("200000")));
        String amount24 = country.getCurrency().equals("") ? "300000" + " " + country.getCurrency_code() : "300000" + " " + country.getCurrency();
        prods5.add(new Product(amount24, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount24, Double.parseDouble("300000")));
        String amount25 = country.getCurrency().equals("") ? "500000" + " " + country.getCurrency_code() : "500000" + " " + country.getCurrency();
        prods5.add(new Product(amount25, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount25, Double.parseDouble("500000")));
        op5.setCards(prods5);
        opers.add(op5);
        Operator op6 = new Operator("VINAPHONE VIETNAM","91 94 123 124 125 129","logos/vinaphone.png","");
        List<Product> prods6 = new ArrayList<>();
        String amount26 = country.getCurrency().equals("") ? "50000" + " " + country.getCurrency_code() : "50000" + " " + country.getCurrency();
        prods6.add(new Product(amount26, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount26, Double.parseDouble("50000")));
        String amount27 = country.getCurrency().equals("") ? "100000" + " " + country.getCurrency_code() : "100000" + " " + country.getCurrency();
        prods6.add(new Product(amount27, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount27, Double.parseDouble("100000")));
        String amount28 = country.getCurrency().equals("") ? "200000" + " " + country.getCurrency_code() : "200000" + " " + country.getCurrency();
        prods6.add(new Product(amount28, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount28, Double.parseDouble("200000")));
        String amount29 = country.getCurrency().equals("") ? "300000" + " " + country.getCurrency_code() : "300000" + " " + country.getCurrency();
        prods6.add(new Product(amount29, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount29, Double.parseDouble("300000")));
        String amount30 = country.getCurrency().equals("") ? "500000" + " " + country.getCurrency_code() : "500000" + " " + country.getCurrency();
        prods6.add(new Product(amount30, c.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + amount30, Double.parseDouble("500000")));
        op6.setCards(prods6);
        opers.add(op6);
        // The operators are set once, after all six are built. Their order in the list is the
        // order they were added: BEELINE, MOBIFONE, S-FONE, VIETNAMOBILE, VIETTEL, VINAPHONE.
        country.setOperators(opers);
        // Appends with no check for an existing entry, so calling this method twice lists Vietnam
        // twice; the catalog relies on each register method running exactly once.
        AppUtils.countries.add(country);
    }

    // Loaders that build the mobile top-up cards and operators for a few countries
    // and register each country in the shared list.

    /**
     * Builds the Central African Republic entry with two operators and appends it to
     * AppUtils.countries. Nothing checks for an existing entry, so calling this twice registers
     * the country twice.
     */
    public static void loadCentralAfricanRepublic(final Context context) {
        List<Product> cards;
        Country country = new Country("Central African Republic","+236","flags/Central_African_Republic.png","Franc CFA","XAF",0.00152449);

        List<Operator> operators = new ArrayList<>();
        Operator operator_0 = new Operator("MOOV CENTRAL_AFRICAN_REPUBLIC","70","logos/moov.png","");

        // A fresh list is needed for every operator. Reusing the previous list would add the next
        // operator's cards to it, and those cards would show up under any operator that kept that
        // same list.
        cards = new ArrayList<>();

        // The label is the amount, a space and the currency name; only when the name is empty does
        // it fall back to the currency code. Here it gives "2000 Franc CFA". The amount appears
        // twice, once in the label and once in the parsed value, so a changed amount must be
        // edited in both places or the label and the value will disagree.
        String amount0 = "2000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        // Each card loads its own drawable from resources, so the context must be able to resolve
        // R.drawable.pimage when this runs.
        cards.add(new Product(amount0, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount0,Double.parseDouble("2000")));

        String amount1 = "3000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount1,Double.parseDouble("3000")));

        String amount2 = "4000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount2, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount2,Double.parseDouble("4000")));

        String amount3 = "5000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount3, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount3,Double.parseDouble("5000")));

        String amount4 = "6000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount4, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount4,Double.parseDouble("6000")));

        String amount5 = "10000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount5, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount5,Double.parseDouble("10000")));

        String amount6 = "20000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount6, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount6,Double.parseDouble("20000")));

        // Cards keep the order they were added here, which is ascending by amount.
        operator_0.setCards(cards);

        operators.add(operator_0);

        Operator operator_1 = new Operator("ORANGE CENTRAL_AFRICAN_REPUBLIC","72","logos/orange.png","");

        // A new list is made for this operator, so its four cards stay separate from MOOV's seven.
        cards = new ArrayList<>();

        String amount0_1 = "2000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount0_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount0_1,Double.parseDouble("2000")));

        String amount1_1 = "5000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount1_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount1_1,Double.parseDouble("5000")));

        String amount2_1 = "10000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount2_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount2_1,Double.parseDouble("10000")));

        String amount3_1 = "20000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount3_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount3_1,Double.parseDouble("20000")));

        operator_1.setCards(cards);

        operators.add(operator_1);

        // The operators are attached before the country is added, so the entry is already complete
        // when it appears in the shared list.
        country.setOperators(operators);
        // This appends to a shared static list. Countries appear in the order their loaders are
        // called.
        AppUtils.countries.add(country);
    }

    /**
     * Builds the Yemen entry with MTN and Sabafone and appends it to AppUtils.countries. Calling
     * it again adds a duplicate.
     */
    public static void loadYemen(final Context context) {
        List<Product> cards;
        // The currency name and the code are both "YER", so labels read like "1450 YER" whichever
        // branch is taken.
        Country country = new Country("Yemen","+967","flags/Yemen.png","YER","YER",0.00368236);

        List<Operator> operators = new ArrayList<>();
        Operator operator_0 = new Operator("MTN YEMEN","73","logos/mtn.png","");

        cards = new ArrayList<>();

        String amount0 = "1450"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount0, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount0,Double.parseDouble("1450")));

        String amount1 = "2900"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount1,Double.parseDouble("2900")));
        String amount2 = "5800"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount2, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount2,Double.parseDouble("5800")));
        String amount3 = "8700"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount3, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount3,Double.parseDouble("8700")));
        String amount4 = "11600"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount4, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount4,Double.parseDouble("11600")));

        operator_0.setCards(cards);

        operators.add(operator_0);

        Operator operator_1 = new Operator("SABAFONE YEMEN","71","logos/sabafone.png","");

        // Sabafone gets its own list, so MTN's five cards are not shared with it.
        cards = new ArrayList<>();

        String amount0_1 = "575"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount0_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount0_1,Double.parseDouble("575")));

        String amount1_1 = "1150"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount1_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount1_1,Double.parseDouble("1150")));

        String amount2_1 = "2300"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount2_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount2_1,Double.parseDouble("2300")));

        String amount3_1 = "3450"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount3_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount3_1,Double.parseDouble("3450")));

        String amount4_1 = "5750"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount4_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount4_1,Double.parseDouble("5750")));

        operator_1.setCards(cards);

        operators.add(operator_1);

        // The country is completed before it is registered, as in the other loaders.
        country.setOperators(operators);
        AppUtils.countries.add(country);
    }

    /**
     * Builds the Chile entry with three operators, Claro, Entel and Movistar, and appends it to
     * AppUtils.countries. There is no guard against a repeated call.
     */
    public static void loadChile(final Context context) {
        List<Product> cards;
        // Labels use the currency name, giving for example "10000 Peso chilien".
        Country country = new Country("Chile","+56","flags/Chile.png","Peso chilien","CLP",0.00132387);

        List<Operator> operators = new ArrayList<>();
        Operator operator_0 = new Operator("CLARO CHILE","110","logos/claro.png","");

        cards = new ArrayList<>();

        String amount0 = "10000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount0, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount0,Double.parseDouble("10000")));

        String amount1 = "15000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount1,Double.parseDouble("15000")));

        String amount2 = "25000"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount2, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount2,Double.parseDouble("25000")));

        operator_0.setCards(cards);

        operators.add(operator_0);

        Operator operator_1 = new Operator("ENTEL CHILE","123","logos/entel.png","");

        // Each operator below starts its own card list, so a change to one operator's cards never
        // reaches another.
        cards = new ArrayList<>();

        String amount0_1 = "5"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount0_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount0_1,Double.parseDouble("5")));

        String amount1_1 = "40"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount1_1, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount1_1,Double.parseDouble("40")));

        operator_1.setCards(cards);

        operators.add(operator_1);

        Operator operator_2 = new Operator("MOVISTAR CHILE","181","logos/movistar.png","");

        // Movistar's list is built separately even though its amounts match Entel's, so either one
        // can be changed without affecting the other.
        cards = new ArrayList<>();

        String amount0_2 = "5"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount0_2, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount0_2,Double.parseDouble("5")));

        String amount1_2 = "40"+" "+((country.getCurrency().equals("")) ? country.getCurrency_code() : country.getCurrency());
        cards.add(new Product(amount1_2, context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de "+amount1_2,Double.parseDouble("40")));

        operator_2.setCards(cards);

        operators.add(operator_2);

        country.setOperators(operators);
        // The country is appended last, after all three operators are attached.
        AppUtils.countries.add(country);
    }

    /**
     * Builds the Zambia entry and appends it to AppUtils.countries. Nothing checks for an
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
        AppUtils.countries.add(country_3);
    }

    /**
     * Builds the Colombia entry in the same way: one Country with several operators, each holding
     * fixed top-up amounts. The entry is appended to AppUtils.countries on every call.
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
        AppUtils.countries.add(country_2);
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
        AppUtils.countries.add(country_4);
    }

    /**
     * Builds catalog entries one country at a time. Each method creates a fresh Country with a single
     * operator and its recharge cards, then appends it to the shared AppUtils.countries list.
     */

    public static void addCongoCards(Context mContext) {
        Country country7 = new Country("Congo", "+242", "flags/Congo_Brazzaville.png",
                "Franc CFA", "XAF", 0.00152449);
        List<Operator> operators7 = new ArrayList<>();
        Operator operator7_1 = new Operator("MTN CONGO", "6", "logos/mtn.png", "");
        // Cards are appended in ascending amount order, and the list keeps that order once it is
        // attached to the operator.
        List<Product> cards7_1 = new ArrayList<>();

        String N;
        // The label falls back to the currency code only when the currency name is empty. For
        // example, with "Franc CFA" the label is "2000 Franc CFA" and the description is "Carte de
        // Recharge de 2000 Franc CFA". With an empty name it would be "2000 XAF".
        if (country7.getCurrency().equals(""))
            N = "2000" + " " + country7.getCurrency_code();
        else N = "2000" + " " + country7.getCurrency();
        // The amount string appears twice: once in the label and once in parseDouble. Both copies
        // must be edited together, or the shown text will disagree with the numeric value (here
        // 2000.0).
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("2000")));
        if (country7.getCurrency().equals(""))
            N = "2500" + " " + country7.getCurrency_code();
        else N = "2500" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("2500")));
        if (country7.getCurrency().equals(""))
            N = "2600" + " " + country7.getCurrency_code();
        else N = "2600" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("2600")));
        if (country7.getCurrency().equals(""))
            N = "4000" + " " + country7.getCurrency_code();
        else N = "4000" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("4000")));
        if (country7.getCurrency().equals(""))
            N = "4400" + " " + country7.getCurrency_code();
        else N = "4400" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("4400")));
        if (country7.getCurrency().equals(""))
            N = "5000" + " " + country7.getCurrency_code();
        else N = "5000" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("5000")));
        if (country7.getCurrency().equals(""))
            N = "5400" + " " + country7.getCurrency_code();
        else N = "5400" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("5400")));
        if (country7.getCurrency().equals(""))
            N = "6000" + " " + country7.getCurrency_code();
        else N = "6000" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("6000")));
        if (country7.getCurrency().equals(""))
            N = "8400" + " " + country7.getCurrency_code();
        else N = "8400" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("8400")));
        if (country7.getCurrency().equals(""))
            N = "8500" + " " + country7.getCurrency_code();
        else N = "8500" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("8500")));
        if (country7.getCurrency().equals(""))
            N = "8800" + " " + country7.getCurrency_code();
        else N = "8800" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("8800")));
        if (country7.getCurrency().equals(""))
            N = "10000" + " " + country7.getCurrency_code();
        else N = "10000" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("10000")));
        if (country7.getCurrency().equals(""))
            N = "20000" + " " + country7.getCurrency_code();
        else N = "20000" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("20000")));
        // The card list is attached before the operator is added to the country's operator list.
        // The country therefore receives a fully populated operator.
        operator7_1.setCards(cards7_1);
        operators7.add(operator7_1);
        country7.setOperators(operators7);
        // The country is registered only after its operators and cards are attached, so the
        // registry never receives a half-built entry. Calling this method twice appends a second
        // Congo entry rather than replacing the first.
        AppUtils.countries.add(country7);
    }

    /**
     * Follows the same build-then-register pattern as the Congo method, with small whole-dollar
     * amounts.
     */
    public static void addCostaRicaCards(Context mContext) {
        Country country7 = new Country("Costa Rica", "+506", "flags/Costa_Rica.png",
                "Dollar", "USD", 0.791147);
        List<Operator> operators7 = new ArrayList<>();
        Operator operator7_1 = new Operator("KOLBI_ICE COSTA_RICA ", "8", "logos/kolbi.png", "");
        List<Product> cards7_1 = new ArrayList<>();

        String N;
        // The "USD" code is used only if the currency name "Dollar" comes back empty. Otherwise a
        // card reads "3 Dollar", with a value of 3.0.
        if (country7.getCurrency().equals(""))
            N = "3" + " " + country7.getCurrency_code();
        else N = "3" + " " + country7.getCurrency();
        // A new drawable is fetched from resources for every product rather than shared between
        // them.
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("3")));
        if (country7.getCurrency().equals(""))
            N = "4" + " " + country7.getCurrency_code();
        else N = "4" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("4")));
        if (country7.getCurrency().equals(""))
            N = "5" + " " + country7.getCurrency_code();
        else N = "5" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("5")));
        if (country7.getCurrency().equals(""))
            N = "6" + " " + country7.getCurrency_code();
        else N = "6" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("6")));
        if (country7.getCurrency().equals(""))
            N = "7" + " " + country7.getCurrency_code();
        else N = "7" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("7")));
        if (country7.getCurrency().equals(""))
            N = "8" + " " + country7.getCurrency_code();
        else N = "8" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("8")));
        if (country7.getCurrency().equals(""))
            N = "9" + " " + country7.getCurrency_code();
        else N = "9" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("9")));
        if (country7.getCurrency().equals(""))
            N = "10" + " " + country7.getCurrency_code();
        else N = "10" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("10")));
        if (country7.getCurrency().equals(""))
            N = "11" + " " + country7.getCurrency_code();
        else N = "11" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("11")));
        if (country7.getCurrency().equals(""))
            N = "12" + " " + country7.getCurrency_code();
        else N = "12" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("12")));
        if (country7.getCurrency().equals(""))
            N = "13" + " " + country7.getCurrency_code();
        else N = "13" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("13")));
        if (country7.getCurrency().equals(""))
            N = "14" + " " + country7.getCurrency_code();
        else N = "14" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("14")));
        // The amounts are exactly those listed, so 15 is not among them. Adding a value means
        // inserting a new label and parse pair at the matching position.
        if (country7.getCurrency().equals(""))
            N = "16" + " " + country7.getCurrency_code();
        else N = "16" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("16")));
        if (country7.getCurrency().equals(""))
            N = "17" + " " + country7.getCurrency_code();
        else N = "17" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("17")));
        if (country7.getCurrency().equals(""))
            N = "18" + " " + country7.getCurrency_code();
        else N = "18" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("18")));

        operator7_1.setCards(cards7_1);
        operators7.add(operator7_1);
        country7.setOperators(operators7);
        // Like the other methods, this appends unconditionally, so repeated calls produce
        // duplicate Costa Rica entries.
        AppUtils.countries.add(country7);

    }

    /**
     * Registers Cuba with one operator that offers only two card amounts.
     */
    public static void addCubaCards(Context mContext) {
        Country country7 = new Country("Cuba", "+53", "flags/Cuba.png",
                "Peso cubain convertible", "CUC", 0.791013);
        List<Operator> operators7 = new ArrayList<>();
        Operator operator7_1 = new Operator("CUBACEL CUBA", "5", "logos/cubacel.png", "");
        List<Product> cards7_1 = new ArrayList<>();

        String N;
        // If the currency name is empty, the label uses "CUC". Otherwise it reads "10 Peso cubain
        // convertible", valued at 10.0.
        if (country7.getCurrency().equals(""))
            N = "10" + " " + country7.getCurrency_code();
        else N = "10" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("10")));
        if (country7.getCurrency().equals(""))
            N = "50" + " " + country7.getCurrency_code();
        else N = "50" + " " + country7.getCurrency();
        cards7_1.add(new Product(N, mContext.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + N, Double.parseDouble("50")));
        operator7_1.setCards(cards7_1);
        operators7.add(operator7_1);
        country7.setOperators(operators7);
        // Appends to the shared registry. Each call adds a new Cuba entry.
        AppUtils.countries.add(country7);
    }

    /**
     * Static builders that each append one fully populated Country to AppUtils.countries;
     * calling one twice appends a duplicate entry, since nothing checks for an existing country.
     */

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
        AppUtils.countries.add(country);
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
        AppUtils.countries.add(country);
    }

    /**
     * Builds a fixed, hard-coded catalog. Nothing is read from the network or from storage, so
     * changing a denomination means editing this file.
     */

    /**
     * Each call builds a new Country object and appends it to AppUtils.countries. Nothing here
     * checks whether the list already holds one, so calling this again adds a second Egypt entry.
     * The context is used only to load the product image.
     */
    public static void seedEgyptCatalog(Context context) {
        // The currency name and code given here feed every card label built below. The last
        // argument is passed as given and is not used anywhere else in this method.
        Country country = new Country(
                "Egypt",
                "+20",
                "flags/Egypt.png",
                "Livre egyptienne",
                "EGP",
                0.110633);

        // Operators are appended in this order, ETISALAT, MOBINIL, VODAFONE, and that is the order
        // in which they end up on the country.
        List<Operator> operators = new ArrayList<>();
        // MNO 1 - ETISALAT EGYPT
        Operator operator = new Operator("ETISALAT EGYPT", "11", "logos/etisalat.png", "");

        // This list holds the cards for one operator only. It is replaced by a new list before the
        // next operator, so no operator's cards leak into another's.
        List<Product> cards = new ArrayList<>();

        // cardName is reused for every card. Each block reassigns it before use, so a block must
        // never skip the if/else below.
        String cardName;
        // price sets only the visible label and description text.
        int  price;
        // sell_price sets only the numeric amount stored on the Product. In this file it always
        // equals price, but changing one leaves the other untouched.
        int sell_price;

        price=20;
        sell_price=20;


        // If the currency name is empty, the label falls back to the currency code. The check
        // calls equals on the value returned by getCurrency(), so a null currency throws a
        // NullPointerException here. With the name set above, price 20 gives the label "20 Livre
        // egyptienne".
        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        // The description repeats the label, for example "Carte de Recharge de 20 Livre
        // egyptienne". Each card loads the same drawable separately. The amount passes through
        // String.valueOf and then Double.parseDouble, so the int 20 becomes 20.0.
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=30;
        sell_price=30;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=40;
        sell_price=40;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=50;
        sell_price=50;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=60;
        sell_price=60;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=70;
        sell_price=70;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=75;
        sell_price=75;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=80;
        sell_price=80;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=85;
        sell_price=85;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=90;
        sell_price=90;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=95;
        sell_price=95;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        // The ETISALAT list has no 100 card: the step goes from 95 straight to 105.
        price=105;
        sell_price=105;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=110;
        sell_price=110;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=115;
        sell_price=115;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=125;
        sell_price=125;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        // The list must be attached to the operator before the cards variable is pointed at a new
        // list further down. Otherwise this operator would end up with no cards.
        operator.setCards(cards);
        // The operator is added after its cards are set, so the operators list never holds an
        // operator whose cards are still missing.
        operators.add(operator);




        // MNO  2 - MOBINIL EGYPT
         operator = new Operator("MOBINIL EGYPT", "12", "logos/mobinil.png", "");

        // This is a new list, not a cleared one. ETISALAT keeps its own list, and clearing the
        // shared list here would have emptied that operator's cards as well.
        cards = new ArrayList<>();

        price=20;
        sell_price=20;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=30;
        sell_price=30;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=40;
        sell_price=40;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=50;
        sell_price=50;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=60;
        sell_price=60;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=70;
        sell_price=70;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=80;
        sell_price=80;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=90;
        sell_price=90;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        // From this point the MOBINIL steps are uneven: 90, 100, then 200.
        price=100;
        sell_price=100;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=200;
        sell_price=200;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        // This attaches the MOBINIL cards, following the same order rule as for ETISALAT.
        operator.setCards(cards);
        operators.add(operator);




        // MNO  3 - VODAFONE EGYPT
         operator = new Operator("VODAFONE EGYPT", "10", "logos/vodafone.png", "");

        // This is a fresh list for VODAFONE, for the same reason as before.
        cards = new ArrayList<>();

        // VODAFONE is the only operator here that starts at 10.
        price=10;
        sell_price=10;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=20;
        sell_price=20;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=25;
        sell_price=25;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=30;
        sell_price=30;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=50;
        sell_price=50;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=100;
        sell_price=100;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        // This attaches the VODAFONE cards. It must happen before the country receives the
        // operators list below.
        operator.setCards(cards);
        operators.add(operator);




        // The country is given all three operators at once, after the list is complete.
        country.setOperators(operators);

        // The country joins the shared list only once it is fully built, so anything reading
        // AppUtils.countries after this call sees every operator and card.
        AppUtils.countries.add(country);

    }

    /**
     * Builds hard-coded top-up catalogs, one static method per country, and appends each finished
     * Country to AppUtils.countries.
     */

    /**
     * Each call appends a new El Salvador entry, so calling it twice leaves two entries in the
     * registry. Needs a Context only to load the product image.
     */
    public static void addElSalvadorPlans(Context ctx) {

        // Arguments are name, dialing prefix, flag asset path, currency name, ISO currency code
        // and a rate. The flag and logo paths must match bundled asset names exactly.
        final Country elSalvador = new Country(
                "El salvador",
                "+503",
                "flags/El_salvador.png",
                "Dollar",
                "USD",
                0.791147);

        // Operators are shown in the order they are added here: Claro, Movistar, Tigo.
        final List<Operator> elSalvadorOperators = new ArrayList<>();

        Operator sOperator = new Operator("CLARO EL_SALVADOR", "", "logos/claro.png", "");
        // One list per operator. It is filled first and then handed to setCards.
        List<Product> pl = new ArrayList<>();
        String txt;

        /**
         * *****************************Products Operators 1************************
         */

        if (elSalvador.getCurrency().equals("")) {
            // The currency name is preferred, and the ISO code is used only when the name is
            // empty. Here the name is "Dollar", so the label reads "3 Dollar". With an empty name
            // it would read "3 USD".
            txt = "3" + " " + elSalvador.getCurrency_code();
        } else {
            txt = "3" + " " + elSalvador.getCurrency();
        }
        // The amount appears twice, once in the label literal and once in Double.parseDouble. Both
        // must be changed together, or the displayed text and the numeric value will disagree. The
        // description reuses the label, so it reads "Carte de Recharge de 3 Dollar".
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("3")));

        if (elSalvador.getCurrency().equals("")) {
            txt = "100" + " " + elSalvador.getCurrency_code();
        } else {
            txt = "100" + " " + elSalvador.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("100")));

        // setCards is called only after every product is added, so the operator receives its
        // complete list.
        sOperator.setCards(pl);
        elSalvadorOperators.add(sOperator);


        /**
         * *****************************Products Operators 2************************
         */
        pl = new ArrayList<>();
        // pl was replaced with a new list just above. Without that, Movistar's products would be
        // appended to the list already passed to Claro.
        sOperator = new Operator("MOVISTAR EL_SALVADOR", "", "logos/movistar.png", "");

        if (elSalvador.getCurrency().equals("")) {
            txt = "2" + " " + elSalvador.getCurrency_code();
        } else {
            txt = "2" + " " + elSalvador.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("2")));

        if (elSalvador.getCurrency().equals("")) {
            txt = "70" + " " + elSalvador.getCurrency_code();
        } else {
            txt = "70" + " " + elSalvador.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("70")));

        sOperator.setCards(pl);
        elSalvadorOperators.add(sOperator);


        /**
         * *****************************Products Operators 3************************
         */
        pl = new ArrayList<>();
        // Tigo uses the same fresh-list pattern. Its products keep ascending amount order: 3, 5,
        // 6, 10, 12, 40.
        sOperator = new Operator("TIGO EL_SALVADOR", "", "logos/tigo.png", "");

        if (elSalvador.getCurrency().equals("")) {
            txt = "3" + " " + elSalvador.getCurrency_code();
        } else {
            txt = "3" + " " + elSalvador.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("3")));

        if (elSalvador.getCurrency().equals("")) {
            txt = "5" + " " + elSalvador.getCurrency_code();
        } else {
            txt = "5" + " " + elSalvador.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("5")));

        if (elSalvador.getCurrency().equals("")) {
            txt = "6" + " " + elSalvador.getCurrency_code();
        } else {
            txt = "6" + " " + elSalvador.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("6")));

        if (elSalvador.getCurrency().equals("")) {
            txt = "10" + " " + elSalvador.getCurrency_code();
        } else {
            txt = "10" + " " + elSalvador.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("10")));

        if (elSalvador.getCurrency().equals("")) {
            txt = "12" + " " + elSalvador.getCurrency_code();
        } else {
            txt = "12" + " " + elSalvador.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("12")));

        if (elSalvador.getCurrency().equals("")) {
            txt = "40" + " " + elSalvador.getCurrency_code();
        } else {
            txt = "40" + " " + elSalvador.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("40")));

        sOperator.setCards(pl);
        elSalvadorOperators.add(sOperator);

        // Operators are attached before the country is registered, so the registry never holds an
        // El Salvador entry without operators.
        elSalvador.setOperators(elSalvadorOperators);
        // Appends to the shared registry list. Country order in the registry follows the order in
        // which these methods are called.
        AppUtils.countries.add(elSalvador);
    }

    /**
     * Same structure as addElSalvadorPlans. Each call appends another Gambia entry.
     */
    public static void addGambiaPlans(Context ctx) {
        /**
         * *************************Gambia****************************************************
         */
        final Country gambia = new Country(
                "Gambia",
                "+220",
                "flags/Gambia.png",
                "Dalasi",
                "GMD",
                0.0198855);
        final List<Operator> gambiaOperators = new ArrayList<>();
        // Unlike the El Salvador operators, which pass "", the Gambia operators pass a non-empty
        // second argument ("7" here, "3" for QCELL).
        Operator gOperator = new Operator("AFRICELL GAMBIA","7", "logos/africell.png", "");
        List<Product> pl = new ArrayList<>();
        String txt;
        /**
         * *****************************Products Operators 1************************
         */

        if (gambia.getCurrency().equals("")) {
            txt = "250" + " " + gambia.getCurrency_code();
        } else {
            txt = "250" + " " + gambia.getCurrency();
        }
        // The currency name "Dalasi" is non-empty, so labels read like "250 Dalasi" rather than
        // "250 GMD".
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("250")));

        if (gambia.getCurrency().equals("")) {
            txt = "500" + " " + gambia.getCurrency_code();
        } else {
            txt = "500" + " " + gambia.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("500")));

        if (gambia.getCurrency().equals("")) {
            txt = "750" + " " + gambia.getCurrency_code();
        } else {
            txt = "750" + " " + gambia.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("750")));

        if (gambia.getCurrency().equals("")) {
            txt = "1000" + " " + gambia.getCurrency_code();
        } else {
            txt = "1000" + " " + gambia.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("1000")));

        if (gambia.getCurrency().equals("")) {
            txt = "1500" + " " + gambia.getCurrency_code();
        } else {
            txt = "1500" + " " + gambia.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("1500")));

        if (gambia.getCurrency().equals("")) {
            txt = "1600" + " " + gambia.getCurrency_code();
        } else {
            txt = "1600" + " " + gambia.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("1600")));

        if (gambia.getCurrency().equals("")) {
            txt = "1700" + " " + gambia.getCurrency_code();
        } else {
            txt = "1700" + " " + gambia.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("1700")));

        if (gambia.getCurrency().equals("")) {
            txt = "1800" + " " + gambia.getCurrency_code();
        } else {
            txt = "1800" + " " + gambia.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("1800")));

        if (gambia.getCurrency().equals("")) {
            txt = "2000" + " " + gambia.getCurrency_code();
        } else {
            txt = "2000" + " " + gambia.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("2000")));

        gOperator.setCards(pl);
        gambiaOperators.add(gOperator);


        /**
         * *****************************Products Operators 2************************
         */

        pl = new ArrayList<>();
        // pl is a new list again, so QCELL's 5–25 amounts stay separate from Africell's 250–2000
        // list.
        gOperator = new Operator("QCELL GAMBIA","3", "logos/qcell.png", "");

        if (gambia.getCurrency().equals("")) {
            txt = "5" + " " + gambia.getCurrency_code();
        } else {
            txt = "5" + " " + gambia.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("5")));

        if (gambia.getCurrency().equals("")) {
            txt = "10" + " " + gambia.getCurrency_code();
        } else {
            txt = "10" + " " + gambia.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("10")));

        if (gambia.getCurrency().equals("")) {
            txt = "15" + " " + gambia.getCurrency_code();
        } else {
            txt = "15" + " " + gambia.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("15")));

        if (gambia.getCurrency().equals("")) {
            txt = "20" + " " + gambia.getCurrency_code();
        } else {
            txt = "20" + " " + gambia.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("20")));

        if (gambia.getCurrency().equals("")) {
            txt = "25" + " " + gambia.getCurrency_code();
        } else {
            txt = "25" + " " + gambia.getCurrency();
        }
        pl.add(new Product(txt, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + txt, Double.parseDouble("25")));

        gOperator.setCards(pl);
        gambiaOperators.add(gOperator);


        // As with El Salvador, the operators are set before the registry add, so Gambia never
        // appears in the registry without them.
        gambia.setOperators(gambiaOperators);
        AppUtils.countries.add(gambia);

    }

    /**
     * Static catalogue of the countries, operators and recharge cards the app offers; each load method
     * appends one country to AppUtils.countries.
     */

    /**
     * Builds the Ghana country entry with its mobile operators and recharge cards and adds it to the country list.
     */
    public static void loadGhanaCountry(Context context) {
        // The currency name and code given here drive every card label below, so changing either
        // renames all Ghana cards at once.
        Country ghana = new Country("Ghana", "+233", "flags/Ghana.png", "Ghana Cedi", "GHS", 0.247023);
        // The order of the adds below is the order the operators are listed in.
        List<Operator> ghanaOperators = new ArrayList<>();
        Operator airtelGhana = new Operator("AIRTEL GHANA", "26", "logos/airtel.png", "");
        // Each operator gets its own fresh card list, so editing one operator's amounts never
        // changes another's.
        List<Product> airtelGhanaCards = new ArrayList<>();
        // The label uses the currency name when it is non-empty and falls back to the code
        // otherwise. For example, "7 " + "Ghana Cedi" gives "7 Ghana Cedi", and with an empty name
        // it gives "7 GHS". The description is the same text after the "Carte de Recharge de "
        // prefix. The price is parsed from the same digits as the label (7.0 here), so the two
        // must be edited together.
        airtelGhanaCards.add(new Product("7 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "7 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("7")));
        // Same pattern as the 7 card; the amounts run in ascending order, and that order is the
        // one the card list keeps.
        airtelGhanaCards.add(new Product("10 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "10 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("10")));
        airtelGhanaCards.add(new Product("11 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "11 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("11")));
        airtelGhanaCards.add(new Product("12 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "12 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("12")));
        airtelGhanaCards.add(new Product("15 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "15 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("15")));
        airtelGhanaCards.add(new Product("18 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "18 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("18")));
        airtelGhanaCards.add(new Product("20 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "20 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("20")));
        airtelGhanaCards.add(new Product("22 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "22 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("22")));
        airtelGhanaCards.add(new Product("25 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "25 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("25")));
        airtelGhanaCards.add(new Product("30 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "30 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("30")));
        airtelGhanaCards.add(new Product("40 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "40 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("40")));
        // The card list is attached only once it is complete.
        airtelGhana.setCards(airtelGhanaCards);
        // The first operator goes in first, so it heads the operator list.
        ghanaOperators.add(airtelGhana);
        // Same eleven amounts, 7 to 40, as the previous operator.
        Operator mtnGhana = new Operator("MTN GHANA", "24 54", "logos/mtn.png", "");
        List<Product> mtnGhanaCards = new ArrayList<>();
        // The label, description and parsed price share the digits "7"; keep all three in step
        // when changing an amount.
        mtnGhanaCards.add(new Product("7 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "7 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("7")));
        mtnGhanaCards.add(new Product("10 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "10 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("10")));
        mtnGhanaCards.add(new Product("11 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "11 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("11")));
        mtnGhanaCards.add(new Product("12 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "12 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("12")));
        mtnGhanaCards.add(new Product("15 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "15 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("15")));
        mtnGhanaCards.add(new Product("18 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "18 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("18")));
        mtnGhanaCards.add(new Product("20 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "20 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("20")));
        mtnGhanaCards.add(new Product("22 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "22 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("22")));
        mtnGhanaCards.add(new Product("25 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "25 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("25")));
        mtnGhanaCards.add(new Product("30 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "30 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("30")));
        mtnGhanaCards.add(new Product("40 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "40 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("40")));
        mtnGhana.setCards(mtnGhanaCards);
        // Added to the shared operator list, after the previous operator.
        ghanaOperators.add(mtnGhana);
        // Same eleven amounts, 7 to 40, as the two operators before it.
        Operator tigoGhana = new Operator("TIGO GHANA", "27 57", "logos/tigo.png", "");
        List<Product> tigoGhanaCards = new ArrayList<>();
        // The label, description and parsed price share the digits "7"; keep all three in step
        // when changing an amount.
        tigoGhanaCards.add(new Product("7 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "7 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("7")));
        tigoGhanaCards.add(new Product("10 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "10 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("10")));
        tigoGhanaCards.add(new Product("11 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "11 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("11")));
        tigoGhanaCards.add(new Product("12 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "12 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("12")));
        tigoGhanaCards.add(new Product("15 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "15 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("15")));
        tigoGhanaCards.add(new Product("18 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "18 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("18")));
        tigoGhanaCards.add(new Product("20 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "20 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("20")));
        tigoGhanaCards.add(new Product("22 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "22 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("22")));
        tigoGhanaCards.add(new Product("25 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "25 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("25")));
        tigoGhanaCards.add(new Product("30 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "30 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("30")));
        tigoGhanaCards.add(new Product("40 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "40 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("40")));
        tigoGhana.setCards(tigoGhanaCards);
        // Third entry in the shared operator list.
        ghanaOperators.add(tigoGhana);
        // Unlike the other three operators, this one has twelve cards: it adds a 6 card ahead of
        // the shared 7 to 40 range.
        Operator vodaphoneGhana = new Operator("VODAFONE GHANA", "20 50", "logos/vodafone.png", "");
        List<Product> vodaphoneGhanaCards = new ArrayList<>();
        // The lowest amount of the country, 6, listed first so the card list stays in ascending
        // order.
        vodaphoneGhanaCards.add(new Product("6 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "6 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("6")));
        vodaphoneGhanaCards.add(new Product("7 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "7 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("7")));
        vodaphoneGhanaCards.add(new Product("10 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "10 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("10")));
        vodaphoneGhanaCards.add(new Product("11 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "11 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("11")));
        vodaphoneGhanaCards.add(new Product("12 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "12 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("12")));
        vodaphoneGhanaCards.add(new Product("15 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "15 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("15")));
        vodaphoneGhanaCards.add(new Product("18 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "18 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("18")));
        vodaphoneGhanaCards.add(new Product("20 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "20 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("20")));
        vodaphoneGhanaCards.add(new Product("22 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "22 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("22")));
        vodaphoneGhanaCards.add(new Product("25 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "25 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("25")));
        vodaphoneGhanaCards.add(new Product("30 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "30 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("30")));
        vodaphoneGhanaCards.add(new Product("40 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "40 " + (ghana.getCurrency().equals("") ? ghana.getCurrency_code() : ghana.getCurrency()), Double.parseDouble("40")));
        // Attached only after all twelve cards are in the list.
        vodaphoneGhana.setCards(vodaphoneGhanaCards);
        // Last operator added, so it is last in the country's operator list.
        ghanaOperators.add(vodaphoneGhana);
        // Set only after all four operators are added, so the country never holds a partial
        // operator list.
        ghana.setOperators(ghanaOperators);
        // Appended without any check for an existing Ghana entry; calling this method twice puts
        // two Ghana entries in the list.
        AppUtils.countries.add(ghana);
    }

    /**
     * Builds hard-coded country entries, each holding operators and their recharge products, and
     * appends them to AppUtils.countries. All entries share one image resource and differ only in text
     * and amount.
     */

    /**
     * Adds Guatemala with three operators. The context is needed only to load the shared product
     * drawable, so a context whose resources cannot supply R.drawable.pimage makes this method
     * throw.
     */
    public static void addGuatemala(Context context) {
        // The last argument is passed to Country as given, and nothing in this method reads it.
        // The currency name, not the code, drives every label below.
        Country co = new Country("Guatemala", "+502", "flags/Guatemala.png", "Dollar", "USD", 0.791147);
        List<Operator> operators = new ArrayList<>();

        // CLARO GUATEMALA
        Operator claro = new Operator("CLARO GUATEMALA", "", "logos/claro.png", "");
        // Products are appended in ascending amount, and ArrayList keeps insertion order for
        // whatever reads the list later.
        List<Product> claroCards = new ArrayList<>();
        // The label falls back to the currency code only when the currency name is the empty
        // string. Here "Dollar" is set, so this yields "3 Dollar". A null name would throw here
        // rather than fall back.
        claroCards.add(new Product((co.getCurrency().equals("") ? "3 " + co.getCurrency_code() : "3 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "3 " + co.getCurrency_code() : "3 " + co.getCurrency()),
                Double.parseDouble("3")));
        claroCards.add(new Product((co.getCurrency().equals("") ? "100 " + co.getCurrency_code() : "100 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "100 " + co.getCurrency_code() : "100 " + co.getCurrency()),
                Double.parseDouble("100")));
        // The list is handed over once it is fully populated. Adding to it afterwards would change
        // what this operator exposes, if Operator stores the list itself.
        claro.setCards(claroCards);
        // Operators are appended in the same order they are declared here.
        operators.add(claro);

        // MOVISTAR GUATEMALA
        Operator movistar = new Operator("MOVISTAR GUATEMALA", "", "logos/movistar.png", "");
        List<Product> movistarCards = new ArrayList<>();
        movistarCards.add(new Product((co.getCurrency().equals("") ? "2 " + co.getCurrency_code() : "2 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "2 " + co.getCurrency_code() : "2 " + co.getCurrency()),
                Double.parseDouble("2")));
        movistarCards.add(new Product((co.getCurrency().equals("") ? "70 " + co.getCurrency_code() : "70 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "70 " + co.getCurrency_code() : "70 " + co.getCurrency()),
                Double.parseDouble("70")));
        // The card list is complete before it is assigned, matching the other operators.
        movistar.setCards(movistarCards);
        operators.add(movistar);

        // TIGO GUATEMALA
        Operator tigo = new Operator("TIGO GUATEMALA", "", "logos/tigo.png", "");
        List<Product> tigoCards = new ArrayList<>();
        tigoCards.add(new Product((co.getCurrency().equals("") ? "7 " + co.getCurrency_code() : "7 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "7 " + co.getCurrency_code() : "7 " + co.getCurrency()),
                Double.parseDouble("7")));
        tigoCards.add(new Product((co.getCurrency().equals("") ? "10 " + co.getCurrency_code() : "10 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "10 " + co.getCurrency_code() : "10 " + co.getCurrency()),
                Double.parseDouble("10")));
        tigoCards.add(new Product((co.getCurrency().equals("") ? "14 " + co.getCurrency_code() : "14 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "14 " + co.getCurrency_code() : "14 " + co.getCurrency()),
                Double.parseDouble("14")));
        // Tigo has three amounts; the list is assigned only after the last one is added.
        tigo.setCards(tigoCards);
        operators.add(tigo);

        // Operators are attached only after every operator's cards are complete, so the country is
        // never added to the shared list half-built.
        co.setOperators(operators);
        // This appends to the shared static list on every call and never checks for an existing
        // entry. Calling this method twice adds Guatemala twice.
        AppUtils.countries.add(co);
    }

    /**
     * Adds Guinea with three operators. Cellcom and MTN carry ten amounts each, and Orange carries
     * four.
     */
    public static void addGuinea(Context context) {
        // Same layout as Guatemala. The name "Franc guinéen" is non-empty, so every Guinea label
        // uses it instead of "GNF".
        Country co = new Country("Guinea", "+224", "flags/Guinea.png", "Franc guinéen", "GNF", 0.000112662);
        List<Operator> operators = new ArrayList<>();

        // CELLCOM GUINEA
        Operator cellcom = new Operator("CELLCOM GUINEA", "", "logos/cellcom.png", "");
        List<Product> cellcomCards = new ArrayList<>();
        // Because the currency name "Franc guinéen" is non-empty, the label reads "30000 Franc
        // guinéen" and the description reads "Carte de Recharge de 30000 Franc guinéen". The code
        // "GNF" appears in neither.
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "30000 " + co.getCurrency_code() : "30000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "30000 " + co.getCurrency_code() : "30000 " + co.getCurrency()),
                Double.parseDouble("30000")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "50000 " + co.getCurrency_code() : "50000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "50000 " + co.getCurrency_code() : "50000 " + co.getCurrency()),
                Double.parseDouble("50000")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "71600 " + co.getCurrency_code() : "71600 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "71600 " + co.getCurrency_code() : "71600 " + co.getCurrency()),
                Double.parseDouble("71600")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "100000 " + co.getCurrency_code() : "100000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "100000 " + co.getCurrency_code() : "100000 " + co.getCurrency()),
                Double.parseDouble("100000")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "125000 " + co.getCurrency_code() : "125000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "125000 " + co.getCurrency_code() : "125000 " + co.getCurrency()),
                Double.parseDouble("125000")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "143200 " + co.getCurrency_code() : "143200 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "143200 " + co.getCurrency_code() : "143200 " + co.getCurrency()),
                Double.parseDouble("143200")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "150000 " + co.getCurrency_code() : "150000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "150000 " + co.getCurrency_code() : "150000 " + co.getCurrency()),
                Double.parseDouble("150000")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "200000 " + co.getCurrency_code() : "200000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "200000 " + co.getCurrency_code() : "200000 " + co.getCurrency()),
                Double.parseDouble("200000")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "250000 " + co.getCurrency_code() : "250000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "250000 " + co.getCurrency_code() : "250000 " + co.getCurrency()),
                Double.parseDouble("250000")));
        cellcomCards.add(new Product((co.getCurrency().equals("") ? "286400 " + co.getCurrency_code() : "286400 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "286400 " + co.getCurrency_code() : "286400 " + co.getCurrency()),
                Double.parseDouble("286400")));
        cellcom.setCards(cellcomCards);
        operators.add(cellcom);

        // MTN GUINEA
        Operator mtn = new Operator("MTN GUINEA", "", "logos/mtn.png", "");
        List<Product> mtnCards = new ArrayList<>();
        // The MTN amounts match the Cellcom list one for one. Each operator still builds its own
        // Product instances, so changing one list leaves the other untouched.
        mtnCards.add(new Product((co.getCurrency().equals("") ? "30000 " + co.getCurrency_code() : "30000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "30000 " + co.getCurrency_code() : "30000 " + co.getCurrency()),
                Double.parseDouble("30000")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "50000 " + co.getCurrency_code() : "50000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "50000 " + co.getCurrency_code() : "50000 " + co.getCurrency()),
                Double.parseDouble("50000")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "71600 " + co.getCurrency_code() : "71600 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "71600 " + co.getCurrency_code() : "71600 " + co.getCurrency()),
                Double.parseDouble("71600")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "100000 " + co.getCurrency_code() : "100000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "100000 " + co.getCurrency_code() : "100000 " + co.getCurrency()),
                Double.parseDouble("100000")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "125000 " + co.getCurrency_code() : "125000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "125000 " + co.getCurrency_code() : "125000 " + co.getCurrency()),
                Double.parseDouble("125000")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "143200 " + co.getCurrency_code() : "143200 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "143200 " + co.getCurrency_code() : "143200 " + co.getCurrency()),
                Double.parseDouble("143200")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "150000 " + co.getCurrency_code() : "150000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "150000 " + co.getCurrency_code() : "150000 " + co.getCurrency()),
                Double.parseDouble("150000")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "200000 " + co.getCurrency_code() : "200000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "200000 " + co.getCurrency_code() : "200000 " + co.getCurrency()),
                Double.parseDouble("200000")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "250000 " + co.getCurrency_code() : "250000 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "250000 " + co.getCurrency_code() : "250000 " + co.getCurrency()),
                Double.parseDouble("250000")));
        mtnCards.add(new Product((co.getCurrency().equals("") ? "286400 " + co.getCurrency_code() : "286400 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "286400 " + co.getCurrency_code() : "286400 " + co.getCurrency()),
                Double.parseDouble("286400")));
        mtn.setCards(mtnCards);
        operators.add(mtn);

        // ORANGE GUINEA
        Operator orange = new Operator("ORANGE GUINEA", "", "logos/orange.png", "");
        List<Product> orangeCards = new ArrayList<>();
        orangeCards.add(new Product((co.getCurrency().equals("") ? "3 " + co.getCurrency_code() : "3 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "3 " + co.getCurrency_code() : "3 " + co.getCurrency()),
                Double.parseDouble("3")));
        // The literal "7.5" is copied into the label exactly as written and parses to 7.5. Any
        // reformatting of the literal changes the shown text as well as the value.
        orangeCards.add(new Product((co.getCurrency().equals("") ? "7.5 " + co.getCurrency_code() : "7.5 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "7.5 " + co.getCurrency_code() : "7.5 " + co.getCurrency()),
                Double.parseDouble("7.5")));
        orangeCards.add(new Product((co.getCurrency().equals("") ? "15 " + co.getCurrency_code() : "15 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "15 " + co.getCurrency_code() : "15 " + co.getCurrency()),
                Double.parseDouble("15")));
        orangeCards.add(new Product((co.getCurrency().equals("") ? "30 " + co.getCurrency_code() : "30 " + co.getCurrency()),
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + (co.getCurrency().equals("") ? "30 " + co.getCurrency_code() : "30 " + co.getCurrency()),
                Double.parseDouble("30")));
        orange.setCards(orangeCards);
        operators.add(orange);

        // The full operator list is set before the country is published in the line below.
        co.setOperators(operators);
        // This appends on every call with no duplicate check, so repeated calls add Guinea more
        // than once.
        AppUtils.countries.add(co);
    }

    /**
     * Builds per-country catalogs of operators and their recharge cards and appends each country to
     * AppUtils.countries, so every add method is meant to run once per registry fill.
     */

    /**
     * Each call adds another Guinea Bissau entry, because the registry list is appended to with no
     * check for an existing country.
     */
    public static void addGuineaBissau(Context context) {
        Country gb = new Country(
                "Guinea Bissau",
                "+245",
                "flags/Guinea_Bissau.png",
                "Franc CFA",
                "XOF",
                0.00152449
        );

        List<Operator> ls_operators = new ArrayList<>();
        Operator op = new Operator("MTN GUINEA_BISSAU", "", "logos/mtn.png", "");
        {
            List<Product> cards = new ArrayList<>();
            // The label uses the currency name unless that name is empty, then falls back to the
            // currency code, so here it reads "2000 Franc CFA" and would read "2000 XOF" only if
            // the name were blank.
            String label = gb.getCurrency().equals("") ? "2000 " + gb.getCurrency_code() :
                    "2000 " + gb.getCurrency();
            // The label doubles as the product name and is reused in the description, so the
            // amount in the text and the parsed price must be edited together.
            Product pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("2000"));
            // Cards are shown in insertion order, which keeps this list in ascending amount order.
            cards.add(pr);

            label = gb.getCurrency().equals("") ? "2500 " + gb.getCurrency_code() :
                    "2500 " + gb.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("2500"));
            cards.add(pr);

            label = gb.getCurrency().equals("") ? "2700 " + gb.getCurrency_code() :
                    "2700 " + gb.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("2700"));
            cards.add(pr);

            label = gb.getCurrency().equals("") ? "4000 " + gb.getCurrency_code() :
                    "4000 " + gb.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("4000"));
            cards.add(pr);

            label = gb.getCurrency().equals("") ? "4200 " + gb.getCurrency_code() :
                    "4200 " + gb.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("4200"));
            cards.add(pr);

            label = gb.getCurrency().equals("") ? "4400 " + gb.getCurrency_code() :
                    "4400 " + gb.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("4400"));
            cards.add(pr);

            label = gb.getCurrency().equals("") ? "5000 " + gb.getCurrency_code() :
                    "5000 " + gb.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("5000"));
            cards.add(pr);

            label = gb.getCurrency().equals("") ? "5400 " + gb.getCurrency_code() :
                    "5400 " + gb.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("5400"));
            cards.add(pr);

            label = gb.getCurrency().equals("") ? "6000 " + gb.getCurrency_code() :
                    "6000 " + gb.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("6000"));
            cards.add(pr);

            label = gb.getCurrency().equals("") ? "8500 " + gb.getCurrency_code() :
                    "8500 " + gb.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("8500"));
            cards.add(pr);

            label = gb.getCurrency().equals("") ? "8800 " + gb.getCurrency_code() :
                    "8800 " + gb.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("8800"));
            cards.add(pr);

            // 9840 also appears in the ORANGE list, since each operator keeps its own card set and
            // duplicate amounts across operators are allowed.
            label = gb.getCurrency().equals("") ? "9840 " + gb.getCurrency_code() :
                    "9840 " + gb.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("9840"));
            cards.add(pr);

            label = gb.getCurrency().equals("") ? "10000 " + gb.getCurrency_code() :
                    "10000 " + gb.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("10000"));
            cards.add(pr);

            label = gb.getCurrency().equals("") ? "20000 " + gb.getCurrency_code() :
                    "20000 " + gb.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("20000"));
            cards.add(pr);

            // The card list is attached only after all cards are added, and the block braces keep
            // cards and label scoped to this operator.
            op.setCards(cards);
        }
        // The operator goes into the list after its cards are set, and operator order here is the
        // order they are listed.
        ls_operators.add(op);

        // op is reassigned, and the MTN instance is already held by ls_operators, so the earlier
        // operator is not affected.
        op = new Operator("ORANGE GUINEA_BISSAU", "", "logos/orange.png", "");
        {
            List<Product> cards = new ArrayList<>();
            String label = gb.getCurrency().equals("") ? "1950 " + gb.getCurrency_code() :
                    "1950 " + gb.getCurrency();
            Product pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("1950"));
            cards.add(pr);

            label = gb.getCurrency().equals("") ? "4920 " + gb.getCurrency_code() :
                    "4920 " + gb.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("4920"));
            cards.add(pr);

            label = gb.getCurrency().equals("") ? "9840 " + gb.getCurrency_code() :
                    "9840 " + gb.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("9840"));
            cards.add(pr);

            label = gb.getCurrency().equals("") ? "19680 " + gb.getCurrency_code() :
                    "19680 " + gb.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("19680"));
            cards.add(pr);

            op.setCards(cards);
        }
        ls_operators.add(op);

        // The operators are attached before the country is published to the registry, so readers
        // of the registry see it complete.
        gb.setOperators(ls_operators);
        // The registry list is a shared static list, and adding from several threads at once is
        // not guarded here.
        AppUtils.countries.add(gb);
    }

    /**
     * The same layout as addGuineaBissau, with USD amounts, and calling it twice adds Haiti twice.
     */
    public static void addHaiti(Context context) {
        Country ht = new Country(
                "Haiti",
                "+509",
                "flags/Haiti.png",
                "Dollar des états-Unis",
                "USD",
                0.791147
        );

        List<Operator> ls_operators = new ArrayList<>();
        // The second argument holds space-separated number prefixes for this operator, while the
        // Guinea Bissau operators leave it empty.
        Operator op = new Operator("DIGICEL HAITI", "36 37 38", "logos/digitel.png", "");
        {
            List<Product> cards = new ArrayList<>();
            // With the currency name set, this reads "5 Dollar des états-Unis", and the code "USD"
            // is used only when the name is empty.
            String label = ht.getCurrency().equals("") ? "5 " + ht.getCurrency_code() :
                    "5 " + ht.getCurrency();
            Product pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("5"));
            cards.add(pr);

            label = ht.getCurrency().equals("") ? "50 " + ht.getCurrency_code() :
                    "50 " + ht.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("50"));
            cards.add(pr);

            op.setCards(cards);
        }
        ls_operators.add(op);

        op = new Operator("NATCOM HAITI", "32 33", "logos/natcom.png", "");
        {
            List<Product> cards = new ArrayList<>();
            // NATCOM also starts at 5, so the two Haiti operators share that amount but each holds
            // its own Product objects.
            String label = ht.getCurrency().equals("") ? "5 " + ht.getCurrency_code() :
                    "5 " + ht.getCurrency();
            Product pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("5"));
            cards.add(pr);

            label = ht.getCurrency().equals("") ? "30 " + ht.getCurrency_code() :
                    "30 " + ht.getCurrency();
            pr = new Product(label,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + label,
                    Double.parseDouble("30"));
            cards.add(pr);

            op.setCards(cards);
        }
        ls_operators.add(op);

        // The last value in each Country constructor is a per-country rate (0.791147 here,
        // 0.00152449 for Guinea Bissau) that the products do not use, since their prices stay in
        // local units.
        ht.setOperators(ls_operators);
        AppUtils.countries.add(ht);
    }

}
