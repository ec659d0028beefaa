/*
 * Fetches the user's commissions and shows them in a list. loadCommissions runs from onCreate and
 * again from onResume, which also runs on first display, so opening the screen sends two requests.
 * Each JSON reply goes through responseListener to parseCommissions, which clears the shared
 * commissions list and refills it from the reply's status and data.
 */
package com.solrato.digipos3.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.adapters.CommissionAdapter;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.MCommission;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Commission extends AppCompatActivity {
    private final String tag = Commission.class.getSimpleName();
    private ListView listView;
    private CommissionAdapter commissionAdapter;
    /**
     * A single list instance is shared with every CommissionAdapter; parseCommissions clears and
     * refills it in place.
     */
    List<MCommission> commissions = new ArrayList();
    private Context context;
    static{ JniCall.Load(); }
    /**
     * The URL is server address 4 followed by descriptor field 0; field 1 and the stored userId
     * are sent as the JSON parameters. Too short a descriptor throws here, and the callers catch
     * it.
     */
    private void loadCommissions()
    {
        String[] mCallResponse = JniCall.getCall("commission").split(";");
        String url = JniCall.getServerIp(4) + mCallResponse[0];
        SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs",MODE_PRIVATE);
        String userId = prefs.getString("userId", "");
        try {
            new HttpRequestTask(this,progressBar,responseListener,0,Arrays.asList(""),
                                                                   WvHttpClient.Method.JSON)
                                             .execute(url,mCallResponse[1],userId);
        } catch (Exception e) { e.printStackTrace(); }
    }
    /**
     * A status of "0" builds one entry per data element, and "1" adds a single entry named "0###".
     * Any other status, or a missing "status" key, leaves the list empty.
     */
    public void parseCommissions(String jsonData) {
        try {
            // The list is emptied and the adapter notified before parsing, so stale rows disappear
            // even if the reply then fails to parse.
            commissions.clear();
            if (commissionAdapter != null) {
                commissionAdapter.notifyDataSetChanged();
            }
            JSONObject jsonObject = new JSONObject(jsonData);
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("0")) {
                    if (jsonObject.has("data")) {
                        JSONArray commiArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < commiArray.length(); i++) {
                            JSONObject commiObj = commiArray.getJSONObject(i);
                            // Only the "libelle" and "comm" keys are copied, ignoring case, and
                            // other keys are skipped. getString turns a number such as 1500 into
                            // "1500".
                            Iterator<String> it = commiObj.keys();
                            MCommission commi = new MCommission();
                            while (it.hasNext()) {
                                String name = it.next();
                                String value = commiObj.getString(name);
                                if (name.equalsIgnoreCase("libelle")) {
                                    commi.setNom(value);
                                } else if (name.equalsIgnoreCase("comm")) {
                                    commi.setValeur(value);
                                }
                            }
                            commissions.add(commi);
                        }
                        // Each status "0" reply installs a new adapter over the same list.
                        commissionAdapter = new CommissionAdapter(commissions, getLayoutInflater(),context);
                        listView.setAdapter(commissionAdapter);
                        commissionAdapter.notifyDataSetChanged();
                    }
                }else if(status.equalsIgnoreCase("1"))
                {
                    // The data value itself is not read; its presence alone adds the "0###" entry,
                    // and an existing adapter is reused.
                    if (jsonObject.has("data")) {
                        MCommission com = new MCommission();
                        com.setNom("0###");
                        commissions.add(com);
                        if (commissionAdapter == null) {
                            commissionAdapter = new CommissionAdapter(commissions, getLayoutInflater(),context);
                            listView.setAdapter(commissionAdapter);
                        }
                        commissionAdapter.notifyDataSetChanged();
                    }
                }
                }
        } catch (JSONException e) {
            // Only JSON errors are handled here; other exceptions reach the catch in
            // responseListener.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Echec, Réessayez", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commission);
        context = this;
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        listView = (ListView) findViewById(R.id.listview);
        try {
            loadCommissions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            loadCommissions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Assigned in onCreate before the first loadCommissions call and passed to each
     * HttpRequestTask.
     */
    private ProgressBar progressBar = null;
    StringListCallback responseListener = new StringListCallback(){

        @SuppressLint("DefaultLocale")
        @Override
        public void onResult(ApiResponse apiResponse, List<String> extra) {
            if (WvHttpClient.checkResponse(context, tag, apiResponse) == null) return;
            // The reply is trimmed so that surrounding whitespace does not reach the JSON parser.
            String response = apiResponse.getResponse().trim();
            Log.e(tag, "REPONSE commission : " + response);
            try {
                parseCommissions(response);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Echec, Réessayez", Toast.LENGTH_LONG).show();
            }

        }
    };

}
