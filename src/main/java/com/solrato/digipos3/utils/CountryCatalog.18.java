package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

// Builds the country data for Tunisia, Benin and Turkey and registers each
// country in CountryRegistry.countries.
public final class CountryCatalog {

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
        // each country in CountryRegistry.countries.
        CountryRegistry.countries.add(country);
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
        CountryRegistry.countries.add(country);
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
        CountryRegistry.countries.add(country);
    }
}
