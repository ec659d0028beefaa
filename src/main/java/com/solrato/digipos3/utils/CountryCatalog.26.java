package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Static holder for per-country catalog builders. Each builder adds one Country to
 * CountryRegistry.countries.
 */
public final class CountryCatalog {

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
        CountryRegistry.countries.add(country);
    }

}
