package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the static catalog entries for Pakistan and Panama. Each method appends one fully
 * populated Country to AppUtils.countries.
 */
public final class CountryCatalog {
    /**
     * Appends Pakistan with five operators, each offering six card products. There is no check for
     * an existing entry, so calling this twice adds Pakistan twice. contex must be non-null
     * because every product loads its image through it.
     */
    public static void addPakistanCountry(Context contex) {
  // The currency name is non-empty here, so every product label below uses it rather than the
  // code. For example, the first label reads "500 Roupie du Pakistan".
  Country pakistan = new Country("Pakistan", "+92", "flags/Pakistan.png", "Roupie du Pakistan", "PKR", 0.00772232); //PKR. 0.00772232

  // Operators are added in the order they appear below, and the ArrayList keeps that order.
  List<Operator> operators = new ArrayList<Operator>();
  Operator mobilinkPakistan = new Operator("MOBILINK PAKISTAN", "30","logos/mobilink.png", "");

    List<Product> mobilinkPakistancards = new ArrayList<Product>();
   // The amount appears twice, once in the label text and once in the parsed number. Both must be
   // changed together, or the displayed card will disagree with its value. Here
   // Double.parseDouble("500") yields 500.0.
   Product productPM1 = new Product("500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("500"));
     mobilinkPakistancards.add(productPM1);
   Product productPM2 = new Product("1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("1000"));
     mobilinkPakistancards.add(productPM2);
   Product productPM3 = new Product("2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("2000"));
     mobilinkPakistancards.add(productPM3);
   Product productPM4 = new Product("3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("3000"));
     mobilinkPakistancards.add(productPM4);
   Product productPM5 = new Product("4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("4000"));
     mobilinkPakistancards.add(productPM5);
   Product productPM6 = new Product("5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("5000"));
     mobilinkPakistancards.add(productPM6);
    // Cards are attached only after all six products have been added to the list.
    mobilinkPakistan.setCards(mobilinkPakistancards);
  operators.add(mobilinkPakistan);

  // Same six amounts as Mobilink, from 500 to 5000, each built the same way.
  Operator telenorPakistan = new Operator("TELENOR PAKISTAN", "34", "logos/telenor.png", "");
   List<Product> telenorPakistancards = new ArrayList<Product>();
   Product productPT1 = new Product("500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("500"));
   telenorPakistancards.add(productPT1);
   Product productPT2 = new Product("1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("1000"));
   telenorPakistancards.add(productPT2);
   Product productPT3 = new Product("2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("2000"));
   telenorPakistancards.add(productPT3);
   Product productPT4 = new Product("3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("3000"));
   telenorPakistancards.add(productPT4);
   Product productPT5 = new Product("4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("4000"));
   telenorPakistancards.add(productPT5);
   Product productPT6 = new Product("5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("5000"));
   telenorPakistancards.add(productPT6);
   telenorPakistan.setCards(telenorPakistancards);
  operators.add(telenorPakistan);

  // Same six amounts as the other Pakistan operators.
  Operator ufonePakistan = new Operator("UFONE PAKISTAN", "33", "logos/ufone.png", "");
   List<Product> ufonePakistancards = new ArrayList<Product>();
   Product productPU1 = new Product("500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("500"));
   ufonePakistancards.add(productPU1);
   Product productPU2 = new Product("1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("1000"));
   ufonePakistancards.add(productPU2);
   Product productPU3 = new Product("2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("2000"));
   ufonePakistancards.add(productPU3);
   Product productPU4 = new Product("3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("3000"));
   ufonePakistancards.add(productPU4);
   Product productPU5 = new Product("4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("4000"));
   ufonePakistancards.add(productPU5);
   Product productPU6 = new Product("5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("5000"));
   ufonePakistancards.add(productPU6);
   ufonePakistan.setCards(ufonePakistancards);
  operators.add(ufonePakistan);

  // Same six amounts as the other Pakistan operators.
  Operator waridPakistan = new Operator("WARID PAKISTAN", "32", "logos/warid.png", "");
   List<Product> waridPakistancards = new ArrayList<Product>();
   Product productPW1 = new Product("500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("500"));
   waridPakistancards.add(productPW1);
   Product productPW2 = new Product("1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("1000"));
   waridPakistancards.add(productPW2);
   Product productPW3 = new Product("2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("2000"));
   waridPakistancards.add(productPW3);
   Product productPW4 = new Product("3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("3000"));
   waridPakistancards.add(productPW4);
   Product productPW5 = new Product("4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("4000"));
   waridPakistancards.add(productPW5);
   Product productPW6 = new Product("5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("5000"));
   waridPakistancards.add(productPW6);
   waridPakistan.setCards(waridPakistancards);
  operators.add(waridPakistan);

  // Same six amounts as the other Pakistan operators.
  Operator zongPakistan = new Operator("ZONG PAKISTAN", "31", "logos/zong.png", "");
   List<Product> zongPakistancards = new ArrayList<Product>();
   Product productPZ1 = new Product("500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "500 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("500"));
   zongPakistancards.add(productPZ1);
   Product productPZ2 = new Product("1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "1000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("1000"));
   zongPakistancards.add(productPZ2);
   Product productPZ3 = new Product("2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "2000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("2000"));
   zongPakistancards.add(productPZ3);
   Product productPZ4 = new Product("3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "3000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("3000"));
   zongPakistancards.add(productPZ4);
   Product productPZ5 = new Product("4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "4000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("4000"));
   zongPakistancards.add(productPZ5);
   Product productPZ6 = new Product("5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "5000 " + (pakistan.getCurrency().equals("") ? pakistan.getCurrency_code() : pakistan.getCurrency()), Double.parseDouble("5000"));
   zongPakistancards.add(productPZ6);
   zongPakistan.setCards(zongPakistancards);
  operators.add(zongPakistan);

  // The operators are set on the country before it is published to AppUtils.countries, so readers
  // of that list see it complete.
  pakistan.setOperators(operators);

  // The country is appended at the end, so Pakistan's position in AppUtils.countries depends on
  // call order.
  AppUtils.countries.add(pakistan);

 }
    /**
     * Appends Panama with two operators of two products each. As with Pakistan, repeated calls add
     * duplicate entries, and contex must be non-null.
     */
    public static void addPanamaCountry(Context contex) {
  Country panama = new Country("Panama", "+507", "flags/Panama.png", "Dollar des \u00e9tats-Unis", "USD", 0.791147); //USD. 0.791147

  List<Operator> operators = new ArrayList<Operator>();
  // Unlike the Pakistan operators, the second argument here is an empty string.
  Operator digicelPanama = new Operator("DIGICEL PANAMA", "", "logos/digitel.png", "");
    List<Product> digicelPanamacards = new ArrayList<Product>();
   // Digicel offers only 5 and 50. The label string and the parsed amount must match, giving 5.0
   // and 50.0.
   Product productDC1 = new Product("5 " + (panama.getCurrency().equals("") ? panama.getCurrency_code() : panama.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "5 " + (panama.getCurrency().equals("") ? panama.getCurrency_code() : panama.getCurrency()), Double.parseDouble("5"));
     digicelPanamacards.add(productDC1);
   Product productDC2 = new Product("50 " + (panama.getCurrency().equals("") ? panama.getCurrency_code() : panama.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "50 " + (panama.getCurrency().equals("") ? panama.getCurrency_code() : panama.getCurrency()), Double.parseDouble("50"));
     digicelPanamacards.add(productDC2);
    digicelPanama.setCards(digicelPanamacards);
  operators.add(digicelPanama);

  Operator movistarPanama = new Operator("MOVISTAR PANAMA", "", "logos/movistar.png", "");
   List<Product> movistarPanamacards = new ArrayList<Product>();
   // Movistar offers only 2 and 70. Each amount is written once in the labels and once in the
   // parsed value, which must agree.
   Product productMO1 = new Product("2 " + (panama.getCurrency().equals("") ? panama.getCurrency_code() : panama.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "2 " + (panama.getCurrency().equals("") ? panama.getCurrency_code() : panama.getCurrency()), Double.parseDouble("2"));
   movistarPanamacards.add(productMO1);
   Product productMO2 = new Product("70 " + (panama.getCurrency().equals("") ? panama.getCurrency_code() : panama.getCurrency()), contex.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + "70 " + (panama.getCurrency().equals("") ? panama.getCurrency_code() : panama.getCurrency()), Double.parseDouble("70"));
   movistarPanamacards.add(productMO2);
   movistarPanama.setCards(movistarPanamacards);
  operators.add(movistarPanama);

  // The operators are attached before the country is added to the shared list.
  panama.setOperators(operators);

  AppUtils.countries.add(panama);

 }

}
