package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds country entries with their mobile operators and prepaid cards.
 */
public final class CountryCatalog {

    /**
     * Builds Rwanda with its MTN and TIGO operators and their recharge cards, and adds it to the country registry.
     * Card labels use the country's currency name, or its currency code when the name is empty.
     */
    public static void loadRwandaOperators(Context ctx) {
        // The last constructor argument, 1.14705e-03, is passed along as it stands; nothing in
        // this method reads it. The currency name set here drives every card label below. If it is
        // ever made empty, all labels switch to the "RWF" form.
        Country rwanda = new Country("Rwanda", "+250", "flags/Rwanda.png",
                "Franc du Rwanda", "RWF", 1.14705e-03);
        // Operators are added to this list in order, MTN first and then TIGO. The list is attached
        // to the country only after both are filled.
        List<Operator> lisOpRw = new ArrayList<>();
        // The second argument "78" is kept as written. The last argument is an empty string.
        final Operator rwmtn = new Operator("MTN RWANDA", "78", "logos/mtn.png", "");
        // MTN cards are added in rising face-value order, 2000 up to 20000. Each row is built the
        // same way, so a new denomination means copying one row and changing its number in all
        // four places.
        List<Product> rwmtnc = new ArrayList<>();
        // Each card's label is its face value, a space, then the currency name: "2000 Franc du
        // Rwanda". The code "RWF" is used only if the name is empty, giving "2000 RWF". The
        // description puts "Carte de Recharge de " before that same label, so the two fields can't
        // drift apart. The last argument turns the int into a String and then back into a double,
        // so the price equals the face value exactly: 2000 becomes 2000.0.
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "2000" + " " + rwanda.getCurrency_code() : "2000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "2000" + " " + rwanda.getCurrency_code() : "2000" + " " + rwanda.getCurrency()), Double.parseDouble(2000 + "")));
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "2500" + " " + rwanda.getCurrency_code() : "2500" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "2500" + " " + rwanda.getCurrency_code() : "2500" + " " + rwanda.getCurrency()), Double.parseDouble(2500 + "")));
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "4000" + " " + rwanda.getCurrency_code() : "4000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "4000" + " " + rwanda.getCurrency_code() : "4000" + " " + rwanda.getCurrency()), Double.parseDouble(4000 + "")));
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "5000" + " " + rwanda.getCurrency_code() : "5000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "5000" + " " + rwanda.getCurrency_code() : "5000" + " " + rwanda.getCurrency()), Double.parseDouble(5000 + "")));
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "5400" + " " + rwanda.getCurrency_code() : "5400" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "5400" + " " + rwanda.getCurrency_code() : "5400" + " " + rwanda.getCurrency()), Double.parseDouble(5400 + "")));
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "6000" + " " + rwanda.getCurrency_code() : "6000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "6000" + " " + rwanda.getCurrency_code() : "6000" + " " + rwanda.getCurrency()), Double.parseDouble(6000 + "")));
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "8500" + " " + rwanda.getCurrency_code() : "8500" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "8500" + " " + rwanda.getCurrency_code() : "8500" + " " + rwanda.getCurrency()), Double.parseDouble(8500 + "")));
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "10000" + " " + rwanda.getCurrency_code() : "10000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "10000" + " " + rwanda.getCurrency_code() : "10000" + " " + rwanda.getCurrency()), Double.parseDouble(10000 + "")));
        rwmtnc.add(new Product((rwanda.getCurrency().equals("") ? "20000" + " " + rwanda.getCurrency_code() : "20000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "20000" + " " + rwanda.getCurrency_code() : "20000" + " " + rwanda.getCurrency()), Double.parseDouble(20000 + "")));
        // setCards runs only after all nine MTN cards are in the list. The operator joins lisOpRw
        // only after that.
        rwmtn.setCards(rwmtnc);
        lisOpRw.add(rwmtn);
        // Same shape as MTN: "72" and the logo path are passed as they stand, and the last
        // argument is empty.
        final Operator rwtigo = new Operator("TIGO RWANDA", "72", "logos/tigo.png", "");
        // The fifteen TIGO cards also go in rising order, 3900 to 20000. Several values, such as
        // 4000, 5000 and 10000, are also on the MTN list. These are separate Product objects in
        // each operator's own list.
        List<Product> rwtigoc = new ArrayList<>();
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "3900" + " " + rwanda.getCurrency_code() : "3900" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "3900" + " " + rwanda.getCurrency_code() : "3900" + " " + rwanda.getCurrency()), Double.parseDouble(3900 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "4000" + " " + rwanda.getCurrency_code() : "4000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "4000" + " " + rwanda.getCurrency_code() : "4000" + " " + rwanda.getCurrency()), Double.parseDouble(4000 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "4150" + " " + rwanda.getCurrency_code() : "4150" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "4150" + " " + rwanda.getCurrency_code() : "4150" + " " + rwanda.getCurrency()), Double.parseDouble(4150 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "4200" + " " + rwanda.getCurrency_code() : "4200" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "4200" + " " + rwanda.getCurrency_code() : "4200" + " " + rwanda.getCurrency()), Double.parseDouble(4200 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "4400" + " " + rwanda.getCurrency_code() : "4400" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "4400" + " " + rwanda.getCurrency_code() : "4400" + " " + rwanda.getCurrency()), Double.parseDouble(4400 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "5000" + " " + rwanda.getCurrency_code() : "5000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "5000" + " " + rwanda.getCurrency_code() : "5000" + " " + rwanda.getCurrency()), Double.parseDouble(5000 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "5400" + " " + rwanda.getCurrency_code() : "5400" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "5400" + " " + rwanda.getCurrency_code() : "5400" + " " + rwanda.getCurrency()), Double.parseDouble(5400 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "5580" + " " + rwanda.getCurrency_code() : "5580" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "5580" + " " + rwanda.getCurrency_code() : "5580" + " " + rwanda.getCurrency()), Double.parseDouble(5580 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "6000" + " " + rwanda.getCurrency_code() : "6000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "6000" + " " + rwanda.getCurrency_code() : "6000" + " " + rwanda.getCurrency()), Double.parseDouble(6000 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "6300" + " " + rwanda.getCurrency_code() : "6300" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "6300" + " " + rwanda.getCurrency_code() : "6300" + " " + rwanda.getCurrency()), Double.parseDouble(6300 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "8400" + " " + rwanda.getCurrency_code() : "8400" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "8400" + " " + rwanda.getCurrency_code() : "8400" + " " + rwanda.getCurrency()), Double.parseDouble(8400 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "8500" + " " + rwanda.getCurrency_code() : "8500" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "8500" + " " + rwanda.getCurrency_code() : "8500" + " " + rwanda.getCurrency()), Double.parseDouble(8500 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "8800" + " " + rwanda.getCurrency_code() : "8800" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "8800" + " " + rwanda.getCurrency_code() : "8800" + " " + rwanda.getCurrency()), Double.parseDouble(8800 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "10000" + " " + rwanda.getCurrency_code() : "10000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "10000" + " " + rwanda.getCurrency_code() : "10000" + " " + rwanda.getCurrency()), Double.parseDouble(10000 + "")));
        rwtigoc.add(new Product((rwanda.getCurrency().equals("") ? "20000" + " " + rwanda.getCurrency_code() : "20000" + " " + rwanda.getCurrency()), ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + (rwanda.getCurrency().equals("") ? "20000" + " " + rwanda.getCurrency_code() : "20000" + " " + rwanda.getCurrency()), Double.parseDouble(20000 + "")));
        rwtigo.setCards(rwtigoc);
        lisOpRw.add(rwtigo);
        // The operators are set on the country before it is published to the registry. Anyone who
        // finds Rwanda in the registry therefore sees it with both operators attached.
        rwanda.setOperators(lisOpRw);
        // The country is appended to the shared static CountryRegistry.countries list. Nothing
        // checks whether it is already there, so each call adds one more Rwanda entry. Code that
        // reads the registry in order will see countries in the order their load methods were
        // called.
        CountryRegistry.countries.add(rwanda);
    }
}
