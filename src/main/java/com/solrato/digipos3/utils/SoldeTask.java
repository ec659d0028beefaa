/*
 * Fetches a balance over HTTP in the background, then on the UI thread parses the JSON reply. On
 * success it stores three amounts and the currency in shared preferences and hands them to the
 * starting context. The loading view is shown before the request and hidden when the result
 * arrives. The context is held only weakly, and every step after the request returns early or logs
 * when the context or data is missing.
 */
package com.solrato.digipos3.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.solrato.digipos3.callbacks.QuadStringCallback;
import com.solrato.digipos3.model.Solde;
import com.solrato.digipos3.model.SoldeResponse;

import java.lang.ref.WeakReference;

public class SoldeTask extends AsyncTask<String, String, ApiResponse> {
	
	/**
	 * A weak reference so that a pending task does not keep the screen's context alive.
	 */
	private WeakReference<Context> contextRef;
	private Object loadingView;
	public SoldeTask(Context c,Object loadingView){
		this.loadingView = loadingView;

		contextRef = new WeakReference <Context>(c);
	}
	@Override
	protected ApiResponse doInBackground(String... params) {
		ApiResponse httpresponse = null;
		try {
			// params[0] serves as the request target, and the whole array, including that first
			// element, is passed as request data.
			httpresponse = WvHttpClient.sendRequest(
					params[0], params, 10000,
					WvHttpClient.Method.POST, null);
			// If sendRequest returns null, this line throws, the catch logs it, and onPostExecute
			// receives null.
			Log.d("JOJO", "Full SOLDE API : " + httpresponse.getResponse());

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return httpresponse;
	}

	@Override
	protected void onPostExecute(ApiResponse result) {
		super.onPostExecute(result);
		// Hidden before the context check, so the spinner is cleared even when the context is
		// gone.
		AppUtils.hideLoading(loadingView);
		try {

			final Context c = contextRef.get();
			if (c==null)
				return;
			final SharedPreferences preff = c.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
			try {
				Log.e("SoldeResponse","SoldeResponse:"+result.toString());
				com.google.gson.Gson gson = new com.google.gson.Gson();
				SoldeResponse response = gson.fromJson(result.getResponse(), SoldeResponse.class);

				if (response != null) {
					if (response.getStatus().equalsIgnoreCase("success")) {
						Solde solde = response.getSolde();
						Double principal = Double.parseDouble(solde.getPrincipal());
						Double instant = Double.parseDouble(solde.getInstant());
						Double differe = Double.parseDouble(solde.getDiffere());

						String currencyId = response.getDevise();
						// With currency id "2", each amount is multiplied by 655.956; a principal
						// of 10 becomes about 6559.56.
						if (currencyId.equalsIgnoreCase("2")) {
							principal = principal * 655.956;
							instant = instant * 655.956;
							differe = differe * 655.956;
						}


						SharedPreferences.Editor editor = preff.edit();
						// Stored as Double text, so a parsed principal of 1500 is saved as
						// "1500.0".
						editor.putString("soldeWvcard", principal + "");
						editor.putString("solde_instant", instant + "");
						editor.putString("solde_differe", differe + "");
						String currency = AppUtils.currencySuffix(currencyId);

						editor.putString("currencyId", currencyId);
						editor.putString("currency", currency);
						editor.commit();


						// The context must implement QuadStringCallback; otherwise the cast throws
						// and is only logged.
						QuadStringCallback callback = (QuadStringCallback) c;
						String notif = response.getNotif();
						if (notif == null)
							notif = "";
						callback.onResult(principal + "", instant + "", differe + "", notif);
					} else {
						Toast.makeText(c, response.getStatus() + " "
								+ response.getStatusMessage(), Toast.LENGTH_LONG).show();
					}
				}

			}catch (Exception ex) {ex.printStackTrace();}
		}catch (Exception ex) {ex.printStackTrace();}
	}
	@Override
	protected void onPreExecute() {
		// Skips showing the loader if the context has already been released.
		final Context c = contextRef.get();
		if (c==null)
			return;
		AppUtils.showLoading(c, loadingView);
	}
}
