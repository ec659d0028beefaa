package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Static-only helper that builds a Country with its operators and card lists and appends it to the
 * shared AppData.countries list.
 */
public final class CountryCatalog {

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
        // AppData already complete.
        cotIvory.setOperators(operators);
        //Add object in list
        AppData.countries.add(cotIvory);

    }

}
