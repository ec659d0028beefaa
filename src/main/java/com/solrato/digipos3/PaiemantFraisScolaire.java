/*
 * Searches schools by name and lists the results, then opens the class screen for the school the
 * user picks. The search button checks that the text is not empty and calls searchSchools. The
 * reply comes back in responseCallback and goes to parseSchools, which fills lesEtablissements and
 * shows it through a SchoolAdapter. pay uses a row button's tag as an index into the same list and
 * stores that school in the static AppUtils.establishment before starting SelectClass. The adapter
 * and the list must stay in step, because row indexes are used as list positions.
 */
package com.solrato.digipos3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.digipos3.adapters.SchoolAdapter;
import com.solrato.digipos3.callbacks.EmptyCallback;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.Etablissement;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as a listener on every SchoolAdapter it creates.
 */
public class PaiemantFraisScolaire extends AppCompatActivity implements  EmptyCallback {

	private ListView listView;
	private Context context;
	private EditText searchBar;
	private ImageButton btnSearch;
	private final String logTag = PaiemantFraisScolaire.class.getSimpleName();
	static {
		// Runs once at class initialization, before searchSchools can use JniCall.
		JniCall.Load();
	}
	/**
	 * Passed to each SchoolAdapter, and read by index in pay, so its order must match the rows
	 * shown.
	 */
	List<Etablissement> lesEtablissements = new ArrayList<Etablissement>();
	private SchoolAdapter schoolAdapter;
	private ProgressBar progressBar = null;

	StringListCallback responseCallback = new StringListCallback() {

		@SuppressLint("DefaultLocale")
		@Override
		public void onResult(ApiResponse response, List<String> extras) {
			// A null result from checkResponse ends handling with no message from this class.
			if (WvHttpClient.checkResponse(context, logTag, response) == null) {
				return;
			} else {
				String ch = response.getResponse().trim();

				Log.e(logTag, "REPONSE liste établissement : " + ch);

				try 
				{
					// parseSchools catches its own JSONException, so this catch only covers other
					// exceptions from it.
					parseSchools(ch);
				} 
				
				catch (Exception e) 
				{
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Echec, Réessayez", Toast.LENGTH_LONG).show();
				}
			}
		}
	};
	/**
	 * Uses the "school_name" descriptor: split[0] is the path appended to the server address for
	 * index 4, and split[1] precedes the search text. A descriptor without a ';' throws
	 * ArrayIndexOutOfBoundsException before the try block.
	 */
	private void searchSchools(String recherche) {
		String sCall = JniCall.getCall("school_name");
		String[] split = sCall.split(";");
		String url = JniCall.getServerIp(4) + split[0];
		
		try 
		{
			new HttpRequestTask(this, progressBar,responseCallback, 0,Arrays.asList(""), WvHttpClient.Method.JSON).execute(url, split[1],recherche);
		} 
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this,  "erreur service", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Status "0" with a "schools" array lists each school, while status "1" with "schools" shows
	 * one placeholder row. Any other status, or a missing key, leaves the list empty on screen.
	 */
	public void parseSchools(String res) {
		try {
			lesEtablissements.clear();
			// Notifying right after clearing removes the old results from view even when the reply
			// that follows cannot be parsed.
			this.schoolAdapter.notifyDataSetChanged();

			JSONObject jObject = new JSONObject(res);
			if (jObject.has("status")) {
				String status = jObject.getString("status");
				if (status.equalsIgnoreCase("0")) 
				{
					if (jObject.has("schools")) 
					{
						JSONArray jSchools = jObject.getJSONArray("schools");

						for (int j = 0; j < jSchools.length(); j++) {
							JSONObject lesEtablissement = jSchools.getJSONObject(j);

							Iterator<String> iterator = lesEtablissement.keys();
							Etablissement etablissement = new Etablissement();

							while (iterator.hasNext()) {
								String clee = iterator.next();
								String val = lesEtablissement.getString(clee);
								// Keys are matched without regard to case, and unknown keys are
								// skipped.
								if (clee.equalsIgnoreCase("school_code")) {
									etablissement.setId(val);
								} else if (clee.equalsIgnoreCase("school_name")) {
									etablissement.setNom(val);
								} else if (clee.equalsIgnoreCase("region_name")) {
									etablissement.setRegion(val);
								} else if (clee.equalsIgnoreCase("division")) {
									etablissement.setDepartement(val);
								} else if (clee.equalsIgnoreCase("subdivision")) {
									etablissement.setLocalite(val);
								}

							}
							lesEtablissements.add(etablissement);

						}
						

						
						// Each successful search builds a new adapter and registers this activity
						// on it again.
						this.schoolAdapter = new SchoolAdapter(lesEtablissements, this.getLayoutInflater(),context);
				        listView.setAdapter(this.schoolAdapter);
				        this.schoolAdapter.notifyDataSetChanged();
				        this.schoolAdapter.addListener(this);
				        hideKeyboard();

					}
				} 
				else if (status.equalsIgnoreCase("1")) 
				{
					if (jObject.has("schools")) 
					{
						jObject.getString("schools");
						Etablissement ko = new Etablissement();
						// The placeholder's name is the literal "0###". It goes into the adapter
						// that is already set, so the adapter built in onCreate must exist.
						ko.setNom("0###");
						lesEtablissements.add(ko);
						 this.schoolAdapter.notifyDataSetChanged();
						hideKeyboard();
					}
				}

			}
			

		} 
		catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Echec, Réessayez", Toast.LENGTH_LONG).show();
		}
		

		
	}
	/**
	 * Calls toggleSoftInput twice in a row, and each call flips the soft keyboard's visibility.
	 */
	public void hideKeyboard() {
		  InputMethodManager inputManager = (InputMethodManager)
		                                        getSystemService(Context.INPUT_METHOD_SERVICE); 
		  inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		  inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paiemant_frais_scolaire);

		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		listView = (ListView)findViewById(R.id.listview);
		searchBar = (EditText)findViewById(R.id.ctrl_research);
		btnSearch = (ImageButton)findViewById(R.id.search);

