/*
 * Runs a recharge screen where the user picks or types a phone number and an amount. The validate
 * button checks the number's form, reads GPS data and looks up local history. With a null history
 * result it sends an init request; otherwise it first asks the user to confirm a retry. The init
 * reply (initListener) opens a confirmation dialog, which also fires a code-check request. On OK
 * with an eight-character code, sendRecharge posts the recharge through ServerRequestTask, and its
 * reply (rechargeListener) writes a history record and shows the outcome. The runningTask field is
 * shared state: while it is non-null, validate taps are ignored.
 */
package com.solrato.digipos3.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Yup recharge screen: customer enters phone and amount, validates identity, then confirms via dialog to trigger recharge.
 */
public class YUP_Recharge extends BaseActivity implements TextWatcher {

    private Button validateButton;
    private EditText phoneField, amountField;
    private TextView contactNameView;
    private ProgressBar progressBar;
    private ImageView contactButton;

    /**
     * Tag for Log calls, also passed to WvHttpClient.checkResponse and to error reporting in the
     * recharge reply handler.
     */
    private final String logTag = YUP_Recharge.class.getSimpleName();
    private Context context;
    /**
     * Created in onResume and stopped in onStop, so a new tracker exists each time the screen
     * returns to the foreground. GpsTracker.fetchGpsData reads from it in the click handler and in
     * initListener.
     */
    private GpsTracker locationProvider;
    /**
     * Opened in onCreate. The click handler and sendRecharge open the same "wvrechargecamprefs"
     * file again into local variables of the same name.
     */
    private SharedPreferences prefs;

