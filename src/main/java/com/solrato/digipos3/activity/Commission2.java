/*
 * Lets the user pick an enabled service from a spinner, type an amount and ask the server for the
 * matching commissions, then shows them in a ListView. loadRules fills AppUtils.pendingItems, the
 * spinner's entries, from boolean preference flags. onItemSelected turns the chosen entry into
 * selectedCode and selectedLabel, and the validate button checks those and the amount before
 * calling requestCommissions. The request runs through HttpRequestTask, whose answer comes back in
 * responseCallback and is parsed by showCommissions into the commissions list behind
 * CommissionAdapter. The selection fields and the commissions list are the state these steps
 * share, so a spinner entry must have been matched before any request is sent.
 */
package com.solrato.digipos3.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.adapters.CommissionAdapter;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.MCommission;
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

public class Commission2 extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private ListView listView;
    private EditText nameField;
    private EditText amountField;
    private Spinner serviceSpinner;
    private Button btnValider;
    private final String logTag = Commission2.class
            .getSimpleName();
    private ArrayAdapter<String> spinnerAdapter;
    private CommissionAdapter commissionAdapter;
    /**
     * Passed to every HttpRequestTask; it stays null until onCreate looks it up.
     */
    private ProgressBar progressBar = null;
    /**
     * Service code and label from the last spinner entry that onItemSelected matched; both start
     * empty, which the validate button treats as no selection yet.
     */
    private String selectedCode = "";
    private String selectedLabel = "";
    /**
     * Rows behind the list view; showCommissions clears and refills it on each response and hands
     * it to a new CommissionAdapter.
     */
    List<MCommission> commissions = new ArrayList<MCommission>();
    /**
     * Set to this activity in onCreate and used as the Context for toasts, adapters and response
     * validation; it is null before onCreate runs.
     */
    private Context context;
    private SharedPreferences prefs;

    /**
     * Sends the commission request for the current amount and selection. The ';'-separated string
     * from JniCall gives in its first piece the part appended to the server address, and four more
     * pieces that execute receives interleaved with values: the URL, then data[1] and the agent
     * id, data[2] and the amount text, data[3] and selectedCode, data[4] and selectedLabel. The
     * call returns at once and the answer arrives later in responseCallback.
     */
    private void requestCommissions() {
        String call = JniCall.getCall("commission");

        // split always yields at least data[0], so the URL line cannot fail on indexing; with
        // fewer than five pieces the data[1] to data[4] reads inside the try throw
        // ArrayIndexOutOfBoundsException, which is caught and printed, and no request is sent.
        String data[] = call.split(";");

        String serverUrl = JniCall.getServerIp(4) + data[0];
        // Agent id stored under userId in the same preferences file that onCreate uses; an empty
        // string is sent when none is saved.
        String agentid = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE)
                .getString("userId", "");
        try {
            new HttpRequestTask(this, progressBar, responseCallback, 0,
                    Arrays.asList(""), WvHttpClient.Method.JSON).execute(serverUrl,
                    data[1], agentid, data[2],
                    amountField.getText().toString(), data[3], selectedCode,
                    data[4], selectedLabel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the HttpRequestTask result. A null result from WvHttpClient.validateResponse ends
     * handling and leaves the list as it was; otherwise the trimmed body goes to showCommissions.
     */
    StringListCallback responseCallback = new StringListCallback() {
        @SuppressLint("DefaultLocale")
        @Override
        public void onResult(ApiResponse resp, List<String> errors) {
            if (WvHttpClient.validateResponse(context, logTag, resp) == null) {
                return;
            }

            String response = resp.getResponse().trim();

            Log.e(logTag,
                    "REPONSE commission : " + response);
            // showCommissions catches JSONException itself; this catch covers any other exception
            // thrown while it runs and shows the same retry toast.
            try {
                showCommissions(response);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),
                        "Echec, Réessayez", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Parses {"status":..., "data":[...]}. With "OK", each data object becomes one MCommission
     * from its "libelle" and "valeur" keys, matched case-insensitively, and other keys are
     * ignored. With "KO" and a data field, a single placeholder row named "0###" is shown. Any
     * other status, or a missing status or data, leaves the list cleared.
     */
    public void showCommissions(String rep) {
        try {
            // The notify runs before parsing, so an adapter from an earlier response is told of
            // the emptied list even when parsing then throws.
            commissions.clear();
            if (commissionAdapter != null) {
                commissionAdapter.notifyDataSetChanged();
            }
            // A body that is not a JSON object throws JSONException here; the catch below shows
            // the retry toast, and the list stays empty because it was already cleared.
            JSONObject jsonObject = new JSONObject(rep);

            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("OK")) {
                    if (jsonObject.has("data")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // The length is read once, since the array is not changed inside the loop.
                        for (int i = 0, count = jsonArray.length(); i < count; i++) {

                            JSONObject jsonObjectComission = jsonArray
                                    .getJSONObject(i);
                            // Each data object gets a fresh MCommission; an object that lacks
                            // libelle or valeur still adds a row, with that setter never called.
                            Iterator<String> it = jsonObjectComission.keys();
                            MCommission mCommission = new MCommission();
                            while (it.hasNext()) {
                                String key = it.next();
                                String value = jsonObjectComission.getString(key);

                                if (key.equalsIgnoreCase("libelle")) {
                                    mCommission.setNom(value);

                                } else if (key.equalsIgnoreCase("valeur")) {
                                    mCommission.setValeur(value);

                                }
                            }
                            commissions.add(mCommission);
                            // Logged after each row, so the log grows with the list: the third row
                            // logs all three rows built so far.
                            Log.e(logTag, "REPONSE liste commission : "
                                    + commissions.toString());
                        }

                        // A new adapter over commissions is built for each OK response and set on
                        // the list view, replacing any earlier one.
                        commissionAdapter = new CommissionAdapter(commissions,
                                getLayoutInflater(), context);
                        listView.setAdapter(commissionAdapter);

                        commissionAdapter.notifyDataSetChanged();

                    }
                } else if (status.equalsIgnoreCase("KO")) {
                    Log.e(logTag, "REPONSE  : KO");
                    if (jsonObject.has("data")) {
                        Log.e(logTag, "REPONSE  : data");

                        // Only the presence of data is checked; its content is never read, so
                        // every KO reply that has a data key gives the same single row.
                        commissions.clear();
                        MCommission mCommission = new MCommission();
                        mCommission.setNom("0###");

                        commissions.add(mCommission);

                        commissionAdapter = new CommissionAdapter(commissions,
                                getLayoutInflater(), context);

                        listView.setAdapter(commissionAdapter);

                        commissionAdapter.notifyDataSetChanged();
                        Log.e(logTag, "REPONSE  : data" + commissions.size()
                                + " " + commissions.toString());
                    }

                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Echec, Réessayez",
                    Toast.LENGTH_LONG).show();
        }
    }

    static {
        // Runs once when the class is initialised, before onCreate or any request can call
        // JniCall.getCall or getServerIp.
        JniCall.Load();
    }

    /**
     * Rebuilds AppUtils.pendingItems from boolean flags in prefs: each flag that is true appends
     * one fixed label, in the order of the checks below, and a missing flag counts as false. For
     * example, with only RULE_PRINT and RULE_FACTURES_ENEO set, the list becomes Impression Reçu,
     * Paiement Facture ENEO. prefs must be assigned before the call, as onCreate and onResume do.
     * The labels are the texts onItemSelected compares against, so a label changed here must be
     * changed there too.
     */
    public void loadRules() {
        // Clearing first keeps repeated calls from adding each label twice.
        AppUtils.pendingItems.clear();

        Boolean carteRechargeResidentiel = prefs
                .getBoolean("RULE_CARTERECHARGE_RESIDENTIEL", false);
        if (carteRechargeResidentiel) {
            AppUtils.pendingItems.add("Carte  de Recharge");
        }
        Boolean rechargeResidentiel = prefs
                .getBoolean("RULE_RECHARGE", false);
        if (rechargeResidentiel) {
            AppUtils.pendingItems.add("Recharge Résidentiel");
        }
        Boolean momoDepot = prefs.getBoolean("RULE_MOMO_DEPOT", false);
        if (momoDepot) {
            AppUtils.pendingItems.add("Dépôt MTN MoMo");
        }
        Boolean momoRetrait = prefs.getBoolean("RULE_MOMO_RETRAIT",
                false);
        if (momoRetrait) {
            AppUtils.pendingItems.add("Retrait MTN MoMo");
        }
        Boolean momoRecharge = prefs.getBoolean("RULE_MOMO_RECHARGE", false);
        if (momoRecharge) {
            AppUtils.pendingItems.add("Recharge MTN MoMo");
        }
        Boolean omDepot = prefs.getBoolean("RULE_ORANGEMONEY_DEPOT",
                false);
        if (omDepot) {
            AppUtils.pendingItems.add("Dépôt OM");
        }
        Boolean omRetrait = prefs.getBoolean(
                "RULE_ORANGEMONEY_RETRAIT", false);
        if (omRetrait) {
            AppUtils.pendingItems.add("Retrait OM");
        }
        Boolean omRecharge = prefs.getBoolean(
                "RULE_ORANGEMONEY_RECHARGE", false);
        if (omRecharge) {
            AppUtils.pendingItems.add("Recharge OM");
        }
        Boolean printReceipt = prefs.getBoolean("RULE_PRINT",
                false);
        if (printReceipt) {
            AppUtils.pendingItems.add("Impression Reçu");
        }
        Boolean facturesEneo = prefs.getBoolean(
                "RULE_FACTURES_ENEO", false);
        if (facturesEneo) {
            AppUtils.pendingItems.add("Paiement Facture ENEO");
        }
        Boolean facturesCde = prefs.getBoolean("RULE_FACTURES_CDE", false);
        if (facturesCde) {
            AppUtils.pendingItems.add("Paiement Facture CAMWATER");
        }
        Boolean servicesCamrail = prefs.getBoolean(
                "RULE_SERVICES_CAMRAIL", false);
        if (servicesCamrail) {
            AppUtils.pendingItems.add("Ticket CAMRAIL");
        }
        Boolean servicesCanalplus = prefs.getBoolean(
                "RULE_SERVICES_CANALPLUS", false);
        if (servicesCanalplus) {
            AppUtils.pendingItems.add("Abonnement CANAL+");
        }
        Boolean transfertCreditInt = prefs.getBoolean(
                "RULE_TRANSFERTCREDIT_INT", false);
        if (transfertCreditInt) {
            AppUtils.pendingItems.add("Transfert Credit Cameroun");
        }
        Boolean transfertCreditMtn = prefs.getBoolean(
                "RULE_TRANSFERTCREDIT_MTN", false);
        if (transfertCreditMtn) {
            AppUtils.pendingItems.add("Transfert Credit MTN");
        }
        Boolean transfertCreditOrange = prefs.getBoolean(
                "RULE_TRANSFERTCREDIT_ORANGE", false);
        if (transfertCreditOrange) {
            AppUtils.pendingItems.add("Transfert Credit ORANGE");
        }
        Boolean transfertCreditNexttel = prefs.getBoolean(
                "RULE_TRANSFERTCREDIT_NEXTTEL", false);
        if (transfertCreditNexttel) {
            AppUtils.pendingItems.add("Transfert Credit NEXTELL");
        }
        Boolean transfertCreditCamtel = prefs.getBoolean(
                "RULE_TRANSFERTCREDIT_CAMTEL", false);
        if (transfertCreditCamtel) {
            AppUtils.pendingItems.add("Transfert Credit CAMTEL");
        }
        Boolean transfertYoomee = prefs.getBoolean(
                "RULE_TRANSFERTCREDIT_YOOMEE", false);
        if (transfertYoomee) {
            AppUtils.pendingItems.add("Transfert Credit YOOMEE");
        }
        Boolean rechargeCommissions = prefs.getBoolean(
                "RULE_RECHARGE_COMMISSIONS", false);
        if (rechargeCommissions) {
            AppUtils.pendingItems.add("Recharge Commission");
        }
        Boolean euMobileDepot = prefs.getBoolean("RULE_EU_MOBILE_DEPOT",
                false);
        if (euMobileDepot) {
            AppUtils.pendingItems.add("EU MOBILE Dépôt");
        }
        Boolean euMobileRetrait = prefs.getBoolean("RULE_EU_MOBILE_RETRAIT",
                false);
        if (euMobileRetrait) {
            AppUtils.pendingItems.add("EU MOBILE Retrait");
        }
        Boolean euEspecesDepot = prefs.getBoolean(
                "RULE_EU_ESPECES_DEPOT", false);
        if (euEspecesDepot) {
            AppUtils.pendingItems.add("EU Envois d’argent");
        }
        Boolean euEspecesRetrait = prefs.getBoolean("RULE_EU_ESPECES_RETRAIT",
                false);
        if (euEspecesRetrait) {
            AppUtils.pendingItems.add("EU Retrait d’argent");
        }
        // RULE_DATABUNDLE_MTN adds Forfait Data MTN, which onItemSelected maps to code 2.
        Boolean dbmtn = prefs.getBoolean("RULE_DATABUNDLE_MTN", false);
        if (dbmtn) {
            AppUtils.pendingItems.add("Forfait Data MTN");
        }
        Boolean YupDepot = prefs.getBoolean("RULE_YUP_DEPOT", false);
        if (YupDepot) {
            AppUtils.pendingItems.add("YUP DEPOT");
        }
        Boolean YupRetrait = prefs.getBoolean("RULE_YUP_RETRAIT", false);
        if (YupRetrait) {
            AppUtils.pendingItems.add("YUP RETRAIT");
        }
        // RULE_YUP_RECHARGE adds the label YUP PAIEMENT, the text onItemSelected matches for code
        // 85.
        Boolean YupPaiement = prefs.getBoolean("RULE_YUP_RECHARGE",
                false);
        if (YupPaiement) {
            AppUtils.pendingItems.add("YUP PAIEMENT");
        }
        Boolean YoomeeDepot = prefs.getBoolean("RULE_YOOMEE_DEPOT",
                false);
        if (YoomeeDepot) {
            AppUtils.pendingItems.add("Depot YOOMEE");
        }
        Boolean YoomeeRetrait = prefs.getBoolean("RULE_YOOMEE_RETRAIT",
                false);
        if (YoomeeRetrait) {
            AppUtils.pendingItems.add("Retrait YOOMEE");
        }
        Boolean FraisScolarite = prefs.getBoolean(
                "RULE_FRAIS_DE_SCOLARITE", false);
        if (FraisScolarite) {
            AppUtils.pendingItems.add("Frais Scolarite");
        }
        Boolean ACHAT_TICKET_VOYAGE = prefs.getBoolean(
                "RULE_ACHAT_TICKET_VOYAGE", false);
        if (ACHAT_TICKET_VOYAGE) {
            AppUtils.pendingItems.add("Achat Ticket Voyage");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commission2);
        // prefs must be assigned before loadRules, which reads every flag from it.
        prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);

        // AppUtils.pendingItems is a static list, so it is rebuilt here only when empty; flags
        // changed after it was filled are not picked up while it still holds entries.
        if (AppUtils.pendingItems.isEmpty()) {
            loadRules();
        }

        // context must be set before the spinner adapter below and the click handler use it;
        // loadRules above does not need it.
        this.context = this;

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        listView = (ListView) findViewById(R.id.listview);

        nameField = (EditText) findViewById(R.id.nomP);
        amountField = (EditText) findViewById(R.id.mtn);
        serviceSpinner = (Spinner) findViewById(R.id.nom);
        btnValider = (Button) findViewById(R.id.btn_valider);

        btnValider.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A request needs an amount and a matched service; selectedCode and selectedLabel
                // stay empty until onItemSelected matches an entry. A whitespace-only amount is
                // not empty and passes this check.
                if (amountField.getText().toString().equalsIgnoreCase("")
                        || selectedCode.equalsIgnoreCase("")
                        || selectedLabel.equalsIgnoreCase("")) {
                    Toast.makeText(context, "Remplir tous les champs",
                            Toast.LENGTH_SHORT).show();
                } else {
                    requestCommissions();
                }
            }
        });

        // The spinner shows AppUtils.pendingItems in the order loadRules filled it.
        spinnerAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item,
                AppUtils.pendingItems);
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serviceSpinner.setAdapter(spinnerAdapter);
        // Selections go to onItemSelected on this activity; a Spinner also reports its initial
        // selection once laid out, so the first entry can set selectedCode before the user touches
        // the spinner.
        serviceSpinner.setOnItemSelectedListener(this);

        nameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

    }

    /**
     * Maps the chosen entry's text to a service code and a label. The checks are separate ifs, but
     * the compared texts are all different, so at most one matches. The stored label is the
     * constant from the matching branch, not the item text, so an entry that differs only in case
     * is stored in the branch's spelling. For example, choosing Dépôt OM sets selectedCode to 70
     * and selectedLabel to Dépôt OM. An entry that matches no branch leaves both fields as the
     * last match set them, or empty if nothing has matched yet.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        // For the String entries of pendingItems, toString gives back the entry text itself.
        String item = parent.getItemAtPosition(position).toString();

        if (item.equalsIgnoreCase("calling card ASSADIO")) {
            selectedCode = "13";
            selectedLabel = "calling card ASSADIO";
        }
        if (item.equalsIgnoreCase("calling card SOLRATO")) {
            selectedCode = "14";
            selectedLabel = "calling card SOLRATO";
        }
        if (item.equalsIgnoreCase("Recharge Résidentiel")) {
            selectedCode = "1";
            selectedLabel = "Recharge Résidentiel";
        }
        if (item.equalsIgnoreCase("Dépôt MTN MoMo")) {
            selectedCode = "38";
            selectedLabel = "Dépôt MTN MoMo";
        }
        if (item.equalsIgnoreCase("Retrait MTN MoMo")) {
            selectedCode = "39";
            selectedLabel = "Retrait MTN MoMo";
        }
        if (item.equalsIgnoreCase("Recharge MTN MoMo")) {
            selectedCode = "68";
            selectedLabel = "Recharge MTN MoMo";
        }
        if (item.equalsIgnoreCase("Dépôt OM")) {
            selectedCode = "70";
            selectedLabel = "Dépôt OM";
        }
        if (item.equalsIgnoreCase("Retrait OM")) {
            selectedCode = "71";
            selectedLabel = "Retrait OM";
        }
        if (item.equalsIgnoreCase("Recharge OM")) {
            selectedCode = "74";
            selectedLabel = "Recharge OM";
        }
        if (item.equalsIgnoreCase("Impression Reçu")) {
            selectedCode = "52";
            selectedLabel = "Impression Reçu";
        }

        if (item.equalsIgnoreCase("Paiement Facture ENEO")) {
            selectedCode = "53";
            selectedLabel = "Paiement Facture ENEO";
        }
        if (item.equalsIgnoreCase("Paiement Facture CAMWATER")) {
            selectedCode = "54";
            selectedLabel = "Paiement Facture CAMWATER";
        }
        if (item.equalsIgnoreCase("Ticket CAMRAIL")) {
            selectedCode = "55";
            selectedLabel = "Ticket CAMRAIL";
        }
        if (item.equalsIgnoreCase("Abonnement CANAL+")) {
            selectedCode = "56";
            selectedLabel = "Abonnement CANAL+";
        }

        if (item.equalsIgnoreCase("Transfert Credit Cameroun")) {
            selectedCode = "60";
            selectedLabel = "Transfert Credit Cameroun";
        }
        if (item.equalsIgnoreCase("Transfert Credit MTN")) {
            selectedCode = "5";
            selectedLabel = "Transfert Credit MTN";
        }
        if (item.equalsIgnoreCase("Transfert Credit ORANGE")) {
            selectedCode = "3";
            selectedLabel = "Transfert Credit ORANGE";
        }
        if (item.equalsIgnoreCase("Transfert Credit NEXTELL")) {
            selectedCode = "17";
            selectedLabel = "Transfert Credit NEXTELL";
        }
        if (item.equalsIgnoreCase("Transfert Credit CAMTEL")) {
            selectedCode = "67";
            selectedLabel = "Transfert Credit CAMTEL";
        }
        if (item.equalsIgnoreCase("Transfert Credit YOOMEE")) {
            selectedCode = "69";
            selectedLabel = "Transfert Credit YOOMEE";
        }
        if (item.equalsIgnoreCase("Recharge Commission")) {
            selectedCode = "76";
            selectedLabel = "Recharge Commission";
        }
        if (item.equalsIgnoreCase("EU MOBILE Dépôt")) {
            selectedCode = "77";
            selectedLabel = "EU MOBILE Dépôt";
        }
        if (item.equalsIgnoreCase("EU MOBILE Retrait")) {
            selectedCode = "78";
            selectedLabel = "EU MOBILE Retrait";
        }
        if (item.equalsIgnoreCase("EU Envois d’argent")) {
            selectedCode = "80";
            selectedLabel = "EU Envois d’argent";
        }
        if (item.equalsIgnoreCase("EU Retrait d’argent")) {
            selectedCode = "81";
            selectedLabel = "EU Retrait d’argent";
        }
        if (item.equalsIgnoreCase("Forfait Data MTN")) {
            selectedCode = "2";
            selectedLabel = "Forfait Data MTN";
        }
        if (item.equalsIgnoreCase("YUP DEPOT")) {
            selectedCode = "83";
            selectedLabel = "YUP DEPOT";
        }
        if (item.equalsIgnoreCase("YUP RETRAIT")) {
            selectedCode = "84";
            selectedLabel = "YUP RETRAIT";
        }
        if (item.equalsIgnoreCase("YUP PAIEMENT")) {
            selectedCode = "85";
            selectedLabel = "YUP PAIEMENT";
        }
        if (item.equalsIgnoreCase("Frais Scolarite")) {
            selectedCode = "86";
            selectedLabel = "Frais Scolarite";
        }
        if (item.equalsIgnoreCase("Depot YOOMEE")) {
            selectedCode = "87";
            selectedLabel = "Depot YOOMEE";
        }
        if (item.equalsIgnoreCase("Retrait YOOMEE")) {
            selectedCode = "88";
            selectedLabel = "Retrait YOOMEE";
        }
        if (item.equalsIgnoreCase("Achat Ticket Voyage")) {
            selectedCode = "90";
            selectedLabel = "Achat Ticket Voyage";
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Same guard as onCreate: rules are reloaded only if AppUtils.pendingItems is empty when the
     * screen comes back, and the spinner adapter set in onCreate is kept.
     */
    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);

        if (AppUtils.pendingItems.isEmpty()) {
            loadRules();
        }
    }

}
