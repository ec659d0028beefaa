/*
 * Pays a bill in two server round trips: looking it up by contract number, then paying it after
 * the user confirms with a PIN. The validate button stores the typed contract, name and phone in
 * fields and calls requestBill, whose result reaches billCallback. When the lookup JSON carries no
 * message, billCallback shows a detail dialog with a PIN box, and its OK button calls
 * submitPayment. The payment result reaches paymentCallback, which records a Historiques entry and
 * shows a success or failure dialog. Both requests take their six-field call layout from JniCall,
 * and paymentTask marks a payment in flight between submitPayment and paymentCallback.
 */
package com.solrato.digipos3.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.callbacks.SimpleCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.model.PaiementFacResponse;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class PaiementFacturesCDE extends BaseActivity {
    private Button validateButton;
    private Context context;
    private EditText customerNameEdit;
    private EditText customerPhoneEdit;
    private ProgressBar progressBar;
    private GpsTracker locationTracker;
    /**
     * Opened in onCreate and read later for "userId", "login" and "currencyId"; it must be set
     * before the first button press.
     */
    private SharedPreferences prefs;
    private EditText contractNumberEdit;

    static {
        com.solrato.digipos3.jni.JniCall.Load();
    }

    /**
     * Non-null from submitPayment until paymentCallback finishes; the PIN dialog's OK button
     * returns early while it is set.
     */
    private ServerRequestTask paymentTask = null;

    private final String tag = PaiementFacturesCDE.class.getSimpleName();

    /**
     * The three fields below are written on the validate click and read later by billCallback for
     * the detail text and the payment call.
     */
    private String customerName = "";
    private String customerPhone = "";
    private String contractNumber = "";

    /**
     * Sends the payment request; the contract number is also combined with userId for the encoded
     * signature field.
     */
    private void submitPayment(String userId, String contractNo, String pin,
                               PaiementFacResponse paiementFacResponse, String customerName,
                               String customerPhone, GpsData gpsData) {
        // Both requests use the same "checkfacturecde" layout; fields 0 to 5 are all indexed
        // below, so anything other than six parts aborts before a task is created.
        String callLayout = JniCall.getCall("checkfacturecde");
        String[] itemsArray = callLayout.split(";");
        if (itemsArray == null || itemsArray.length != 6) {
            Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
            return;
        }
        DeviceID deviceID = AppUtils.buildDeviceId(this);
        // Device digest is the MD5 hex of login, IMEI, phone name and SIM serial, concatenated in
        // that order, the same as in requestBill.
        String deviceDigest = AppUtils.md5Hex(prefs.getString("login", "") + deviceID.getImei()
                + deviceID.getNomtelef() + deviceID.getSimSerialNumber());
        String toEncode2 = userId + contractNo;
        // The contract number and the bill response ride along with the task and come back as args
        // 0 and 1 in paymentCallback.
        final List<Object> args = new ArrayList<>(Arrays.asList(contractNo,
                paiementFacResponse));
        // Assigned before the connectivity check; it is cleared again if the request is not
        // sent, so the PIN dialog's guard does not block later attempts.
        paymentTask = new ServerRequestTask(this, progressBar,
                paymentCallback, 360 * 1000, args);
        try {
            NetworkChecker networkChecker = new NetworkChecker(
                    getApplicationContext());
            if (!networkChecker.hasActiveConnection()) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.msg_nointernet), Toast.LENGTH_LONG)
                        .show();
                paymentTask = null;
                return;
            }

            // Field 0 goes into a static shared by both requests, and is overwritten each time one
            // is sent.
            AppUtils.requestEndpoint = itemsArray[0];
            // After the server address, the arguments run as name then value; the layout supplies
            // the names for user, service, contract, digest and signature, while "pin", the
            // subscriber pairs and the coordinates use literal names. Coordinates become strings
            // through + "".
            paymentTask.execute(JniCall.getServerIp(7), itemsArray[1], userId,
                    itemsArray[2], "cdeeupay", itemsArray[3], contractNo, "pin", pin,
                    itemsArray[4], deviceDigest, "subscribername", customerName,
                    "subscriberphone", customerPhone, "xgeo",
                    gpsData.getLatitude() + "", "ygeo",
                    gpsData.getLongitude() + "", itemsArray[5],
                    AppUtils.encodePassword2(toEncode2, JniCall.getSecretKey()));
        } catch (Exception e) {
            // Clearing the task on any exception lets the user press OK again for a new attempt.
            paymentTask = null;
            Toast.makeText(getApplicationContext(),
                    getString(R.string.msg_erroroccured), Toast.LENGTH_LONG)
                    .show();
        }

    }

    DataCallback paymentCallback = new DataCallback() {
        @Override
        public void onResult(ApiResponse response, String avbal, String apbal,
                             List<Object> args) {
            // A null from checkResponse ends handling here, and the task is cleared so the next
            // PIN entry can pay.
            if (WvHttpClient.checkResponse(context, tag, response) == null) {
                paymentTask = null;
                return;
            }

            String result = response.getResponse();
            Log.e(tag, "REPONSE pay bill eneo : " + result);
            
            String contractNo = "";
            PaiementFacResponse paiementFacResponse = null;
            try {
                // Positions match the list built in submitPayment. If the cast fails,
                // paiementFacResponse stays null, the history code below throws, and the outer
                // catch reports the error without showing a dialog.
                contractNo = (String) args.get(0);
                paiementFacResponse = (PaiementFacResponse) args.get(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Uses the "currencyId" preference, while the detail dialog in billCallback reads
            // "currency".
            String currency = AppUtils.currencySuffix(prefs.getString("currencyId", ""));
            
            try {
                // save operation to history storage
                final Historiques hist = new Historiques();
                hist.setNom(getString(R.string.dlg_tv_fees)
                        + paiementFacResponse.getFees() + " " + currency);
                hist.setNumero(paiementFacResponse.getBillno());
                hist.setOperateur("CAMWATER");
                hist.setQuantite("1");
                hist.setTypeoperation("Paiement Services");
                hist.setMontant(paiementFacResponse.getAmount() + " " + currency);

                AlertDialog.Builder alertDialog = null;

                // The first token decides the outcome. For "success;Done;reqid:42",
                // operationresult is "success", agMsg becomes "Done" and reqidNumber becomes "42".
                // An empty result makes nextToken throw, which the outer catch handles.
                StringTokenizer tokeniser = new StringTokenizer(result, ";");
                String operationresult = tokeniser.nextToken();
                if (operationresult.equalsIgnoreCase("success")) {
                    // the request id is the part after ':' in the third field
                    final String[] resArray = result.split(";");
                    String reqidNumber = "";
                    if (resArray.length > 2) {
                        String[] reqidStr = resArray[2].split(":");
                        if (reqidStr.length > 1) {
                            reqidNumber = reqidStr[1];
                        }
                    }

                    hist.setStatus("ok");
                    hist.setSoldeav(avbal);
                    hist.setSoldeap(apbal);
                    Historiques.insert(hist, getApplicationContext());

                    // Set after the insert call, on the same hist object the print dialog
                    // receives.
                    hist.setReqid(reqidNumber);

                    alertDialog = new AlertDialog.Builder(
                            PaiementFacturesCDE.this);
                    alertDialog.setTitle("Information");
                    // An optional second token goes between the contract line and the success
                    // text.
                    String agMsg = tokeniser.hasMoreTokens() ? tokeniser
                            .nextToken() + "\n" : "";

                    alertDialog.setMessage(getString(R.string.dlg_tv_nofacture)
                            + contractNo
                            + "\n"
                            + agMsg
                            + getString(R.string.dlg_msg_paiement_success,
                                    "CAMWATER") + "\n");
                    alertDialog.setIcon(android.R.drawable.ic_dialog_info);

                    alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On success, OK leads to printing the receipt for this entry.
                                    DialogUtils.showPrintDialog(context, hist);
                                }
                            });

                } else {
                    hist.setStatus("ko");
                    hist.setSoldeav(avbal);
                    hist.setSoldeap(apbal);
                    // Failures are recorded too, with status "ko" and the same balances.
                    Historiques.insert(hist, getApplicationContext());

                    alertDialog = new AlertDialog.Builder(
                            PaiementFacturesCDE.this);
                    alertDialog.setTitle("Information");

                    // "failed" shows up to two more tokens after the prefix; any other first token
                    // shows a generic failure string. Both branches append the raw result to the
                    // file log.
                    if (operationresult.equalsIgnoreCase("failed")) {
                        String msg1 = tokeniser.hasMoreTokens() ? tokeniser.nextToken() : "";
                        String msg2 = tokeniser.hasMoreTokens() ? "\n" + tokeniser.nextToken() : "";
                        
                        alertDialog.setMessage("FAILED : " + msg1 + msg2);
                        FileLogger.appendLog(tag, result);
                    } else {
                        alertDialog.setMessage(getString(R.string.msg_trans_airtime_failed));
                        FileLogger.appendLog(tag, result);
                    }

                    alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

                    alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On failure, OK goes back to the home screen instead of
                                    // printing.
                                    DialogUtils.openHome(context);
                                }
                            });
                }
                
                // Both branches assign the builder, so it is non-null here.
                alertDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
                App.reportError(context, tag, response.toString(), e);
            }

            // Reached after success, after failure and after a caught exception, so a finished
            // payment never blocks the next one.
            paymentTask = null;
        }
    };

    /**
     * Handles the lookup result. A non-empty message in the parsed JSON is shown as information
     * and ends the flow; otherwise the bill details and a PIN prompt are shown.
     */
    SimpleCallback billCallback = new SimpleCallback() {
        @Override
        public void onResult(ApiResponse response) {
            if (WvHttpClient.checkResponse(context, tag, response) == null) {
                return;
            }

            String result = response.getResponse();
            Log.e(tag, "REPONSE eneo check : " + result);
            try {
                Gson gson = new Gson();
                PaiementFacResponse pr = gson.fromJson(result,
                        PaiementFacResponse.class);
                
                if (!TextUtils.isEmpty(pr.getMessage())) {
                    String text = getString(R.string.dlg_tv_nofacture)
                            + contractNumber + "\n" + pr.getMessage() + "\n";
                    DialogUtils.showInfo(context, false, text);
                    
                } else {
                    String billno = pr.getBillno();
                    String amount = pr.getAmount();
                    String bill_duedate = pr.getBill_duedate();
                    String payment_status = pr.getPayment_status();
                    String fees = pr.getFees();
                    
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Details " + context.getString(R.string.tv_paiementfacturesCDE_title));
                    // A local that shadows the field and reads the same preferences file, here for
                    // the "currency" key.
                    SharedPreferences prefs = context.getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
                    final String currency = prefs.getString("currency", "");
                    
                    LinearLayout layout = new LinearLayout(PaiementFacturesCDE.this);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    final EditText input = new EditText(PaiementFacturesCDE.this);
                    // Number input with the password variation, so PIN digits are masked.
                    input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    input.setHint(getString(R.string.dlg_edt_enterpin));
                    final TextView textview = new TextView(context);
                    textview.setSingleLine(false);
                    LinearLayout.LayoutParams textviewparam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    textview.setLayoutParams(textviewparam);
                    StringBuilder textbuilder = new StringBuilder();
                    textbuilder.append(getString(R.string.dlg_tv_billno))
                            .append(billno).append("\n");
                    // The amount line always says "Fcfa", while fees and the debit total use the
                    // currency preference.
                    textbuilder.append(getString(R.string.dlg_tv_amount))
                            .append(amount).append(" Fcfa").append("\n");
                    textbuilder.append(getString(R.string.dlg_tv_bill_duedate))
                            .append(bill_duedate).append("\n");
                    textbuilder.append(getString(R.string.dlg_tv_payment_status))
                            .append(payment_status).append("\n");
                    textbuilder.append(getString(R.string.dlg_tv_fees))
                            .append(fees).append("   " + currency)
                            .append("\n");

                    textbuilder.append(getString(R.string.dlg_tv_name))
                            .append(customerName).append("\n");
                    textbuilder.append(getString(R.string.dlg_tv_number))
                            .append(customerPhone).append("\n");

                    try {
                        // The debit total is amount plus fees, parsed with US grouping. "1,500"
                        // and "100" give 1600. If either value fails to parse or is null, the
                        // total stays 0 and "0" is shown.
                        BigDecimal mamount = BigDecimal.ZERO;
                        try {
                            Number monamount = NumberFormat.getNumberInstance(Locale.US).parse(amount);
                            BigDecimal bdAmount = new BigDecimal(
                                    monamount.toString());
                            Number monfees = NumberFormat.getNumberInstance(Locale.US).parse(fees);
                            BigDecimal bdFees = new BigDecimal(monfees
                                    .toString());

                            // BigDecimal addition avoids binary rounding on the parsed values;
                            // "1500.5" plus "100" gives exactly 1600.5.
                            mamount = bdAmount.add(bdFees);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        
                        textbuilder
                                .append(getString(R.string.dlg_tv_amountdebit))
                                .append(mamount.toPlainString())
                                .append("   " + currency).append("\n");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    textview.setText(textbuilder.toString());

                    layout.addView(textview);
                    layout.addView(input);
                    alertDialog.setView(layout);

// handle positive button on pin enter
alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
        new DialogInterface.OnClickListener() {
@Override
public void onClick(
        DialogInterface dialog, int which) {

    // Ignores OK while an earlier payment is still waiting for its callback.
    if (paymentTask != null)
        return;

    String pin = input.getText().toString();
    // With no GPS fix the method returns without sending; the dialog still closes, so the user
    // must look the bill up again.
    GpsData gpsData = GpsTracker.fetchGpsData(context, locationTracker);
    if (gpsData == null) {
        return;
    }

    String userId = prefs.getString("userId", "");
    // The parsed lookup response is passed along so paymentCallback can read its fees, bill number
    // and amount.
    submitPayment(userId, contractNumber, pin,
            pr, customerName, customerPhone, gpsData);
    AppUtils.hideKeyboard(context);
}
});

// handle negative button click
alertDialog.setNegativeButton(getString(R.string.dlg_btn_cancel),
        new DialogInterface.OnClickListener() {
            @Override
            public void onClick(
                    DialogInterface dialog, int which) {
            }
        });

// The dialog is created before show so its window can be set to keep the keyboard open for the
// PIN.
final AlertDialog dialog = alertDialog
        .create();
dialog.getWindow().setSoftInputMode(
WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        
// set a listener on GET FOCUS to show keyboard on EditText
// focus
input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
});

dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                App.reportError(context, tag, response.toString(), e);
            }
        }
    };

    /**
     * Sends the bill lookup. It uses the same layout fields as the payment but carries servicetype
     * in place of the pay service, and has no PIN or coordinates.
     */
    private void requestBill(String userId, String servicetype, String contractNo,
                             String customerName, String customerPhone) {
        String callLayout = JniCall.getCall("checkfacturecde");
        String[] itemsArray = callLayout.split(";");
        if (itemsArray == null || itemsArray.length != 6) {
            Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
            return;
        }
        
        // A new task is built on each call, because an AsyncTask instance can only be executed
        // once. The lookup allows 60 s, against 360 s for the payment.
        AsyncTask<String, Void, ApiResponse> billTask = new HttpRequestTask(
                this, progressBar, billCallback, 60 * 1000);

        try {
            NetworkChecker networkChecker = new NetworkChecker(getApplicationContext());
            if (!networkChecker.hasActiveConnection()) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.msg_nointernet), Toast.LENGTH_LONG)
                        .show();
                return;
            }

            DeviceID deviceID = AppUtils.buildDeviceId(PaiementFacturesCDE.this);
            String deviceDigest = AppUtils.md5Hex(prefs.getString("login", "")
                    + deviceID.getImei() + deviceID.getNomtelef()
                    + deviceID.getSimSerialNumber());
            
            // Signature input is userId followed by the contract number, the same pairing the
            // payment uses.
            String toEncode1 = userId + contractNo;

            AppUtils.requestEndpoint = itemsArray[0];
            Log.e("DEBUG", "param getbill eneo:" + userId + "|" + servicetype);
            
            // The pairing order matches submitPayment up to the contract number; the digest,
            // subscriber pairs and signature follow without the pin and coordinate pairs.
            billTask.execute(JniCall.getServerIp(7), itemsArray[1], userId,
                    itemsArray[2], servicetype, itemsArray[3], contractNo,
                    itemsArray[4], deviceDigest, "subscribername", customerName,
                    "subscriberphone", customerPhone, itemsArray[5], 
                    AppUtils.encodePassword2(toEncode1, JniCall.getSecretKey()));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    getString(R.string.msg_erroroccured), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paiement_factures_cde);

        validateButton = (Button) findViewById(R.id.btn_valider_montant_facture);
        customerNameEdit = (EditText) findViewById(R.id.edt_custname);
        customerPhoneEdit = (EditText) findViewById(R.id.edt_custphone);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        contractNumberEdit = (EditText) findViewById(R.id.edt_numero_contrat);
        this.context = PaiementFacturesCDE.this;
        
        prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
        
        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the contract number is required; name and phone may be empty and are sent
                // as typed.
                String contractNo = contractNumberEdit.getText().toString();
                customerName = customerNameEdit.getText().toString();
                customerPhone = customerPhoneEdit.getText().toString();
                
                if (contractNo.equals("")) {
                    contractNumberEdit.setError(getString(R.string.edt_paiementfacturesENEO_numcontat));
                    return;
                }

                // Stored before the request, so billCallback and the PIN dialog use the number
                // from this press.
                contractNumber = contractNo;
                String userId = prefs.getString("userId", "");
                
                requestBill(userId, "cdeeuget", contractNumber, customerName, customerPhone);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // create class object for GpsTracker, used to get device geoloc
        locationTracker = new GpsTracker(this.context);
    }

    @Override
    protected void onStop() {
        try {
            // The tracker is created in onResume and stopped here; the null check covers a stop
            // that arrives without a tracker ever being set.
            if (locationTracker != null) {
                locationTracker.stopTracking();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();
    }
}
