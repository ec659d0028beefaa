/*
 * Lists the current user's sub-client accounts, filters them by login as the user types, and lets
 * the user credit a chosen client after entering an amount and PIN in a dialog. onResume fetches
 * the list through HttpRequestTask, and clientsLoadListener parses the reply into the clients
 * field and rebuilds the adapter. The adapter calls back into onResult when a row is picked. The
 * dialog passes the amount to rechargeClientAccount, which starts a ServerRequestTask kept in
 * runningTask; rechargeResultListener then writes a history entry, updates the matching client's
 * balance and clears runningTask. Request layouts come from JniCall.getCall, and settings come
 * from the wvrechargecamprefs preferences.
 */
package com.solrato.digipos3.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.adapters.ClientAdapter;
import com.solrato.digipos3.callbacks.ClientsCallback;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.callbacks.SimpleCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.Clients;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Registered as the listener on every ClientAdapter it creates, so row selections arrive in
 * onResult.
 */
public class ClientRechargeActivity extends BaseActivity implements ClientsCallback
{
    private final String logTag = ClientRechargeActivity.class.getSimpleName();

    private Context context;
    /**
     * Non-null while a recharge request is in flight; onResult ignores row taps until one of the
     * listeners resets it to null.
     */
    private ServerRequestTask runningTask = null;
    /**
     * Login and balance of the client being recharged, set when the dialog is confirmed and read
     * by rechargeResultListener to fill the history record and find the row to update.
     */
    private String selectedLogin;
    private String selectedSolde;
    /**
     * Full unfiltered list from the last successful load; the search filter builds new lists from
     * it, and rechargeResultListener updates balances in place.
     */
    private List<Clients> clients=new ArrayList<Clients>();
    private EditText searchField;
    private SharedPreferences prefs;
    private ClientAdapter adapter;
    private ListView listView;
    private ProgressBar progressBar;
    /**
     * Holds the message of the last exception caught in rechargeClientAccount; it is only logged.
     */
    private String errorMessage;