		context = this;
	
    	try{
        	// Sets up an adapter at start, so parseSchools can notify it before any search has
        	// built one. A failure here is only logged.
        	this.schoolAdapter = new SchoolAdapter(lesEtablissements, this.getLayoutInflater(),context);
        	listView.setAdapter(this.schoolAdapter);
        	this.schoolAdapter.notifyDataSetChanged();
        	this.schoolAdapter.addListener(this);
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
		
		btnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty field only sets an error; otherwise the trimmed text is sent.
				if(searchBar.getText().toString().equalsIgnoreCase("") || searchBar.getText() == null)
				{
					searchBar.setError("Entrer une valeur");
				}else {
					String recherche = searchBar.getText().toString().trim();
					searchSchools(recherche);
				}
				
			}
		});

	}


	@Override
	protected void onResume() {
		super.onResume();



	}

	/**
	 * The button's tag must be a decimal integer inside the list's range. Otherwise
	 * Integer.parseInt or List.get throws.
	 */
	public void pay(View v)
	{
		int i = Integer.parseInt(((Button) v).getTag().toString());
		AppUtils.establishment = this.lesEtablissements.get(i);
		Intent classe = new Intent(getApplicationContext(), SelectClass.class);
		startActivity(classe);
	}

	public void selection(View v) {
		// The clicked view must be a RelativeLayout that contains txtv_nom, or the cast or getText
		// fails.
		RelativeLayout laLigne = (RelativeLayout)v;
		TextView nom = (TextView)laLigne.findViewById(R.id.txtv_nom);

		String sNom = nom.getText().toString();
		Toast.makeText(context, sNom, Toast.LENGTH_SHORT).show();
		
	}


}
