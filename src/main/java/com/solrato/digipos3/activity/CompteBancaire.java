/*
 * Fetches the bank account list from the server and shows it, each account as one HTML-style
 * string built from its key/value pairs. loadAccounts starts an HttpRequestTask, whose answer
 * reaches responseCallback, which passes the trimmed body to showAccounts to fill accounts and the
 * BankAccountAdapter over it. onCreate shows the stored login in accountText and then loads.
 * Because onResume always follows onCreate, a new activity runs loadAccounts twice, and each
 * return to the screen loads again.
 */
package com.solrato.digipos3.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.adapters.BankAccountAdapter;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.ModeleCompteBancair;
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

public class CompteBancaire extends AppCompatActivity {
    private ListView listView;
    private Context context;
    private final String logTag = CompteBancaire.class
            .getSimpleName();
    private BankAccountAdapter accountAdapter;
    private SharedPreferences prefs;
    List<ModeleCompteBancair> accounts = new ArrayList<ModeleCompteBancair>();
    private ProgressBar progressBar = null;
    private TextView accountText = null;

    static {
        JniCall.Load();
    }

    /**
     * The JniCall string for compteBancaire is appended whole to the server address, and the
     * resulting URL is the only argument given to execute.
     */
    private void loadAccounts() {
        String call = JniCall.getCall("compteBancaire");

        String serverUrl = JniCall.getServerIp(4) + call;
        String agentid = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE)
                .getString("userId", "");
        try {
            new HttpRequestTask(this, progressBar, responseCallback, 0,
                    Arrays.asList(""), WvHttpClient.Method.JSON)
                    .execute(serverUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    StringListCallback responseCallback = new StringListCallback() {
        @SuppressLint("DefaultLocale")
        @Override
        public void onResult(ApiResponse resp, List<String> errors) {
            // A null result from validateResponse ends handling, and the list stays as it was.
            if (WvHttpClient.validateResponse(context, logTag, resp) == null) {
                return;
            }

            String response = resp.getResponse().trim();

            Log.e(logTag, "REPONSE liste compte bancaire: " + response);
            try {
                showAccounts(response);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Echec, Réessayez",
                        Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Parses a status and a data field. Status 0 turns each data object into one
     * ModeleCompteBancair whose intitule joins its non-empty values as key : value lines ending in
     * <br>, with the Etat line wrapped in <b>. For example, {"Banque":"X","Etat":"Actif","Num":""}
     * gives Banque : X<br><b>Etat : Actif</b><br> in the order keys() returns them, and Num is
     * skipped as empty. Status 1 with data adds a single row whose banque is 0###. Any other
     * status leaves accounts empty.
     */
    public void showAccounts(String rep) {
        try {
            // Cleared on every call, so a reload does not append to the previous rows.
            accounts.clear();
            JSONObject jsonObject = new JSONObject(rep);
            String valeur = "";

            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("0")) {
                    if (jsonObject.has("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0, count = jsonArray.length(); i < count; i++) {

                            JSONObject accountJson = jsonArray
                                    .getJSONObject(i);
                            Iterator<String> it = accountJson.keys();
                            ModeleCompteBancair mCompteBancair = new ModeleCompteBancair();
                            while (it.hasNext()) {
                                String key = it.next();
                                String value = accountJson.getString(key);

                                if (!TextUtils.isEmpty(value)) {
                                    if (key.equals("Etat")) {
                                        valeur = valeur + "<b>" + key
                                                + " : " + value + "</b><br>";
                                    } else {
                                        valeur = valeur + key + " : " + value
                                                + "<br>";
                                    }
                                }

                            }

                            mCompteBancair.setIntitule(valeur);

                            accounts.add(mCompteBancair);

                            // Reset so the next account starts from an empty string instead of
                            // continuing this one's text.
                            valeur = "";
                        }

                        // Each status 0 reply builds a new adapter over accounts and sets it on
                        // the list view.
                        accountAdapter = new BankAccountAdapter(accounts,
                                getLayoutInflater(), context);
                        listView.setAdapter(accountAdapter);

                        accountAdapter.notifyDataSetChanged();

                    }
                } else if (status.equalsIgnoreCase("1")) {
                    if (jsonObject.has("data")) {
                        ModeleCompteBancair mCompteBancair = new ModeleCompteBancair();
                        mCompteBancair.setBanque("0###");

                        accounts.add(mCompteBancair);

                        // No adapter yet when the first response already reports no account
                        if (accountAdapter == null) {
                            accountAdapter = new BankAccountAdapter(accounts,
                                    getLayoutInflater(), context);
                            listView.setAdapter(accountAdapter);
                        }

                        accountAdapter.notifyDataSetChanged();

                    }
                }

            }

        } catch (JSONException e) {

            // A body that is not valid JSON, or a data field that is not an array of objects, ends
            // here after accounts was already cleared.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Echec, Réessayez",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comptebancaire);

        this.context = this;

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        listView = (ListView) findViewById(R.id.listview);
        accountText = (TextView) findViewById(R.id.texte2);

        prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
        // The stored login, or an empty string when none is saved, is appended after whatever text
        // texte2 already holds from the layout.
        String phone = prefs.getString("login", "");

        accountText.append(phone);

        loadAccounts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAccounts();
    }

}