    private ArrayList<Object> similarUsers = new ArrayList<Object>();
    private Historiques historique = new Historiques();
    /**
     * Set only in sendRecharge, and cleared by rechargeListener or by sendRecharge's failure
     * paths. The validate click handler returns early while it is non-null, so a second recharge
     * cannot be started from that button while one is in flight.
     */
    private ServerRequestTask runningTask = null;
    /**
     * Copies of the number and amount handed to sendRecharge. rechargeListener builds the history
     * record from these rather than rereading the input fields, which stay editable while the
     * request runs.
     */
    private String sentNumber, sentAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yup__recharge);

        validateButton = findViewById(R.id.btn_valider);
        phoneField = findViewById(R.id.edt_numero);
        amountField = findViewById(R.id.edt_montant);
        progressBar = findViewById(R.id.progressBar1);
        prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
        context = this;

        contactButton = findViewById(R.id.btn_contact1);
        contactNameView = findViewById(R.id.txv_nomContact1);
        // Each edit of the phone field runs afterTextChanged, which starts a contact-name lookup
        // once eight or more characters are present.
        phoneField.addTextChangedListener(this);
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                // Request code 0 is the only case onActivityResult acts on; it fills the phone
                // field from the picked row.
                startActivityForResult(intent, 0);
            }
        });


        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a recharge in flight sets runningTask, so this guard blocks repeat taps
                // during sendRecharge's request but not during the init or code-check requests.
                if (runningTask != null) {
                    return;
                }
                String numeroClient = phoneField.getText().toString();
                String montantRecharge = amountField.getText().toString();
                String nomClient = contactNameView.getText().toString();
                SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
                // prefixPhone receives the national prefix from preferences, or an empty string if
                // none is stored. The checks below run on its result, not on the raw field text.
                numeroClient = AppUtils.prefixPhone(prefs.getString("prefixNational", ""), numeroClient);
                // The field is rewritten with digits only. sendInitOperation below reads the field
                // again, so the request carries this stripped text rather than numeroClient
                // itself.
                phoneField.setText(AppUtils.stripNonDigits(numeroClient));
                if (numeroClient == null || numeroClient.equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_errornumber), Toast.LENGTH_LONG).show();
                    return;
                }
                // The number must begin with the literal "237" after prefixing, or a prefix error
                // toast is shown.
                if (!numeroClient.startsWith("237")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_errornumberprefix), Toast.LENGTH_LONG).show();
                    return;
                }
                // Example: "237" followed by nine digits is 12 characters and passes; 11 or 13
                // characters stop here with the count error.
                if (numeroClient.length() != 12) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_errornumbercount), Toast.LENGTH_LONG).show();
                    return;
                }
                // The amount is only checked for emptiness here. parseInt below turns it into its
                // integer form, so "0500" is sent as "500".
                if (TextUtils.isEmpty(montantRecharge)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_erroramount), Toast.LENGTH_LONG).show();
                    return;
                }
                // Without GPS data the click ends with no message. initListener fetches GPS again
                // when the init reply arrives.
                GpsData gData = GpsTracker.fetchGpsData(context, locationProvider);
                if (gData == null) {
                    return;
                }
                // A null result sends the init request straight away. Any other result goes
                // through showRetryConfirm, which sends the same request only after the user taps
                // OK.
                Historiques historique = Historiques.getTransfert(getApplicationContext(), numeroClient, montantRecharge + " Fcfa", "YUP CM",
                        "Recharge YUP");
                if (historique == null) {
                    sendInitOperation("payment", "" + Integer.parseInt(montantRecharge), phoneField.getText().toString());
                    return;
                }
                showRetryConfirm(gData, numeroClient, "" + Integer.parseInt(montantRecharge), nomClient);
            }
        });


    }//end onCreate

    /**
     * Fetches a contact name for a number off the UI thread through AppUtils.getContactName.
     * onPostExecute then writes the result into the given TextView on the UI thread.
     */
    class NameLookupTask extends AsyncTask<String, Void, String> {

        Context context;
        String number;
        TextView nameView;

        public NameLookupTask(Context context, String number, TextView textView) {
            this.context = context;
            this.number = number;
            this.nameView = textView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return AppUtils.getContactName(context, number);
        }

        @Override
        protected void onPostExecute(String result) {
            nameView.setText(result);
        }

    }


    static {
        // Runs once when the class is initialised, before any JniCall.getCall, getServerIp or
        // getSecretKey call made by this screen's methods.
        JniCall.Load();
    }

    /**
     * Handles the init reply. A null from checkResponse ends handling; otherwise the body is
     * parsed as JSON and its "status" picks the path. "0" reads "name" and opens the confirm
     * dialog with the current field values, and "1" shows an information dialog. Any other value,
     * or a missing status, does nothing more.
     */
    StringListCallback initListener = new StringListCallback() {
        @SuppressLint("DefaultLocale")
        @Override
        public void onResult(ApiResponse response, List<String> extraData) {
            String server_resp = WvHttpClient.checkResponse(context, logTag, response);
            if (server_resp == null) return;
            String result = response.getResponse();
            Log.e(logTag, "REPONSE check account : " + result);
            try {
                JSONObject resp = new JSONObject(result);
                if (resp.has("status")) {
                    String status = resp.getString("status");
                    if (status.equalsIgnoreCase("0")) {
                        String nom_client = resp.getString("name");
                        // GPS is fetched again here rather than reused from the click handler.
                        // This value is what the confirm dialog later passes on to sendRecharge.
                        GpsData gData = GpsTracker.fetchGpsData(context, locationProvider);
                        // The contact-name field's text fills showConfirmDialog's nomClient
                        // parameter, and the server's "name" fills nomContact.
                        showConfirmDialog(phoneField.getText().toString(), amountField.getText().toString(), gData, contactNameView.getText().toString(),
                                nom_client);
                    } else if (status.equalsIgnoreCase("1")) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                context);
                        alertDialogBuilder.setTitle("Information");
                        alertDialogBuilder.setMessage(getString(R.string.dlg_msg_lost));
                        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
                        alertDialogBuilder.setPositiveButton(getString(R.string.dlg_btn_ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        alertDialogBuilder.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();
            }
        }
    };


    /**
     * Handles the code-check reply that showConfirmDialog triggers. checkResponse filters the
     * response, then the body is logged and parsed as JSON, and a parse failure shows a toast.
     */
    StringListCallback checkListener = new StringListCallback() {
        @SuppressLint("DefaultLocale")
        @Override
        public void onResult(ApiResponse response, List<String> extraData) {
            String server_resp = WvHttpClient.checkResponse(context, logTag, response);
            if (server_resp == null) return;

            String result = response.getResponse();
            Log.e(logTag, "REPONSE check account : " + result);
            try {
                JSONObject resp = new JSONObject(result);
                if (resp.has("status")) {
                    String status = resp.getString("status");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();
            }
        }
    };


    /**
     * Sends the code-check request, then builds the confirmation dialog in code. The dialog holds
     * a multi-line summary of name, number and amount, a row with the contact label and a hidden
     * progress bar, and a numeric input for the code. It opens without waiting for the code-check
     * reply.
     */
    private void showConfirmDialog(final String numero, final String montant, final GpsData gData, final String nomClient, final String nomContact) {
        // The code check uses the current amount and phone field text, not the montant and numero
        // parameters.
        sendCodeCheck("payment", amountField.getText().toString(), phoneField.getText().toString());
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(getString(R.string.dlg_msg_yuprecharge_title));
        try {
            LinearLayout main_vlay = new LinearLayout(this);
            main_vlay.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams loutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            loutParams.setMargins(5, 2, 2, 0);
            main_vlay.setLayoutParams(loutParams);
            LinearLayout toplay = new LinearLayout(this);
            toplay.setOrientation(LinearLayout.HORIZONTAL);
            loutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            loutParams.setMargins(2, 0, 0, 0);
            loutParams.gravity = Gravity.CENTER_VERTICAL;
            toplay.setLayoutParams(loutParams);

            final ProgressBar pbar = new ProgressBar(this);
            pbar.setIndeterminate(true);
            pbar.setVisibility(View.GONE);
            loutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            loutParams.setMargins(2, 0, 40, 0);
            // These 30s are pixel values, since LayoutParams width and height are in pixels.
            loutParams.height = 30;
            loutParams.width = 30;
            pbar.setLayoutParams(loutParams);

            final TextView tv = new TextView(this);
            loutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            tv.setLayoutParams(loutParams);
            tv.setTypeface(null, Typeface.BOLD);
            tv.setHint(getString(R.string.dlg_tv_clientname));
            // From initListener, nomContact is the server's "name", so this line shows the name
            // the server returned for the number.
            tv.setText(getString(R.string.dlg_tv_clientname) + nomContact);
            toplay.addView(tv);
            toplay.addView(pbar);
            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setHint(getString(R.string.dlg_edt_entercode));
            final TextView tview = new TextView(this);
            tview.setSingleLine(false);
            loutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            tview.setLayoutParams(loutParams);
            StringBuilder mybuilder = new StringBuilder();
            mybuilder.append("\n");
            mybuilder.append(getString(R.string.dlg_tv_name));
            mybuilder.append(nomClient);
            mybuilder.append("\n");
            mybuilder.append(getString(R.string.dlg_tv_number));
            mybuilder.append(numero);
            mybuilder.append("\n");
            try {
                mybuilder.append(getString(R.string.dlg_tv_amount));
                mybuilder.append(montant);
                mybuilder.append(" Fcfa");
                mybuilder.append("\n");
            } catch (Exception e) {
                mybuilder.append(getString(R.string.dlg_tv_amount));
                mybuilder.append(montant);
                mybuilder.append(" Fcfa");
                mybuilder.append("\n");
                e.printStackTrace();
            }
            tview.setText(mybuilder.toString());
            main_vlay.addView(tview);
            // The dialog shows the summary text first, then the contact row, then the code input.
            main_vlay.addView(toplay);
            main_vlay.addView(input);
            alertDialogBuilder.setView(main_vlay);

            alertDialogBuilder.setPositiveButton(getString(R.string.dlg_btn_ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            {
                                String cle = input.getText().toString();
                                // Only a code of exactly eight characters is accepted. For
                                // example, "1234567" (seven) gives the error toast and nothing is
                                // sent. The dialog closes either way, so a wrong code means
                                // starting again from validate.
                                if (cle != null && cle.length() == 8) {
                                    // Number and amount are reread from the fields when OK is
                                    // tapped, not taken from the dialog's parameters.
                                    String num_client = phoneField.getText().toString();
                                    String montant = amountField.getText().toString();
                                    sendRecharge(num_client, montant, gData, cle);
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.dlg_edt_errorcode), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
            alertDialogBuilder.setNegativeButton(getString(R.string.dlg_btn_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            alertDialogBuilder.show();

        } catch (Exception e) {
            Toast.makeText(this, "details display error", Toast.LENGTH_LONG).show();
            FileLogger.appendLogWithError(logTag, "", e);
        }
    }


    /**
     * Asks the user to confirm a retry. OK sends the init request with the already-parsed amount
     * and the current phone field text, and cancel does nothing.
     */
    private void showRetryConfirm(final GpsData gData, final String numero, final String montant, final String nomContact) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("ALERT");
        final TextView tview = new TextView(this);
        tview.setSingleLine(false);
        LinearLayout.LayoutParams loutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        tview.setLayoutParams(loutParams);
        tview.setText(getString(R.string.dlg_msg_confirm_retry));
        alertDialogBuilder.setView(tview);
        alertDialogBuilder.setPositiveButton(getString(R.string.dlg_btn_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        {

                            sendInitOperation("payment", montant, phoneField.getText().toString());
                        }
                    }
                });
        alertDialogBuilder.setNegativeButton(getString(R.string.dlg_btn_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        alertDialogBuilder.show();
    }


    private void sendRecharge(String numero, String montant, GpsData gData, String cle) {
        String config = JniCall.getCall("yup_recharge");
        // The "yup_recharge" configuration must split on ';' into exactly 11 parts. parameters[0]
        // becomes AppUtils.requestEndpoint, and parameters[1..10] are the request keys that alternate with
        // the values in execute().
        String[] parameters = config.split(";");
        if (parameters == null || parameters.length != 11) {
            Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
            return;
        }
        // The task is created before the connection check, so runningTask is non-null from here on
        // and the failure paths below must clear it. The fourth argument is 420 * 1000 = 420000,
        // and the amount is wrapped in a one-item list as the last argument.
        runningTask = new ServerRequestTask(this, progressBar, rechargeListener, 420 * 1000, new ArrayList<Object>(Arrays.asList(montant)));
        // Saved for rechargeListener, which reads these fields instead of the UI.
        sentNumber = numero;
        sentAmount = montant;

        try {
            NetworkChecker networkChecker = new NetworkChecker(getApplicationContext());
            if (networkChecker.hasActiveConnection()) {
                SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
                String login = prefs.getString("login", "");
                DeviceID dev = AppUtils.buildDeviceId(this);
                // devId is login followed by dev.getImei(), dev.getNomtelef() and
                // dev.getSimSerialNumber(), joined with no separator and passed through
                // AppUtils.md5Hex.
                String devId = AppUtils.md5Hex(login + dev.getImei() + dev.getNomtelef() + dev.getSimSerialNumber());
                String emailag = prefs.getString("email", "");
                String phone = AppUtils.stripNonDigits(prefs.getString("phone", ""));
                String userId = prefs.getString("userId", "");
                // requestEndpoint is a static AppUtils field, so it is shared by all callers and
                // holds the value from the latest sendRecharge call.
                AppUtils.requestEndpoint = parameters[0];
                // fullcrypt joins the amount, stored email, stored phone, customer number, login,
                // userId, the fixed "2" and the code, in that order. It is passed with
                // JniCall.getSecretKey() to AppUtils.encodePassword2, and the result is sent under
                // parameters[10].
                String fullcrypt = montant + emailag + phone + numero + login + userId + "2" + cle;
                String sendurl = JniCall.getServerIp(7);
                // The URL comes first, then key/value pairs. parameters[1] to [9] label the
                // amount, number, email, phone, login, userId, "2", devId and "cashcollect". The
                // literal keys "code", "xgeo" and "ygeo" carry the code and the coordinates.
                runningTask.execute(sendurl, parameters[1], montant,
                        parameters[2], numero, parameters[3], emailag, parameters[4], phone, parameters[5],
                        login, parameters[6], userId, parameters[7], "2", parameters[8], devId,
                        parameters[9], "cashcollect", "code",
                        cle, "xgeo", gData.getLatitude() + "", "ygeo", gData.getLongitude() + "",
                        parameters[10], AppUtils.encodePassword2(fullcrypt, JniCall.getSecretKey()));
            } else {
                // If there is no connection, runningTask is cleared on this path, so the user can
                // tap the validate button again.
                runningTask = null;
                Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "connection error :" + e.getMessage(), Toast.LENGTH_LONG).show();
            // The task is cancelled on failure and the reference is cleared. As on the
            // no-connection path, the validate button can be used again.
            if (runningTask != null) {
                runningTask.cancel(true);
            }
            runningTask = null;
        }
    }


    /**
     * Reads the "codeop" config, which must split on ';' into exactly four parts. parameters[0] is
     * appended to JniCall.getServerIp(4) to form the URL, and parameters[1] to [3] are the keys
     * for subtype, amount and receiver. The reply goes to checkListener, and the third constructor
     * argument is 0.
     */
    private void sendCodeCheck(String subtype, String amount, String receiver) {
        String config = JniCall.getCall("codeop");
        String[] parameters = config.split(";");
        if (parameters == null || parameters.length != 4) {
            Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            HttpRequestTask requestTask = new HttpRequestTask(this, progressBar, 0, WvHttpClient.Method.JSON, checkListener);
            requestTask.execute(JniCall.getServerIp(4) + parameters[0], parameters[1], subtype, parameters[2], amount, parameters[3], receiver);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "erreur service", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same shape as sendCodeCheck, but it uses the "initop" config and sends initListener as the
     * reply handler. Example: for a config of "a;b;c;d", the URL is getServerIp(4) + "a" and the
     * pairs are b=operation, c=amount, d=receiver.
     */
    private void sendInitOperation(String operation, String amount, String receiver) {
        String config = JniCall.getCall("initop");
        String[] parameters = config.split(";");
        if (parameters == null || parameters.length != 4) {
            Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            HttpRequestTask requestTask = new HttpRequestTask(this, progressBar, 0, WvHttpClient.Method.JSON, initListener);
            requestTask.execute(JniCall.getServerIp(4) + parameters[0], parameters[1], operation, parameters[2], amount, parameters[3], receiver);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "erreur service", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Handles the recharge reply. It records history from the sent number and amount, then shows
     * either the success and print path or the failure message.
     */
    DataCallback rechargeListener = new DataCallback() {
        @Override
        public void onResult(ApiResponse response, String soldeav, String soldeap, List<Object> sharedData) {
            String server_resp = WvHttpClient.checkResponse(context, logTag, response);
            // A rejected response clears runningTask so validate works again; no history record is
            // written in that case.
            if (server_resp == null) {
                runningTask = null;
                return;
            }
            String result = response.getResponse();
            Log.e(logTag, "REPONSE recharge : " + result);
            String numero_client = sentNumber;
            String montant_recharge = sentAmount;
            // This is a new local record, separate from the historique field.
            final Historiques historique = new Historiques();
            historique.setMontant(montant_recharge + " Fcfa");
            historique.setNumero(numero_client);
            historique.setNom(contactNameView.getText().toString());
            historique.setOperateur("YUP CM");
            historique.setQuantite("1");
            historique.setTypeoperation("Recharge YUP");
            try {
                // The reply is read as ';'-separated text. For example, "OK;done;R123" gives
                // status OK and request id "R123"; an id is stored only when there are at least
                // three parts.
                String[] inforesult = result.split(";");
                if (inforesult.length > 2) {
                    try {
                        historique.setReqid(inforesult[2]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only a first part equal to "OK", in any letter case, counts as success. Both
                // outcomes insert the record, with status "ok" or "ko" and the balances from
                // soldeav and soldeap.
                if (inforesult[0].equalsIgnoreCase("OK")) {
                    historique.setStatus("ok");
                    historique.setSoldeav(soldeav);
                    historique.setSoldeap(soldeap);
                    Historiques.insert(historique, getApplicationContext());
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            YUP_Recharge.this);
                    alertDialogBuilder.setTitle("Information");
                    alertDialogBuilder.setMessage(getString(R.string.msg_yuprecharge_succes));
                    alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
                    alertDialogBuilder.setPositiveButton(getString(R.string.dlg_btn_ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Printing is offered only after the user acknowledges the
                                    // success dialog.
                                    DialogUtils.showPrintDialog(context, historique);
                                }
                            });
                    alertDialogBuilder.show();
                } else {
                    // The default retry text is replaced by the server's second part when there is
                    // one. "KO;" splits to a single part because split drops trailing empty
                    // strings, so the default is kept. "KO;;x" yields an empty second part, which
                    // selects the fixed message below.
                    String msg = getString(R.string.msg_retry);
                    if (inforesult.length > 1) {
                        msg = inforesult[1];
                    }
                    historique.setStatus("ko");
                    historique.setQuantite("1");
                    historique.setSoldeav(soldeav);
                    historique.setSoldeap(soldeap);
                    Historiques.insert(historique, getApplicationContext());
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        // Both failure branches leave this screen through DialogUtils.openHome
                        // after the toast.
                        DialogUtils.openHome(context);
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "La recharge a échouée veuillez reessayer plus tard", Toast.LENGTH_LONG).show();
                        DialogUtils.openHome(context);
                    }
                }
            } catch (Exception e) {
                // Parse or insert failures are reported through App.reportError with the raw
                // response. runningTask is still cleared after this block.
                e.printStackTrace();
                App.reportError(YUP_Recharge.this.context, logTag, response.toString(), e);
            }

            runningTask = null;
        }
    };


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (data == null || data.getData() == null) {
            return;
        }

        Uri uri = data.getData();
        Log.v("JOJO", "Got a result: " + uri.toString());

        // get the phone row id from the Uri
        String id = uri.getLastPathSegment();

        // query the phone number of the selected row
        Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{id}, null);

        int phoneIdx = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        // The number is used only when exactly one phone row matches the id; otherwise the field
        // is left unchanged.
        if (c.getCount() == 1) {
            if (c.moveToFirst()) {
                String telnumber = c.getString(phoneIdx);
                Log.v("JOJO", "Got phone number: " + telnumber);

                // The picked number passes through AppUtils.stripNonDigits before filling the
                // field, and setting the field runs afterTextChanged, which starts a name lookup.
                switch (reqCode) {

                    case 0:
                        phoneField.setText(AppUtils.stripNonDigits(telnumber));
                        break;

                }
            } else {
                Log.w("JOJO", "No results");
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = "";
        TextView tview = null;
        int total = 0;
        if (s.hashCode() == phoneField.getText().hashCode()) {
            total = phoneField.getText().toString().length();
            phone = phoneField.getText().toString();
            tview = contactNameView;
        }
        // Example: 7 characters starts nothing and 8 starts one lookup. Every further keystroke
        // past that point starts another NameLookupTask.
        if (total > 0 && total >= 8) {

            try {
                // Lookups use the application context. Each result overwrites contactNameView,
                // whose text later feeds the confirm dialog and the history record's name.
                new NameLookupTask(getApplicationContext(), phone, tview).execute();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh GpsTracker is made on every resume, matching the stopTracking call in onStop.
        locationProvider = new GpsTracker(context);

    }

    @Override
    protected void onStop() {
        // Tracking is stopped before super.onStop. A failure to stop is only printed, so it cannot
        // keep super.onStop from running.
        try {
            if (locationProvider != null)
                locationProvider.stopTracking();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();
    }

}
