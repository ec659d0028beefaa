package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds countries with their operators and recharge cards and adds them to the shared country list.
 * A card's label uses the country's currency name, or its currency code when the name is empty.
 */
public final class CountryCatalog {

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
}
