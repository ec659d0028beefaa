/*
 * Shows the classes of the school stored in AppUtils.establishment and opens the fee screen for
 * the class chosen. onCreate shows the school's name and calls loadClasses with its id. The reply
 * arrives in responseCallback and goes to parseClasses, which fills lesClasses and sets a new
 * NiveauAdapter. pay stores the chosen class in the static AppUtils.level before starting
 * FraisScolaire, so that screen reads both values set across these screens.
 */
package com.solrato.digipos3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.digipos3.activity.FraisScolaire;
import com.solrato.digipos3.adapters.NiveauAdapter;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.Niveau;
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

public class SelectClass extends AppCompatActivity{

	private ListView listView;
	private Context context;
	private final String logTag = SelectClass.class.getSimpleName();
	static {
		JniCall.Load();
	}
	/**
	 * Read by index in pay, so its order must match the adapter's rows.
	 */
	List<Niveau> lesClasses = new ArrayList<Niveau>();
	private NiveauAdapter classAdapter;
	private TextView tvEtablissement;
	private ProgressBar progressBar = null;

	StringListCallback responseCallback = new StringListCallback() {

		@SuppressLint("DefaultLocale")
		@Override
		public void onResult(ApiResponse response, List<String> extras) {
			// A null result from checkResponse stops handling with no message from this class.
			if (WvHttpClient.checkResponse(context, logTag, response) == null) {
				return;
			} else {
				String ch = response.getResponse().trim();

				Log.e(logTag, "REPONSE liste classe : " + ch);

				try 
				{
					parseClasses(ch);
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
	 * Uses the "classe_names" descriptor: split[0] is appended to the server address for index 4,
	 * and split[1] precedes the school id.
	 */
	private void loadClasses(String id) {
		String sCall = JniCall.getCall("classe_names");
		String[] split = sCall.split(";");
		String url = JniCall.getServerIp(4) + split[0];
		
		try 
		{
			new HttpRequestTask(this, progressBar,responseCallback, 0,Arrays.asList(""), WvHttpClient.Method.JSON).execute(url, split[1],id);
		} 
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this,  "erreur service", Toast.LENGTH_LONG).show();
		}
	}
	
	

	/**
	 * Status "0" with a "classes" array lists each class by class_id and class_name, matched
	 * without regard to case. Status "1" with "classes" shows one placeholder row named "0###".
	 * Any other status sets no adapter at all.
	 */
	public void parseClasses(String res) {
		try {
			// Cleared first so that results from an earlier load never stay mixed in.
			lesClasses.clear();

			JSONObject jObject = new JSONObject(res);
			if (jObject.has("status")) {
				String status = jObject.getString("status");
				if (status.equalsIgnoreCase("0")) 
				{
					if (jObject.has("classes")) 
					{
						JSONArray jClasses = jObject.getJSONArray("classes");

						for (int j = 0; j < jClasses.length(); j++) {
							JSONObject lesNiveaux = jClasses.getJSONObject(j);

							Iterator<String> iterator = lesNiveaux.keys();
							Niveau niveau = new Niveau();

							while (iterator.hasNext()) {
								String clee = iterator.next();
								String val = lesNiveaux.getString(clee);
								if (clee.equalsIgnoreCase("class_id")) {
									niveau.setId(val);
								} else if (clee.equalsIgnoreCase("class_name")) {
									niveau.setNom(val);
								}

							}
							lesClasses.add(niveau);

						}
						

						
						// The list view has no adapter until this point, so nothing shows before a
						// reply is parsed.
						this.classAdapter = new NiveauAdapter(lesClasses, this.getLayoutInflater(),context);
				        listView.setAdapter(this.classAdapter);
				        this.classAdapter.notifyDataSetChanged();

					}
				} 
				else if (status.equalsIgnoreCase("1")) 
				{
					if (jObject.has("classes")) 
					{
						Niveau ko = new Niveau();
						ko.setNom("0###");
						lesClasses.add(ko);
						this.classAdapter = new NiveauAdapter(lesClasses, this.getLayoutInflater(),context);
				        listView.setAdapter(this.classAdapter);
						this.classAdapter.notifyDataSetChanged();
					}
				}

			}
			

		} 
		catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Echec, Réessayez", Toast.LENGTH_LONG).show();
		}
		

		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_class);

		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		listView = (ListView)findViewById(R.id.listview);
		tvEtablissement = (TextView)findViewById(R.id.txtv_sous_titre);

		context = this;
	
		// AppUtils.establishment must be set before this screen starts. If it is null, onCreate
		// throws here.
		tvEtablissement.setText(AppUtils.establishment.getNom());
		
    	try{
    		loadClasses(AppUtils.establishment.getId());
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
		
		
	}


	public void pay(View v)
	{
		// The tag must parse as an index inside lesClasses, or Integer.parseInt or List.get
		// throws.
		int i = Integer.parseInt(((Button) v).getTag().toString());

		AppUtils.level = this.lesClasses.get(i);
		Intent intent = new Intent(getApplicationContext(), FraisScolaire.class);
		startActivity(intent);
	}


}
