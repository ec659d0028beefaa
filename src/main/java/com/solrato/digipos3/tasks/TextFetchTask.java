package com.solrato.digipos3.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.solrato.digipos3.utils.AppUtils;

/**
 * AsyncTask qui récupère le nom du contact
 * correspondant au numero et l'affiche dans la vue
 */


public class TextFetchTask extends AsyncTask<String,Void,String>{
	
	private Context       context;
	private String        phoneNumber;
	private TextView   resultView;

	public TextFetchTask(Context context, String phoneNumber, TextView resultView) {
		this.phoneNumber = phoneNumber;
		this.resultView = resultView;
		this.context    = context;
	}
	
	@Override
	protected String doInBackground(String... params) {
		// get value
		String contactname = null;
		try {
			// Uses the application context so the lookup does not depend on the calling screen's
			// context; any exception is swallowed and the result stays null.
			contactname = AppUtils.getContactName(context.getApplicationContext(), phoneNumber);
		} catch (Exception ex) {
			// error
			ex.printStackTrace();
		}
		return contactname;
	}

	/**
	 * Runs on the UI thread. A null result, from an exception or a failed lookup, leaves whatever
	 * text the view already shows.
	 */
	@Override
	protected void onPostExecute(String result) {
		if (result!=null){
			// set value to the view
			if (resultView != null)
				resultView.setText(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
