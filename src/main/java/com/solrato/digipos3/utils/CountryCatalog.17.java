package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * This class only builds catalog data. The single method writes into the shared AppUtils.countries
 * list, and it needs a Context only to load the product image.
 */
public final class CountryCatalog {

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
}
