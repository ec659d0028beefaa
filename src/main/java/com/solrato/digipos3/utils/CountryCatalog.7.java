package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bundled list of supported countries, operators and recharge
 * cards. Card names show the amount followed by the country's currency,
 * or its currency code when no currency name is set.
 */
public final class CountryCatalog {

    /**
     * Appends one Mozambique entry to GlobalVariables.countries on every call, with no check for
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
        // GlobalVariables.countries never sees this country without operators.
        country.setOperators(operators);
        GlobalVariables.countries.add(country);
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
        GlobalVariables.countries.add(country);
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
        GlobalVariables.countries.add(country);
    }

}
