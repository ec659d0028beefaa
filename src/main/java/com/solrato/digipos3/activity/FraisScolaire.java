/*
 * Shows the fee list for the school and class held in AppUtils.establishment and AppUtils.level,
 * and starts payment for the fee the user picks. onCreate fills the header labels and calls
 * requestFees, which builds the request from strings returned by JniCall and runs it through
 * HttpRequestTask. The reply reaches responseCallback, which hands the body to parseFees.
 * parseFees refills the fees list and binds a new FeeAdapter to the list view. pay reads a row
 * index from the clicked button, stores that fee in AppUtils.fees and opens SelectStudent.
 */
package com.solrato.digipos3.activity;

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

import com.solrato.digipos3.R;
import com.solrato.digipos3.adapters.FeeAdapter;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.Frais;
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

public class FraisScolaire extends AppCompatActivity {
	private TextView txtv_sous_titre, txtv_classe;
	private ListView listView;
	List<Frais> fees = new ArrayList<>();
	private Context context;
	private final String tag = FraisScolaire.class.getSimpleName();
	private FeeAdapter adapter;
	private ProgressBar progressBar = null;

	static {
		// The native library loads when the class loads, before requestFees calls JniCall.getCall
		// and getServerIp.
		JniCall.Load();
	}


	StringListCallback responseCallback = new StringListCallback() {
		@SuppressLint("DefaultLocale")
		@Override
		public void onResult(ApiResponse response, List<String> data) {
			// When checkResponse returns null, the reply is not parsed and the list is left as it
			// is.
			if (WvHttpClient.checkResponse(context, tag, response) == null)
				return;
			String body = response.getResponse().trim();
			Log.e(tag, "REPONSE  : " + body);
			try {
				// Any exception from parsing is caught here as well, so a bad body shows a retry
				// message instead of ending the callback abruptly.
				parseFees(body);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Echec, Réessayez", Toast.LENGTH_LONG).show();
			}
		}
	};

	private void requestFees(String cid, String rcode) {
		// The native string must split on ';' into at least three parts. Part 0 is the path added
		// to server address 4, and parts 1 and 2 go into the request arguments ahead of cid and
		// rcode. With fewer parts this line throws outside the try, and the exception reaches the
		// catch in onCreate.
		String splits[] = JniCall.getCall("fees_to").split(";");
		String url = JniCall.getServerIp(4) + splits[0];
		try {
			new HttpRequestTask(this, progressBar, responseCallback, 0, Arrays.asList(new String[]{""}), WvHttpClient.Method.JSON).execute(new String[]{url, splits[1], cid, splits[2], rcode});
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(FraisScolaire.this, "erreur service", Toast.LENGTH_LONG).show();
		}

	}


	public void parseFees(String json) {
		try {
			// The list is cleared first, so a reply whose status is neither 0 nor 1, or that has
			// no status, leaves it empty.
			fees.clear();
			JSONObject rootJsonObject = new JSONObject(json);
			if (rootJsonObject.has("status")) {
				String status = rootJsonObject.getString("status");
				if (status.equalsIgnoreCase("0")) {
					if (!rootJsonObject.has("fees"))
						return;

					JSONArray feesJArray = rootJsonObject.getJSONArray("fees");


					for (int i = 0; i < feesJArray.length(); i++) {
						JSONObject jo = feesJArray.getJSONObject(i);
						// Keys are matched ignoring case, and unknown keys are skipped. An object
						// with none of the four keys still adds an empty Frais.
						Iterator<String> keys = jo.keys();
						Frais frais = new Frais();
						while (keys.hasNext()) {
							String key = keys.next();
							String value = jo.getString(key);
							if (key.equalsIgnoreCase("fee_id")) {
								frais.setId(value);
							} else if (key.equalsIgnoreCase("fee_name")) {
								frais.setNom(value);
							} else if (key.equalsIgnoreCase("fee_amount")) {
								frais.setMontant(value);
							} else if (key.equalsIgnoreCase("servicefee")) {
								frais.setService(value);
							}
						}
						fees.add(frais);
					}
					// A new adapter is built on each successful parse and given the same fees
					// list, which is then handed to the list view.
					adapter = new FeeAdapter(fees, getLayoutInflater(), context);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					return;
				}

				if (status.equalsIgnoreCase("1")) {
					if (!rootJsonObject.has("fees"))
						return;
					// Status 1 with a fees key yields one entry whose name is a fixed marker
					// string, in place of fee rows.
					Frais frais = new Frais();
					frais.setNom("0###");
					fees.add(frais);
					adapter = new FeeAdapter(fees, getLayoutInflater(), context);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					return;
				}

				return;
			} else
				return;

		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Echec, Réessayez", Toast.LENGTH_LONG).show();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frais_scolaire);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		listView = (ListView) findViewById(R.id.listview);
		txtv_sous_titre = (TextView) findViewById(R.id.txtv_sous_titre);
		txtv_classe = (TextView) findViewById(R.id.txtv_classe);
		context = this;
		txtv_sous_titre.setText(AppUtils.establishment.getNom());
		txtv_classe.setText(getString(R.string.classe) + AppUtils.level.getNom());
		try {
			// Both AppUtils.establishment and AppUtils.level must be set before this screen opens.
			// Their ids are the values sent with the request.
			requestFees(AppUtils.establishment.getId(), AppUtils.level.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pay(View view) {
		// The button's tag must hold a row index as text. A tag that is not an integer, or an
		// index at or past the size of fees, throws here.
		int position = Integer.parseInt(((Button) view).getTag().toString());
		AppUtils.fees = fees.get(position);
		startActivity(new Intent(getApplicationContext(), SelectStudent.class));
	}
}
