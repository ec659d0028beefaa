package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a fixed, hard-coded catalog. Nothing is read from the network or from storage, so
 * changing a denomination means editing this file.
 */
public final class CountryCatalog {

    /**
     * Each call builds a new Country object and appends it to AppUtils.countries. Nothing here
     * checks whether the list already holds one, so calling this again adds a second Egypt entry.
     * The context is used only to load the product image.
     */
    public static void seedEgyptCatalog(Context context) {
        // The currency name and code given here feed every card label built below. The last
        // argument is passed as given and is not used anywhere else in this method.
        Country country = new Country(
                "Egypt",
                "+20",
                "flags/Egypt.png",
                "Livre egyptienne",
                "EGP",
                0.110633);

        // Operators are appended in this order, ETISALAT, MOBINIL, VODAFONE, and that is the order
        // in which they end up on the country.
        List<Operator> operators = new ArrayList<>();
        // MNO 1 - ETISALAT EGYPT
        Operator operator = new Operator("ETISALAT EGYPT", "11", "logos/etisalat.png", "");

        // This list holds the cards for one operator only. It is replaced by a new list before the
        // next operator, so no operator's cards leak into another's.
        List<Product> cards = new ArrayList<>();

        // cardName is reused for every card. Each block reassigns it before use, so a block must
        // never skip the if/else below.
        String cardName;
        // price sets only the visible label and description text.
        int  price;
        // sell_price sets only the numeric amount stored on the Product. In this file it always
        // equals price, but changing one leaves the other untouched.
        int sell_price;

        price=20;
        sell_price=20;


        // If the currency name is empty, the label falls back to the currency code. The check
        // calls equals on the value returned by getCurrency(), so a null currency throws a
        // NullPointerException here. With the name set above, price 20 gives the label "20 Livre
        // egyptienne".
        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        // The description repeats the label, for example "Carte de Recharge de 20 Livre
        // egyptienne". Each card loads the same drawable separately. The amount passes through
        // String.valueOf and then Double.parseDouble, so the int 20 becomes 20.0.
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=30;
        sell_price=30;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=40;
        sell_price=40;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=50;
        sell_price=50;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=60;
        sell_price=60;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=70;
        sell_price=70;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=75;
        sell_price=75;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=80;
        sell_price=80;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=85;
        sell_price=85;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=90;
        sell_price=90;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=95;
        sell_price=95;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        // The ETISALAT list has no 100 card: the step goes from 95 straight to 105.
        price=105;
        sell_price=105;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=110;
        sell_price=110;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=115;
        sell_price=115;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=125;
        sell_price=125;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        // The list must be attached to the operator before the cards variable is pointed at a new
        // list further down. Otherwise this operator would end up with no cards.
        operator.setCards(cards);
        // The operator is added after its cards are set, so the operators list never holds an
        // operator whose cards are still missing.
        operators.add(operator);




        // MNO  2 - MOBINIL EGYPT
         operator = new Operator("MOBINIL EGYPT", "12", "logos/mobinil.png", "");

        // This is a new list, not a cleared one. ETISALAT keeps its own list, and clearing the
        // shared list here would have emptied that operator's cards as well.
        cards = new ArrayList<>();

        price=20;
        sell_price=20;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=30;
        sell_price=30;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=40;
        sell_price=40;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=50;
        sell_price=50;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=60;
        sell_price=60;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=70;
        sell_price=70;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=80;
        sell_price=80;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=90;
        sell_price=90;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        // From this point the MOBINIL steps are uneven: 90, 100, then 200.
        price=100;
        sell_price=100;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=200;
        sell_price=200;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        // This attaches the MOBINIL cards, following the same order rule as for ETISALAT.
        operator.setCards(cards);
        operators.add(operator);




        // MNO  3 - VODAFONE EGYPT
         operator = new Operator("VODAFONE EGYPT", "10", "logos/vodafone.png", "");

        // This is a fresh list for VODAFONE, for the same reason as before.
        cards = new ArrayList<>();

        // VODAFONE is the only operator here that starts at 10.
        price=10;
        sell_price=10;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=20;
        sell_price=20;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=25;
        sell_price=25;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=30;
        sell_price=30;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=50;
        sell_price=50;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        price=100;
        sell_price=100;


        if (country.getCurrency().equals("")) {
            cardName = String.valueOf(price) + " " + country.getCurrency_code();
        } else {
            cardName = String.valueOf(price) + " " + country.getCurrency();
        }
        cards.add(new Product(
                cardName,
                context.getResources().getDrawable(R.drawable.pimage),
                "Carte de Recharge de " + cardName,
                Double.parseDouble(String.valueOf(sell_price))));


        // This attaches the VODAFONE cards. It must happen before the country receives the
        // operators list below.
        operator.setCards(cards);
        operators.add(operator);




        // The country is given all three operators at once, after the list is complete.
        country.setOperators(operators);

        // The country joins the shared list only once it is fully built, so anything reading
        // AppUtils.countries after this call sees every operator and card.
        AppUtils.countries.add(country);

    }
}
