/*
 * Shows refill requests as HTML-formatted tickets in a ListView, and opens NouvelleDemandeRecharge
 * from the send button. onCreate seeds items with nine fixed entries and gives that list to a
 * TicketAdapter. displayResponse rebuilds items from a JSON reply whose "data" array holds one
 * object per ticket, then calls notifyDataSetChanged. callback validates an ApiResponse and passes
 * its body to displayResponse.
 */
package com.solrato.digipos3.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.adapters.TicketAdapter;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemandeRecharge extends AppCompatActivity {
	private final String tag = DemandeRecharge.class.getSimpleName();
	private Button sendButton;
	private ListView listView;
	private ProgressBar progressBar = null;

	private Context context;
	/**
	 * Passed to TicketAdapter in onCreate. displayResponse clears and refills this same list and
	 * then notifies the adapter.
	 */
	private List<String> items = new ArrayList<String>();
	TicketAdapter adapter;

	static {
		JniCall.Load();
	}

	StringListCallback callback = new StringListCallback() {
		@SuppressLint("DefaultLocale")
		@Override
		public void onResult(final ApiResponse apiResponse, final List<String> object) {
			// A rejected response (null from validateResponse) returns without touching the list.
			if (WvHttpClient.validateResponse(context, tag, apiResponse) == null) {
				return;
			}
			final String response = apiResponse.getResponse();
			Log.e(tag, "REPONSE check refill : " + response);
			try {
				displayResponse(response);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Each object in "data" becomes one string of "key : value<br>" lines, in keys() order,
	 * skipping empty values and bolding the Etat line. For example, {"Etat":"ok","montant":"500"}
	 * gives "<b>Etat : ok</b><br>montant : 500<br>".
	 */
	public void displayResponse(String response) {
		try {
			// Cleared before parsing, so a reply replaces every earlier entry, including the ones
			// seeded in onCreate.
			items.clear();
			JSONObject js = new JSONObject(response);
			JSONArray array = js.getJSONArray("data");
			if(array.length() > 0) {
				for (int i=0; i<array.length(); i++) {
					JSONObject data = array.getJSONObject(i);
					String htmlResponse = "";
					for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
						String key = keys.next();
						String value = data.getString(key);
						if (TextUtils.isEmpty(value)) continue;
						if (key.equals("Etat")) {
							htmlResponse += "<b>" + key + " : " + value + "</b><br>";
						} else {
							htmlResponse += key + " : " + value + "<br>";
						}
					}
					// add the formatted ticket (html) to the list
					items.add(htmlResponse);
				}
				adapter.notifyDataSetChanged();
			} else {
				// An empty data array shows a single message row rather than an empty list.
				items.add("Aucune donnée trouvée");
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			// A missing "data" key or invalid JSON ends here, and the raw response is written to
			// the file log with the error.
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();
			FileLogger.appendLogWithError(tag, "checkaccount response:/" + response, e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demande_recharge);
		
		listView = (ListView) findViewById(R.id.listview);
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		// Hidden at start, and nothing in this class shows it again.
		progressBar.setVisibility(View.GONE);

		context = this;
		sendButton = (Button) findViewById(R.id.btn_valider);

		getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);

		// The list starts with nine identical HTML entries, which displayResponse clears when it
		// runs.
		items.add("login : cptestcpt1<br>\r\n" +
				"montant : 1000 fcfa<br>\r\n" +
				"mode : mode de recharge<br>\r\n" +
				"date : 09-02-2022 14:41:26");
        
        items.add("login : cptestcpt1<br>\r\n" +
				"montant : 1000 fcfa<br>\r\n" +
				"mode : mode de recharge<br>\r\n" +
				"date : 09-02-2022 14:41:26");
        
        items.add("login : cptestcpt1<br>\r\n" +
				"montant : 1000 fcfa<br>\r\n" +
				"mode : mode de recharge<br>\r\n" +
				"date : 09-02-2022 14:41:26");
        
        items.add("login : cptestcpt1<br>\r\n" +
				"montant : 1000 fcfa<br>\r\n" +
				"mode : mode de recharge<br>\r\n" +
				"date : 09-02-2022 14:41:26");
        
        items.add("login : cptestcpt1<br>\r\n" +
				"montant : 1000 fcfa<br>\r\n" +
				"mode : mode de recharge<br>\r\n" +
				"date : 09-02-2022 14:41:26");
        
        items.add("login : cptestcpt1<br>\r\n" +
				"montant : 1000 fcfa<br>\r\n" +
				"mode : mode de recharge<br>\r\n" +
				"date : 09-02-2022 14:41:26");
        
        items.add("login : cptestcpt1<br>\r\n" +
				"montant : 1000 fcfa<br>\r\n" +
				"mode : mode de recharge<br>\r\n" +
				"date : 09-02-2022 14:41:26");
        
        items.add("login : cptestcpt1<br>\r\n" +
				"montant : 1000 fcfa<br>\r\n" +
				"mode : mode de recharge<br>\r\n" +
				"date : 09-02-2022 14:41:26");
        
        items.add("login : cptestcpt1<br>\r\n" +
				"montant : 1000 fcfa<br>\r\n" +
				"mode : mode de recharge<br>\r\n" +
				"date : 09-02-2022 14:41:26");
        
		try {
			// If this throws, listView has no adapter and adapter stays null.
			adapter = new TicketAdapter(getLayoutInflater(), items, context);
			listView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), NouvelleDemandeRecharge.class));
            }
        });
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
