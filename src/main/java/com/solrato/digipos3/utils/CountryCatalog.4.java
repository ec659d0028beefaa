package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

// Catalogue class that builds country data: each loader registers one country
// with its mobile operators and their prepaid top-up products.
public final class CountryCatalog {

    /**
     * Registers Kenya with four operators and their top-up products, then adds the country to
     * CountryData.countries. The method adds and never checks, so each call appends another Kenya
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
        CountryData.countries.add(country);
    }

}
