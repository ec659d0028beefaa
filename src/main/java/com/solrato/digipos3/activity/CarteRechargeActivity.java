/*
 * Lets the user choose a country from the shared AppUtils.countries list, then shows that
 * country's operators and flag. Tapping an operator opens CatalogActivity with the operator's
 * details. The spinner preselects the name saved under "country_achat", or "Cameroon" when none is
 * saved. The checkbox writes that preference, using "#ras#" for no choice. The constructor's
 * callback parses a '$'-separated country and operator reply into AppUtils.countries.
 */
package com.solrato.digipos3.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.adapters.OperatorAdapter;
import com.solrato.digipos3.callbacks.SimpleCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.model.Product;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.WvHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class CarteRechargeActivity extends BaseActivity {

	Spinner countrySpinner;
	ImageView flagImage;
	CheckBox checkBox;
	private ListView operatorList;
	private OperatorAdapter operatorAdapter;
	private Context context;
	private final String tag = CarteRechargeActivity.class.getSimpleName();

	/**
	 * Set by the spinner listener and read by the operator click; it stays null until a selection
	 * is delivered.
	 */
	Country selectedCountry = null;

	static {
		JniCall.Load();
	}


	public CarteRechargeActivity() {

		// The countries callback is built here but never kept or used
		new SimpleCallback() {

			@Override
			public void onResult(ApiResponse aResponse) {

				if(WvHttpClient.checkResponse(context, tag, aResponse) == null){

					return;
				}

				String response = aResponse.getResponse();

				Log.e(tag, "REPONSE pays : "+response);

				try {

					/* Parsing the Server response */
					StringTokenizer sv = new StringTokenizer(response, "$");
					// The first '$' token is the status. Each later token has the form "country
					// fields:operators".
					String res = sv.nextToken();

					if (res.equalsIgnoreCase("ok")) 
					{
						// Replaces the shared list instead of appending, so the parsed reply is
						// the whole country set.
						AppUtils.countries = new ArrayList<Country>();

						while (sv.hasMoreTokens()){
							
							String data = sv.nextToken();
							String [] parts = data.split(":");
							String [] informations = parts[0].split(";");

							// Six ';' country fields; the sixth must parse as a double.
							Country c = new Country(informations[0], informations[1], informations[2], informations[3], informations[4], Double.parseDouble(informations [5]));

							//Retrieve operators
							List<Operator> operators = new ArrayList<Operator>();
							// Operators are separated by '#', each with five ';' fields. For
							// example "1;Foo,Bar;c;f.png;500,1000" gives the name "Foo Bar" and
							// two cards valued 500.0 and 1000.0.
							StringTokenizer params = new StringTokenizer(parts[1], "#");

							while (params.hasMoreTokens())
							{
								String [] part = params.nextToken().split(";");
								String operator_id = part[0];
								String operator_name = (part[1].replace(",", " "));
								String operator_code = part[2];
								String operator_logo = part[3];
								String []operator_cards = part[4].split(",");

								Operator operator = new Operator(operator_id, operator_name, operator_code, operator_logo);
								List<Product> cards = new ArrayList<Product>();

								for (int i = 0; i < operator_cards.length; i++)
								{
									String card = operator_cards [i];
									String productLabel ="";

									// An empty currency falls back to the currency code, so card
									// 500 becomes "500 " plus the code.
									if(c.getCurrency().equals(""))
										productLabel = card + " " + c.getCurrency_code();
									else
										productLabel = card + " " + c.getCurrency();

									cards.add(new Product(productLabel, getString(R.string.tv_CarteRecharge_producttitle)+ " " + productLabel, Double.parseDouble(card)));
								}
								operator.setCards(cards);
								operators.add(operator);
							}
							c.setOperators(operators);
							AppUtils.countries.add(c);						
						}
						populateCountrySpinner();

					} else if (res.equalsIgnoreCase("FAILED")){

						// If FAILED has no second token, nextToken throws and the catch below
						// reports it.
						Toast.makeText(CarteRechargeActivity.this, "FAILED "+sv.nextToken(), Toast.LENGTH_LONG).show();

					}else {

						Toast.makeText(CarteRechargeActivity.this, getString(R.string.msg_erroroccured), Toast.LENGTH_LONG).show(); 
					}                         
				} catch (Exception e) {

					e.printStackTrace();
					App.reportError(context, tag, aResponse.toString(), e);
				}
			}
		};
	}

	/**
	 * Builds the name list in AppUtils.countries order, so a spinner index equals a list index,
	 * which onItemSelected relies on. Any exception is only printed.
	 */
	private void populateCountrySpinner() {

		try {
			List<String> list = new ArrayList<String>();

			for(int i = 0; i < AppUtils.countries.size(); i++){

				list.add(AppUtils.countries.get(i).getName());
			}

			// Creating adapter for spinner
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CarteRechargeActivity.this, android.R.layout.simple_spinner_item, list);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			countrySpinner.setAdapter(dataAdapter);

			//Select the saved country, or Cameroon when none is saved.
			SharedPreferences prefs         = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
			String country_name_shared_pref = prefs.getString("country_achat", null);
			if(country_name_shared_pref != null){

				// "#ras#" is the marker the unchecked box stores; it leaves the spinner's default
				// selection as it is.
				if(!country_name_shared_pref.equals("#ras#")){

					countrySpinner.setSelection(dataAdapter.getPosition(country_name_shared_pref));

				}//else we dont set any country.

			}else{
				//default country to be selected is then ==> Cameroon
				int position = dataAdapter.getPosition("Cameroon");
				countrySpinner.setSelection(position);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.achat_carte);

		flagImage 		 = (ImageView) findViewById(R.id.img_country);
		countrySpinner   = (Spinner)   findViewById(R.id.sp_country);
		checkBox         = (CheckBox)  findViewById(R.id.chkBox);
		operatorList     = (ListView)  findViewById(R.id.ListView);

		context  = this;

		operatorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				Operator operator = (Operator) operatorAdapter.getItem(position);
				Intent intent              = new Intent(CarteRechargeActivity.this, CatalogActivity.class);
				intent.putExtra("country", selectedCountry.getName());
				intent.putExtra("operator", operator.getName());
				intent.putExtra("idoperator",operator.getIdoperateur());
				intent.putExtra("img_operarator",operator.getFilepath());
				// "nomOp" carries the same operator name as "operator".
				intent.putExtra("nomOp", operator.getName());
				startActivity(intent);
			}
		});

		// When the shared list is empty, AppUtils.runMigrations runs before the spinner is built
		// from it.
		if(AppUtils.countries.size() <= 0)
			AppUtils.runMigrations(getApplicationContext());

		populateCountrySpinner();

		// Spinner click listener
		countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {

				try {

					//Do not do anything until the user has really selected a country
					if(AppUtils.countries.size() != 0){

						selectedCountry = AppUtils.countries.get(index);
						// The operators are copied into a new list, which the new adapter
						// receives.
						List<Operator> operators = new ArrayList<Operator>();

						for (Operator operator:selectedCountry.getOperators())
						{
							operators.add(operator);
						}

						operatorAdapter = new OperatorAdapter(operators, getLayoutInflater(), getApplicationContext());
						operatorList.setAdapter(operatorAdapter);

						//display the flag corresponding to the selected country
						Drawable d =  Drawable.createFromStream(getApplication().getAssets().open(selectedCountry.getFilepath()), null);
						flagImage.setImageDrawable(d);
					}

				}catch (IOException e) {

					//We can not find the flag image in the assets folder => use a default flag.
					flagImage.setImageResource(R.drawable.defaultflag);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		//Check box
		final SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
		checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				SharedPreferences.Editor editor;

				// Checked saves the currently shown country name; unchecked saves "#ras#". commit
				// writes the value before returning.
				if(checkBox.isChecked()){

					String country_select = String.valueOf(countrySpinner.getSelectedItem());					
					editor = prefs.edit().putString("country_achat", country_select);

				}else
					editor = prefs.edit().putString("country_achat", "#ras#");

				editor.commit();
			}
		});
	}

	@Override
	protected void onResume() {

		super.onResume();
	}
}
