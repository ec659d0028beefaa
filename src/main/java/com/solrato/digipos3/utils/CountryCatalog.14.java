package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static builders; each call appends to CountryStore.countries, so a country ends up in
 * that list once per call, duplicates included.
 */
public final class CountryCatalog {

    /**
     * Adds Afghanistan, with its operators and their recharge cards, to the shared country list.
     * Card labels use the country's currency name, or its currency code when the name is empty.
     */
    public static void addAfghanistanOperators(Context context) {
        // The sixth argument, 0.0138582, is stored as given; nothing in this class reads it. The
        // empty-currency fallback below depends on the fourth argument staying non-null, because
        // equals("") is invoked on it.
        Country afghanistan = new Country("Afghanistan", "+93", "flags/Afghanistan.png", "Afghani", "AFN", 0.0138582);
        // Operators go into the country in the order they are added here: AWCC, Etisalat, Roshan,
        // MTN. Any screen that lists them in list order will show them that way.
        List<Operator> operators = new ArrayList<>();

        // AWCC
        Operator awcc = new Operator("AWCC AFGHANISTAN", "700 701 702 703 704 705 706 707 708", "logos/awcc.png", "");
        // Every card label is built the same way: amount, a space, then the currency name, or the
        // currency code when the name is the empty string. With the values above the first label
        // is "100 Afghani". Had the name been "", it would read "100 AFN".
        List<Product> awccCards = new ArrayList<>();
        // Each Product takes the short label, the shared drawable R.drawable.pimage, a longer
        // French description built from that label, and a numeric amount. The amount must match
        // the number in the label text; the two are written separately, so changing one without
        // the other makes them disagree. Double.parseDouble throws NumberFormatException if the
        // literal is not a valid number.
        awccCards.add(new Product("100 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"100 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("100")));
        awccCards.add(new Product("200 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"200 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("200")));
        awccCards.add(new Product("400 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"400 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("400")));
        awccCards.add(new Product("500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("500")));
        awccCards.add(new Product("700 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"700 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("700")));
        awccCards.add(new Product("800 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"800 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("800")));
        awccCards.add(new Product("1000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"1000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("1000")));
        awccCards.add(new Product("1500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"1500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("1500")));
        awccCards.add(new Product("2500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"2500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("2500")));
        awccCards.add(new Product("3500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"3500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("3500")));
        awccCards.add(new Product("5000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"5000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("5000")));
        // setCards is called only after the list is filled, so the operator receives the whole set
        // of denominations at once.
        awcc.setCards(awccCards);
        // The operator is appended after its cards are attached; reordering these calls changes
        // nothing about the content, only the position if done between operators.
        operators.add(awcc);

        // Etisalat
        Operator etisalat = new Operator("ETISALAT AFGHANISTAN", "786 787 788 789", "logos/etisalat.png", "");
        // Etisalat starts at 200 and also offers 300, unlike AWCC, which starts at 100 and has no
        // 300 card.
        List<Product> etisalatCards = new ArrayList<>();
        // Same label rule as the AWCC cards: amount, space, currency name or code if the name is
        // empty.
        etisalatCards.add(new Product("200 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"200 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("200")));
        etisalatCards.add(new Product("300 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"300 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("300")));
        etisalatCards.add(new Product("400 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"400 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("400")));
        etisalatCards.add(new Product("500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("500")));
        etisalatCards.add(new Product("700 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"700 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("700")));
        etisalatCards.add(new Product("800 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"800 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("800")));
        etisalatCards.add(new Product("1000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"1000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("1000")));
        etisalatCards.add(new Product("1500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"1500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("1500")));
        etisalatCards.add(new Product("2500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"2500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("2500")));
        etisalatCards.add(new Product("3500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"3500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("3500")));
        etisalatCards.add(new Product("5000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"5000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("5000")));
        etisalat.setCards(etisalatCards);
        operators.add(etisalat);

        // Roshan
        Operator roshan = new Operator("ROSHAN AFGHANISTAN", "795 796 797 798 799", "logos/roshan.png", "");
        // Roshan and MTN carry a 3000 card that AWCC and Etisalat do not; the lists are kept in
        // ascending amount order for each operator.
        List<Product> roshanCards = new ArrayList<>();
        roshanCards.add(new Product("200 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"200 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("200")));
        roshanCards.add(new Product("300 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"300 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("300")));
        roshanCards.add(new Product("400 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"400 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("400")));
        roshanCards.add(new Product("500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("500")));
        roshanCards.add(new Product("700 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"700 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("700")));
        roshanCards.add(new Product("800 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"800 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("800")));
        roshanCards.add(new Product("1000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"1000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("1000")));
        roshanCards.add(new Product("1500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"1500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("1500")));
        roshanCards.add(new Product("2500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"2500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("2500")));
        roshanCards.add(new Product("3000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"3000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("3000")));
        roshanCards.add(new Product("3500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"3500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("3500")));
        roshanCards.add(new Product("5000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"5000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("5000")));
        roshan.setCards(roshanCards);
        operators.add(roshan);

        // MTN Afghanistan
        Operator mtn = new Operator("MTN AFGHANISTAN", "77", "logos/mtn.png", "");
        // MTN's card list is identical in amounts to Roshan's, from 200 up to 5000 with the 3000
        // step included.
        List<Product> mtnCards = new ArrayList<>();
        mtnCards.add(new Product("200 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"200 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("200")));
        mtnCards.add(new Product("300 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"300 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("300")));
        mtnCards.add(new Product("400 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"400 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("400")));
        mtnCards.add(new Product("500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("500")));
        mtnCards.add(new Product("700 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"700 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("700")));
        mtnCards.add(new Product("800 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"800 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("800")));
        mtnCards.add(new Product("1000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"1000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("1000")));
        mtnCards.add(new Product("1500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"1500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("1500")));
        mtnCards.add(new Product("2500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"2500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("2500")));
        mtnCards.add(new Product("3000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"3000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("3000")));
        mtnCards.add(new Product("3500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"3500 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("3500")));
        mtnCards.add(new Product("5000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), context.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de "+"5000 "+(afghanistan.getCurrency().equals("")?afghanistan.getCurrency_code():afghanistan.getCurrency()), Double.parseDouble("5000")));
        mtn.setCards(mtnCards);
        operators.add(mtn);

        // setOperators runs only after all four operators are built, so the country never holds a
        // partial operator list from this method.
        afghanistan.setOperators(operators);
        // Registration is the last step, after operators are attached. Adding the country earlier
        // would expose it in the shared list before it is complete. Calling this method twice adds
        // a second Afghanistan entry, since nothing here checks for an existing one.
        CountryStore.countries.add(afghanistan);
    }

}
