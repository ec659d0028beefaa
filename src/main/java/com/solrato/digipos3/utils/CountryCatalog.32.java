package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds hard-coded top-up catalogs, one static method per country, and appends each finished
 * Country to CountryRegistry.countries.
 */
public final class CountryCatalog {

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
        CountryRegistry.countries.add(elSalvador);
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
        CountryRegistry.countries.add(gambia);

    }

}
