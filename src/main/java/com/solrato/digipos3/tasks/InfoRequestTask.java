/*
 * Runs one POST request off the UI thread and reports the description found in the reply to a
 * ResultCallback. onPreExecute shows the progress bar, doInBackground sends the request through
 * WvHttpClient, and onPostExecute hides the bar, vets the response and calls the listener.
 */
package com.solrato.digipos3.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;

import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.ResultCallback;
import com.solrato.digipos3.model.InfoReqResp;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.WvHttpClient;

/**
 * 
 * Tâche asynchrone de demande d'information
 *
 */

public class InfoRequestTask extends AsyncTask<String, Void, ApiResponse>{
    private Context      context;
	private ResultCallback listener;
	private ProgressBar progressBar;
    public InfoRequestTask(Context context, ProgressBar progressBar, String amount, String telephone, ResultCallback listener) {
		this.context    = context;
		this.listener   = listener;	
		this.progressBar=progressBar;
    }

    @Override
    protected ApiResponse doInBackground(String...strings) {
    	ApiResponse response = null;
    	try {
			// strings[0] is used as the target and the whole array is passed as the request
			// arguments, with a 60000 ms timeout; any exception is printed and leaves the response
			// null for onPostExecute.
			response =  WvHttpClient.sendRequest(strings[0], strings, 60000, WvHttpClient.Method.POST, null);
		} catch(Exception e){
			e.printStackTrace();
		}
    	return response;
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
		// Hidden first so the bar goes away whatever the outcome below.
		AppUtils.hideLoading(progressBar);
		try {
			if(WvHttpClient.checkResponse(context, "GetInfoReq", response) == null) {
				return;
			}
			String jsonStr = response.getResponse();
			Log.e("WV", "CODEEEE : "+jsonStr);
			if (listener!=null){
				// Success needs a non-empty description; otherwise the listener gets "try again"
				// and an empty second argument.
				InfoReqResp infos = new InfoReqResp("SUCCESS", jsonStr);
				if (infos.getStatus().equalsIgnoreCase("SUCCESS")&&
						infos.getDescription()!=null&&!TextUtils.isEmpty(infos.getDescription())){
					listener.onResult(context.getString(R.string.dlg_tv_clientname)+" "+infos.getDescription(), infos.getDescription(), false);
				}
				else {
					listener.onResult("try again", "", false);
				}
			}
		} catch(Exception jsonex){
			jsonex.printStackTrace();
		}
    }


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		AppUtils.showLoading(context, progressBar);
	}
}
