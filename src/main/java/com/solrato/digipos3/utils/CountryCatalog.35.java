package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds per-country catalogs of operators and their recharge cards and appends each country to
 * CountryRegistry.countries, so every add method is meant to run once per registry fill.
 */
public final class CountryCatalog {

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
            String currency_code = gb.getCurrency().equals("") ? "2000 " + gb.getCurrency_code() :
                    "2000 " + gb.getCurrency();
            // The label doubles as the product name and is reused in the description, so the
            // amount in the text and the parsed price must be edited together.
            Product pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("2000"));
            // Cards are shown in insertion order, which keeps this list in ascending amount order.
            cards.add(pr);

            currency_code = gb.getCurrency().equals("") ? "2500 " + gb.getCurrency_code() :
                    "2500 " + gb.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("2500"));
            cards.add(pr);

            currency_code = gb.getCurrency().equals("") ? "2700 " + gb.getCurrency_code() :
                    "2700 " + gb.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("2700"));
            cards.add(pr);

            currency_code = gb.getCurrency().equals("") ? "4000 " + gb.getCurrency_code() :
                    "4000 " + gb.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("4000"));
            cards.add(pr);

            currency_code = gb.getCurrency().equals("") ? "4200 " + gb.getCurrency_code() :
                    "4200 " + gb.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("4200"));
            cards.add(pr);

            currency_code = gb.getCurrency().equals("") ? "4400 " + gb.getCurrency_code() :
                    "4400 " + gb.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("4400"));
            cards.add(pr);

            currency_code = gb.getCurrency().equals("") ? "5000 " + gb.getCurrency_code() :
                    "5000 " + gb.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("5000"));
            cards.add(pr);

            currency_code = gb.getCurrency().equals("") ? "5400 " + gb.getCurrency_code() :
                    "5400 " + gb.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("5400"));
            cards.add(pr);

            currency_code = gb.getCurrency().equals("") ? "6000 " + gb.getCurrency_code() :
                    "6000 " + gb.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("6000"));
            cards.add(pr);

            currency_code = gb.getCurrency().equals("") ? "8500 " + gb.getCurrency_code() :
                    "8500 " + gb.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("8500"));
            cards.add(pr);

            currency_code = gb.getCurrency().equals("") ? "8800 " + gb.getCurrency_code() :
                    "8800 " + gb.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("8800"));
            cards.add(pr);

            // 9840 also appears in the ORANGE list, since each operator keeps its own card set and
            // duplicate amounts across operators are allowed.
            currency_code = gb.getCurrency().equals("") ? "9840 " + gb.getCurrency_code() :
                    "9840 " + gb.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("9840"));
            cards.add(pr);

            currency_code = gb.getCurrency().equals("") ? "10000 " + gb.getCurrency_code() :
                    "10000 " + gb.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("10000"));
            cards.add(pr);

            currency_code = gb.getCurrency().equals("") ? "20000 " + gb.getCurrency_code() :
                    "20000 " + gb.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("20000"));
            cards.add(pr);

            // The card list is attached only after all cards are added, and the block braces keep
            // cards and currency_code scoped to this operator.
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
            String currency_code = gb.getCurrency().equals("") ? "1950 " + gb.getCurrency_code() :
                    "1950 " + gb.getCurrency();
            Product pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("1950"));
            cards.add(pr);

            currency_code = gb.getCurrency().equals("") ? "4920 " + gb.getCurrency_code() :
                    "4920 " + gb.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("4920"));
            cards.add(pr);

            currency_code = gb.getCurrency().equals("") ? "9840 " + gb.getCurrency_code() :
                    "9840 " + gb.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("9840"));
            cards.add(pr);

            currency_code = gb.getCurrency().equals("") ? "19680 " + gb.getCurrency_code() :
                    "19680 " + gb.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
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
        CountryRegistry.countries.add(gb);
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
            String currency_code = ht.getCurrency().equals("") ? "5 " + ht.getCurrency_code() :
                    "5 " + ht.getCurrency();
            Product pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("5"));
            cards.add(pr);

            currency_code = ht.getCurrency().equals("") ? "50 " + ht.getCurrency_code() :
                    "50 " + ht.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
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
            String currency_code = ht.getCurrency().equals("") ? "5 " + ht.getCurrency_code() :
                    "5 " + ht.getCurrency();
            Product pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("5"));
            cards.add(pr);

            currency_code = ht.getCurrency().equals("") ? "30 " + ht.getCurrency_code() :
                    "30 " + ht.getCurrency();
            pr = new Product(currency_code,
                    context.getResources().getDrawable(R.drawable.pimage),
                    "Carte de Recharge de " + currency_code,
                    Double.parseDouble("30"));
            cards.add(pr);

            op.setCards(cards);
        }
        ls_operators.add(op);

        // The last value in each Country constructor is a per-country rate (0.791147 here,
        // 0.00152449 for Guinea Bissau) that the products do not use, since their prices stay in
        // local units.
        ht.setOperators(ls_operators);
        CountryRegistry.countries.add(ht);
    }
}