    /**
     * Called by ClientAdapter when a client is chosen; builds and shows the amount and PIN dialog.
     * The flags argument is not read.
     */
    @Override
    public void onResult(Clients client, Integer flags)
    {
        // Prevents a second recharge dialog while the previous request has not answered.
        if (runningTask != null)return;

        // Final so the OK listener and the label below read the same currency setting.
        final String currencyId = prefs.getString("currencyId", "");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ClientRechargeActivity.this);
        final LinearLayout dialogLayout = new LinearLayout(this);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);

        dialogLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final EditText pin = new EditText(this);
        pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pin.setHint(getString(R.string.dlg_edt_enterpin));
        alertDialog.setTitle(getString(R.string.dlg_client_title));
        alertDialog.setMessage(getString(R.string.dlg_client_msg)+ client.getLogin());
        try{
            final EditText amountField = new EditText(this);
            String currencyLabel = "Euro";
            // Currency id "2" leaves the label empty; any other id keeps "Euro".
            if (currencyId.equalsIgnoreCase("2"))currencyLabel="";

            amountField.setHint(getString(R.string.dlg_edt_enteramount) + "(" + currencyLabel +")");
            // Number class without the decimal flag, so only whole numbers can be typed.
            amountField.setInputType(InputType.TYPE_CLASS_NUMBER );
            pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            dialogLayout.addView(amountField);
            dialogLayout.addView(pin);
            alertDialog.setView(dialogLayout);
            String positiveText = getString(R.string.dlg_btn_ok);
            alertDialog.setPositiveButton(positiveText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try{
                                String s_pin = pin.getText().toString();
                                String amount = amountField.getText().toString();
                                // An empty amount shows the prompt toast instead of sending; the
                                // AlertDialog button still dismisses the dialog, so the user must
                                // pick the client again.
                                if(amount != null && !amount.equals("")){

                                    // Any parse or send exception is caught below and logged with
                                    // the client, with no message to the user.
                                    Double d_amount = Double.parseDouble(amount);
                                    if(currencyId.equalsIgnoreCase("2")){
                                        // With currency id "2" the typed value is divided by
                                        // 655.956 before sending, e.g. 6560 becomes about 10.0007;
                                        // rechargeResultListener multiplies by the same factor for
                                        // display.
                                        d_amount = Double.parseDouble(amount) / 655.956;
                                    }

                                    // Stored before the request so the result listener can label
                                    // the history entry and locate the row.
                                    selectedLogin = client.getLogin();
                                    selectedSolde = client.getSolde();
                                    rechargeClientAccount(client.getId(), d_amount, s_pin);
                                }else{
                                    Toast.makeText(getApplicationContext(), getString(R.string.dlg_edt_enteramount), Toast.LENGTH_LONG).show();
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                                FileLogger.appendLogWithError(logTag, client.toString(), e);
                            }
                        }
                    }
            );
            String negativeText = getString(R.string.dlg_btn_cancel);
            alertDialog.setNegativeButton(negativeText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });


            final AlertDialog dialog = alertDialog.create();
            // Opens the soft keyboard with the dialog, overriding the hidden mode set for the
            // activity in onCreate.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            // Reapplies the visible-keyboard mode whenever the amount field regains focus.
            amountField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });
            dialog.show();
        }catch(Exception e){
            e.printStackTrace();
            FileLogger.appendLogWithError(logTag, client.toString(), e);
        }
    }

    /**
     * Binds the views and installs the search filter. The list itself is loaded in onResume, so it
     * is fetched again each time the screen returns to the foreground.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clients);
        // Keeps the keyboard closed on entry so it does not cover the list.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
        context = this;
        searchField = (EditText) findViewById(R.id.ctrl_research);
        listView = ((ListView) findViewById(R.id.ListView));
        progressBar = ((ProgressBar) findViewById(R.id.progressBar1));
        // Each edit builds a fresh ClientAdapter over the logins that contain the typed text,
        // ignoring case. The clients list is never altered here, and contains("") matches every
        // login.
        searchField.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable arg0) {
                String entry = arg0.toString();
                if (entry != ""){
                    List<Clients> cl  = new ArrayList<Clients>();
                    for(Clients c: clients){
                        if(c.getLogin().toLowerCase().contains(entry.toLowerCase())){
                            cl.add(c);
                        }
                    }
                    adapter = new ClientAdapter(context, cl, getLayoutInflater());
                    listView.setAdapter(adapter);
                    // A new adapter needs the activity registered again, otherwise row taps would
                    // not reach onResult.
                    adapter.addListener(ClientRechargeActivity.this);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
        });
    }

	/**
	 * Sends the credit request for one client: checks connectivity, splits the "client" layout
	 * into exactly seven parts, and starts a ServerRequestTask that reports to
	 * rechargeResultListener. Failures only produce a toast or a log entry.
	 */
	private void rechargeClientAccount(String clientId, Double amount, String p_pin){
        try{
            NetworkChecker nc = new NetworkChecker(getApplicationContext());
            Toast msgToast;
            if(nc.hasActiveConnection()){
                String callLayout = JniCall.getCall("client");
                String[] result = callLayout.split(";");

                // result[0] becomes the endpoint. Each of result[1] to result[6] is followed in
                // the argument array by its value: sender id, target client id, amount, PIN,
                // device hash and encoded hash.
                if(result != null && result.length == 7){
                    AppUtils.requestEndpoint = result[0];
                    SharedPreferences settings = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
                    String id_clientExpediteur = settings.getString("userId", "");

                    // Target id followed by sender id, e.g. client "12" and sender "7" give "127";
                    // it is encoded with the secret key as the last argument.
                    String hashValue = clientId + id_clientExpediteur;
                    // Attached to the task so rechargeResultListener gets the amount back as a
                    // Double in data.get(0).
                    List<Object> rechargeParams = new ArrayList<Object>(){{add(amount);}};

                    Log.e("JOJO", "montantttttt : "+amount);
                    // Double.toString form, e.g. a typed 10 in the euro case is sent as "10.0";
                    // after the currency "2" division it is a long fraction.
                    String sMontant = amount + "";

                    String loginClientExp = settings.getString("login", "");
                    DeviceID deviceID = AppUtils.buildDeviceId(ClientRechargeActivity.this);
                    // MD5 hex of the sender login concatenated with the DeviceID's getImei,
                    // getNomtelef and getSimSerialNumber values.
                    String s_ide = AppUtils.md5Hex(loginClientExp + deviceID.getImei() + deviceID.getNomtelef() + deviceID.getSimSerialNumber());

                    // Assigned before execute so onResult refuses new dialogs from this point on.
                    runningTask = new ServerRequestTask(getApplicationContext(), progressBar, rechargeResultListener, 0, rechargeParams);
                    runningTask.execute(new String[] { JniCall.getServerIp(7), result[1],
                            id_clientExpediteur, result[2], clientId, result[3], sMontant, result[4],
                            p_pin, result[5], s_ide, result[6],
                            AppUtils.encodePassword2(hashValue, JniCall.getSecretKey())});
                }else{
                    msgToast = Toast.makeText(this, "communication error", Toast.LENGTH_LONG);
                    msgToast.show();
                }
            }else{
                msgToast = Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG);
                msgToast.show();
            }
        }catch(Exception e){
            errorMessage = e.getMessage();
            Log.i("JOJO", "ERROR : " + errorMessage);
        }
	}

    @Override
    protected void onResume()
    {
        super.onResume();

        Log.i("JOJO", "ON RESUME");
        loadClients();
    }

    /**
     * Requests the sub-account list. The "listesouscomptes" layout must split into exactly three
     * parts: result[0] is the endpoint, and result[1] and result[2] precede the user id and the
     * encoded user id. The reply goes to clientsLoadListener.
     */
    private void loadClients()
    {
        final String callLayout = JniCall.getCall("listesouscomptes");
        String[] result = callLayout.split(";");

        if(result != null && result.length == 3){
            SharedPreferences settings = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
            String idClient = settings.getString("userId", "");

            AsyncTask<String, Void, ApiResponse> httpTask = new HttpRequestTask(getApplicationContext(), progressBar, clientsLoadListener, 0);
            try {
                // requestEndpoint is a static field that rechargeClientAccount also writes; each
                // method sets it just before starting its own task.
                AppUtils.requestEndpoint = result[0];
                httpTask.execute(new String[] {JniCall.getServerIp(7), result[1], idClient, result[2], AppUtils.encodePassword2(idClient, JniCall.getSecretKey())});
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("JOJO", "res :" + errorMessage);
            }
        }else{
            Toast msgToast = Toast.makeText(this, "communication error", Toast.LENGTH_LONG);
            msgToast.show();
        }
    }

    /**
     * Parses the list reply. After the status token, the next token holds records separated by
     * "-", each with five colon-separated fields: login, balance, name, id and address.
     */
    SimpleCallback clientsLoadListener = new SimpleCallback() {
        @Override
        public void onResult(ApiResponse apiResponse) {
            try {
                // A null from checkResponse means the reply is unusable; runningTask is cleared
                // and nothing is rebuilt.
                if(WvHttpClient.checkResponse(context, logTag, apiResponse) == null){
                    runningTask = null;
                    return;
                }

                String res = apiResponse.getResponse();
                Log.e(logTag, "REPONSE charger client : " + res);
                StringTokenizer tokenizer = new StringTokenizer(res, ";");

                String status = tokenizer.nextToken();
                if(status.equalsIgnoreCase("")){
                    clients = new ArrayList<Clients>();
                    // Negative balances arrive as ":-" and are rewritten to ":+" so the "-" split
                    // does not cut the record, e.g. "ab:-5:Ann:3:X-cd:20:Bob:4:Y" yields two
                    // records with balances "+5" and "20".
                    String sinfoClients = tokenizer.nextToken().replace(":-", ":+");
                    StringTokenizer stToken = new StringTokenizer(sinfoClients, "-");

                    while (stToken.hasMoreElements()){
                        // Each record is parsed on its own, so a record with fewer than five
                        // fields throws NoSuchElementException, is logged and skipped, and the
                        // others still load.
                        try{
                            String sClient = stToken.nextToken();
                            Log.i("JOJO", "client : " + sClient);
                            StringTokenizer st = new StringTokenizer(sClient, ":");
                            String login = st.nextToken();
                            String solde = st.nextToken();
                            String nom = st.nextToken();
                            String id = st.nextToken();

                            String adresse = st.nextToken();

                            // restore the minus sign masked before splitting on "-"
                            if(solde.startsWith("+")){
                                solde = solde.replace("+", "-");
                            }
                            Clients c = new Clients(id, login,solde, nom, adresse);
                            clients.add(c);
                        }catch(Exception e){
                            e.printStackTrace();
                            FileLogger.appendLogWithError(logTag, sinfoClients, e);
                        }
                    }

                    // The adapter is rebuilt over the full new list, replacing any filtered view.
                    adapter = new ClientAdapter(context, clients, getLayoutInflater());
                    listView.setAdapter(adapter);
                    adapter.addListener(ClientRechargeActivity.this);
                }else{
                    Toast msgToast;
                    // A "failed" status shows the server's next token; any other unrecognised
                    // status shows the whole response.
                    if (status.equalsIgnoreCase("failed"))
                        msgToast = Toast.makeText(getApplicationContext(), tokenizer.nextToken(), Toast.LENGTH_LONG);
                    else msgToast = Toast.makeText(getApplicationContext(), "Pas de sous client:" + apiResponse, Toast.LENGTH_LONG);
                    msgToast.show();
                }
            }catch(Exception e){
                e.printStackTrace();
                // Parsing errors are reported with the raw response through App.reportError.
                App.reportError(context, logTag, apiResponse.toString(), e);
            }

            // Reached on every path after checkResponse passes, including the failure branches.
            runningTask = null;
        }
    };

    /**
     * Handles the credit reply. It writes a Historiques record whether the credit succeeded or
     * failed, and on success stores the returned balance on the matching client. ancienSolde and
     * nouveauSolde come from the task and are copied unchanged.
     */
    DataCallback rechargeResultListener = new DataCallback() {
        @Override
        public void onResult(ApiResponse apiResponse, String ancienSolde, String nouveauSolde, List<Object> data) {
            if(WvHttpClient.checkResponse(context, logTag, apiResponse) == null){
                runningTask = null;
                return;
            }

            String res = apiResponse.getResponse();
            String msg = "";
            Log.e(logTag, "REPONSE crediter client : " + res);

            SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
            final String currencyId = prefs.getString("currencyId", "");

            try{

                // The Double placed in rechargeParams, which is the amount after any currency
                // division.
                Double montant = (Double)data.get(0);
                StringTokenizer tokenizer = new StringTokenizer(res, ";");
                String status = tokenizer.nextToken();

                Toast msgToast;

                Historiques histo = new Historiques();
                histo.setNom(selectedLogin);

                if(currencyId.equalsIgnoreCase("2")){
                    // Reverses the division done in onResult by multiplying the sent amount and
                    // the prior balance by 655.956, then renders them with ceilToString.
                    histo.setMontant(AppUtils.ceilToString(montant * 655.956));
                    Log.e("JOJO", "montantttttt222 : "+montant * 655.956);
                    histo.setNumero(AppUtils.ceilToString(Double.parseDouble(selectedSolde) * 655.956));
                    // Operateur starts as the prior balance; the success branch replaces it with
                    // the balance the server returns.
                    histo.setOperateur(AppUtils.ceilToString(Double.parseDouble(selectedSolde) * 655.956));
                }else{
                    histo.setMontant(AppUtils.formatAmount(montant) + " euro");
                    histo.setNumero(AppUtils.formatAmount(Double.parseDouble(selectedSolde))+ " euro");
                    histo.setOperateur(AppUtils.formatAmount(Double.parseDouble(selectedSolde))+ " euro");
                }
                histo.setQuantite("1");
                histo.setTypeoperation("Recharge client");

                // On the success status, the reply carries one skipped field and then the client's
                // new balance.
                if(status.equalsIgnoreCase("")){
                    tokenizer.nextToken(); // field not used
                    String soldeClient = tokenizer.nextToken();

                    if(currencyId.equalsIgnoreCase("2")){
                        histo.setOperateur(AppUtils.ceilToString(Double.parseDouble(soldeClient) * 655.956));
                    }else{
                        histo.setOperateur(AppUtils.formatAmount(Double.parseDouble(soldeClient))+ " euro");
                    }

                    histo.setStatus("");
                    histo.setSoldeav(ancienSolde);
                    histo.setSoldeap(nouveauSolde);

                    Historiques.insert(histo,getApplicationContext());

                    // Matches by login ignoring case and updates only the first match. The adapter
                    // is rebuilt over the full list, so a filtered view is replaced.
                    for(int i = 0;i < clients.size(); i++){
                        if(selectedLogin.equalsIgnoreCase(clients.get(i).getLogin())){
                            clients.get(i).setSolde(soldeClient);
                            adapter = new ClientAdapter(context, clients, getLayoutInflater());
                            listView.setAdapter(adapter);
                            adapter.addListener(ClientRechargeActivity.this);
                            break;
                        }
                    }

                    msg = getString(R.string.msg_account_recharged);
                    msgToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
                }else{
                    histo.setStatus("");
                    histo.setQuantite("1");
                    histo.setSoldeav(ancienSolde);
                    histo.setSoldeap(nouveauSolde);

                    // Failures are still saved to history; the toast shows the server's next
                    // token.
                    Historiques.insert(histo,getApplicationContext());

                    msgToast = Toast.makeText(getApplicationContext(), "FAILED : " + tokenizer.nextToken(), Toast.LENGTH_LONG);
                }

                msgToast.show();
            }catch(Exception e){
                e.printStackTrace();
                // A missing token or an unparsable balance lands here and is logged with the raw
                // reply; no toast is shown.
                FileLogger.appendLogWithError(logTag, res, e);
            }

            runningTask = null;
        }
    };

    static{
        // Runs once when the class loads, before any JniCall lookup made by this activity.
        JniCall.Load();
    }
}
