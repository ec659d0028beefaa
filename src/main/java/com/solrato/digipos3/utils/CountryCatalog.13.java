package com.solrato.digipos3.utils;

import android.content.Context;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;

import java.util.ArrayList;
import java.util.List;

// Each method builds one country, with its mobile operators and their recharge products,
// and then registers the country in the shared country list.
public final class CountryCatalog {

    /**
     * Builds Sri Lanka with six operators and registers it. ctx must be non-null, because it is
     * used to load the product image for every card.
     */
    public static void addSriLankaCountry(Context ctx) {
        // The last argument is passed on as given; its meaning is defined by Country.
        Country sri_lanka = new Country("Sri_Lanka", "+94", "flags/Sri_Lanka.png", "Roupie de Sri Lanka", "LKR", 0.00605804);
        List<Operator> operators = new ArrayList<Operator>();

        // The second argument holds space-separated codes. The Dialog operator below lists two
        // ("76 77"), and Suntel's is empty.
        Operator airtel_sri_lanka = new Operator("AIRTEL SRI_LANKA", "75", "logos/airtel.png", "");
        List<Product> products = new ArrayList<Product>();
        {
            // The label shows the currency name, and falls back to the currency code only when the
            // name is the empty string. For Sri Lanka the name is set, so this yields "300 Roupie
            // de Sri Lanka". Every block in this file follows the same rule.
            String label = "300" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            // The amount is parsed from the same literal that starts the label, so the label and
            // the value agree, e.g. "300" gives 300.0. If the two literals are ever edited apart,
            // the card will show one amount and carry another. A literal that is not a number
            // makes parseDouble throw NumberFormatException, and the country will then not be
            // registered.
            products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("300")));
        }
        {
            String label = "400" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("400")));
        }
        {
            String label = "500" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("500")));
        }
        {
            String label = "1000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("1000")));
        }
        {
            String label = "2000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("2000")));
        }
        // The cards are attached only after the list is fully built, and their order is the
        // insertion order shown here.
        airtel_sri_lanka.setCards(products);
        // Operators stay in the order they are added here.
        operators.add(airtel_sri_lanka);

        // Dialog has no 300 card, unlike Airtel. Each operator has its own card set, so the
        // amounts cannot be shared between operators.
        Operator dialog_sri_lanka = new Operator("DIALOG SRI_LANKA", "76 77", "logos/dialog.png", "");
        List<Product> products2 = new ArrayList<Product>();
        {
            String label = "400" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products2.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("400")));
        }
        {
            String label = "500" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products2.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("500")));
        }
        {
            String label = "1000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products2.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("1000")));
        }
        {
            String label = "2000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products2.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("2000")));
        }
        dialog_sri_lanka.setCards(products2);
        operators.add(dialog_sri_lanka);

        // Etisalat offers the same amounts as Dialog, but from a separate list, so changing one
        // list does not affect the other.
        Operator etisalat_sri_lanka = new Operator("ETISALAT SRI_LANKA", "72", "logos/etisalat.png", "");
        List<Product> products3 = new ArrayList<Product>();
        {
            String label = "400" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products3.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("400")));
        }
        {
            String label = "500" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products3.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("500")));
        }
        {
            String label = "1000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products3.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("1000")));
        }
        {
            String label = "2000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products3.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("2000")));
        }
        etisalat_sri_lanka.setCards(products3);
        operators.add(etisalat_sri_lanka);

        // Hutchinson offers the full range from 300 to 2000, like Airtel.
        Operator hutchinson_sri_lanka = new Operator("HUTCHINSON SRI_LANKA", "78", "logos/hutchinson.png", "");
        List<Product> products4 = new ArrayList<Product>();
        {
            String label = "300" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products4.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("300")));
        }
        {
            String label = "400" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products4.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("400")));
        }
        {
            String label = "500" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products4.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("500")));
        }
        {
            String label = "1000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products4.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("1000")));
        }
        {
            String label = "2000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products4.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("2000")));
        }
        hutchinson_sri_lanka.setCards(products4);
        operators.add(hutchinson_sri_lanka);

        // Mobitel skips the 400 card.
        Operator mobitel_sri_lanka = new Operator("MOBITEL SRI_LANKA", "71", "logos/mobitel.png", "");
        List<Product> products5 = new ArrayList<Product>();
        {
            String label = "300" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products5.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("300")));
        }
        {
            String label = "500" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products5.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("500")));
        }
        {
            String label = "1000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products5.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("1000")));
        }
        {
            String label = "2000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products5.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("2000")));
        }
        mobitel_sri_lanka.setCards(products5);
        operators.add(mobitel_sri_lanka);

        // The code string is empty for Suntel, so anything that matches on these codes will find
        // nothing for this operator.
        Operator suntel_sri_lanka = new Operator("SUNTEL SRI_LANKA", "", "logos/suntel.png", "");
        List<Product> products6 = new ArrayList<Product>();
        {
            String label = "400" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products6.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("400")));
        }
        {
            String label = "500" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products6.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("500")));
        }
        {
            String label = "1000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products6.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("1000")));
        }
        {
            String label = "2000" + " " + (sri_lanka.getCurrency().equals("") ? sri_lanka.getCurrency_code() : sri_lanka.getCurrency());
            products6.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("2000")));
        }
        suntel_sri_lanka.setCards(products6);
        operators.add(suntel_sri_lanka);


        // Operators are attached to the country before it is registered in the shared list.
        sri_lanka.setOperators(operators);
        // This appends without checking for an existing entry, so calling this method twice lists
        // Sri Lanka twice. Callers must invoke it only once per registry fill. The country is
        // added only after its operators are attached, so it is already complete when it becomes
        // visible in the list.
        CountryRegistry.countries.add(sri_lanka);

    }
    /**
     * Builds Sudan with a single operator and three cards, then registers it. The same once-only
     * rule as for Sri Lanka applies.
     */
    public static void addSudanCountry(Context ctx) {
		Country sudan = new Country("Sudan", "+249", "flags/Sudan.png", "Livre soudanaise", "SDG", 0.138170);
		List<Operator> operators = new ArrayList<Operator>();

		Operator zain_sudan = new Operator("ZAIN SUDAN", "96", "logos/zain.png", "");
		List<Product> products = new ArrayList<Product>();
		{
			// The currency name "Livre soudanaise" is non-empty, so the label reads "20 Livre
			// soudanaise".
			String label = "20" + " " + (sudan.getCurrency().equals("") ? sudan.getCurrency_code() : sudan.getCurrency());
			// The value 20.0 comes from the same "20" literal that starts the label.
			products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("20")));
		}
		{
			String label = "50" + " " + (sudan.getCurrency().equals("") ? sudan.getCurrency_code() : sudan.getCurrency());
			products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("50")));
		}
		{
			String label = "100" + " " + (sudan.getCurrency().equals("") ? sudan.getCurrency_code() : sudan.getCurrency());
			products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("100")));
		}
		zain_sudan.setCards(products);
		operators.add(zain_sudan);


		sudan.setOperators(operators);
		// This appends unconditionally, so a repeated call duplicates Sudan in the registry.
		CountryRegistry.countries.add(sudan);

	}
    /**
     * Builds Syria with a single operator and five cards, then registers it. ctx must be non-null.
     */
    public static void addSyriaCountry(Context ctx) {
		Country syria = new Country("Syria", "+963", "flags/Syria.png", "Livre syrienne", "SYP", 0.00489096);
		List<Operator> operators = new ArrayList<Operator>();

		// A long space-separated list of codes. Entries are separated by single spaces, so keep
		// that format when adding or removing one.
		Operator mtn_syria = new Operator("MTN SYRIA", "940 941 942 943 944 945 946 947 948 949 950 952 954 955 956 957 962 964 966 967 968 969", "logos/mtn.png", "");
		List<Product> products = new ArrayList<Product>();
		{
			// This gives "450 Livre syrienne", because the currency name is non-empty.
			String label = "450" + " " + (syria.getCurrency().equals("") ? syria.getCurrency_code() : syria.getCurrency());
			// The value 450.0 is parsed from the same literal used in the label, so the two must
			// change together.
			products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("450")));
		}
		{
			String label = "750" + " " + (syria.getCurrency().equals("") ? syria.getCurrency_code() : syria.getCurrency());
			products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("750")));
		}
		{
			String label = "900" + " " + (syria.getCurrency().equals("") ? syria.getCurrency_code() : syria.getCurrency());
			products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("900")));
		}
		{
			String label = "1500" + " " + (syria.getCurrency().equals("") ? syria.getCurrency_code() : syria.getCurrency());
			products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("1500")));
		}
		{
			String label = "1950" + " " + (syria.getCurrency().equals("") ? syria.getCurrency_code() : syria.getCurrency());
			products.add(new Product(label, ctx.getResources().getDrawable(R.drawable.pimage), "Carte de Recharge de " + label, Double.parseDouble("1950")));
		}
		mtn_syria.setCards(products);
		operators.add(mtn_syria);


		syria.setOperators(operators);
		// This appends unconditionally, so call it once per fill to avoid a duplicate Syria entry.
		CountryRegistry.countries.add(syria);

	}

}
