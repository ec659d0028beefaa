package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

public final class CountryCatalog {
    /**
     * Builds Mali with one operator and four recharge cards and appends it to the registry. The
     * context is used only to load the R.drawable.pimage resource for each product, so it must be
     * able to resolve the app's resources.
     */
    public static void addMali(Context context) {
        // The currency name is not empty, so product labels use "Franc CFA" rather than "XOF". The
        // last argument is kept exactly as given.
        Country mali = new Country("Mali", "+223", "flags/Mali.png", "Franc CFA", "XOF", 0.00152449);
        List<Operator> malionline = new ArrayList<>();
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
        malionline.add(malioperator1);
        mali.setOperators(malionline);
        // This adds to the shared CountryRegistry.countries list without checking for an existing
        // entry. Calling addMali twice lists Mali twice. Countries appear in the order their add
        // methods are called.
        CountryRegistry.countries.add(mali);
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
        CountryRegistry.countries.add(mexico);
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
        CountryRegistry.countries.add(moldova);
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
        CountryRegistry.countries.add(morocco);
    }
}
