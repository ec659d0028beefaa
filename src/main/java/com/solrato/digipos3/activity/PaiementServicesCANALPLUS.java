/*
 * Pays a CANAL+ offer for a 14-digit card number entered with the subscriber's name and phone.
 * onCreate fetches the offer list in the background with GetOffersTask, which adds one radio
 * button per product and keeps the raw reply in offersJson. The validate button checks the form,
 * re-reads the chosen offer from that reply and opens a PIN confirmation dialog. Its OK handler
 * checks the balance and location, then calls submitPayment, which starts a ServerRequestTask.
 * responseCallback parses the semicolon-separated reply, stores a history record and shows a
 * success or failure dialog, while httpTask stays non-null for as long as a payment is pending.
 */
package com.solrato.digipos3.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.model.PaiementGetCanalResponse;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaiementServicesCANALPLUS extends BaseActivity {

    static {
        // Runs once when the class is loaded, so it happens before any of the JniCall.getCall,
        // getServerIp or getSecretKey calls made below.
        JniCall.Load();
    }

    private final String logTag = PaiementServicesCANALPLUS.class.getSimpleName();

    private EditText contractNumberInput;
    private Button validateButton;
    private RadioGroup offersGroup;
    private TextView titleView;
    private ProgressBar progressBar;
    private EditText customerNameInput;
    private EditText customerPhoneInput;
    private SharedPreferences prefs;
    private Context activityContext;
    /**
     * Raw offers reply kept by GetOffersTask; the validate handler parses it again so that the
     * checked button's index can pick the product. It stays empty until the offers load, and
     * parsing an empty string with Gson gives null, so validating then ends in the generic error
     * toast.
     */
    private String offersJson = "";
    private String customerName = "";
    private String customerPhone = "";
    private GpsTracker locationService;

    /**
     * Non-null from submitPayment until the reply is handled; the confirmation dialog's OK handler
     * returns early while it is set, so one payment cannot be sent twice.
     */
    private ServerRequestTask httpTask = null;
    /**
     * Receives the payment reply. Every path through it ends by clearing httpTask, including early
     * rejection and a parsing exception, so a new payment can be started afterwards.
     */
    DataCallback responseCallback = new DataCallback() {
        @Override
        public void onResult(ApiResponse result, String prevBalance, String nextBalance, List<Object> extraData) {
            // A null return means the reply was rejected and nothing should be recorded, so the
            // guard is released and the method stops.
            if (WvHttpClient.validateResponse(activityContext, logTag, result) == null) {
                httpTask = null;
                return;
            }

            String responseStr = result.getResponse();
            Log.e(logTag, "REPONSE pay bill canal+ : " + responseStr);

            // Read in the order submitPayment put them in respAdd: amount, offer name, card
            // number. If the list is short, the fields read so far are kept and the rest stay
            // empty.
            String amount = "", offer = "", panId = "";
            try {
                amount = (String) extraData.get(0);
                offer = (String) extraData.get(1);
                panId = (String) extraData.get(2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            String currency = AppUtils.currencySuffix(prefs.getString("currencyId", ""));

            try {
                // The reply is "status;message;key:value". For example, "success;done;reqid:42"
                // gives status "success" and request id "42".
                String[] parts = responseStr.split(";");
                String outcomeStatus = parts[0];

                // The same record is filled for success and failure; only the status ("ok" or
                // "ko") and the dialog differ. Both balances come from the callback arguments.
                final Historiques hist = new Historiques();
                hist.setMontant(amount + " " + currency);
                hist.setQuantite("1");
                hist.setNom(offer);
                hist.setNumero(panId);
                hist.setOperateur("CANAL+");
                hist.setTypeoperation("Paiement Services");

                AlertDialog.Builder dialog;
                if (outcomeStatus.equalsIgnoreCase("success")) {
                    // the request id is the value of the third "key:value" field
                    String reqId = "";
                    // A missing third field, or one without a colon, leaves the request id empty
                    // rather than failing.
                    if (parts.length > 2) {
                        String[] parts4 = parts[2].split(":");
                        if (parts4.length > 1) reqId = parts4[1];
                    }
                    hist.setStatus("ok");
                    hist.setSoldeav(prevBalance);
                    hist.setSoldeap(nextBalance);

                    Historiques.insert(hist, getApplicationContext());
                    // The request id is set on the object handed to the print dialog when the user
                    // taps OK.
                    hist.setReqid(reqId);

                    dialog = new AlertDialog.Builder(PaiementServicesCANALPLUS.this);
                    dialog.setTitle("Information");
                    dialog.setMessage(getString(R.string.dlg_msg_paiement_success_canal));
                    dialog.setIcon(android.R.drawable.ic_dialog_info);
                    dialog.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dlg, int whichButton) {
                            DialogUtils.showPrintDialog(activityContext, hist);
                        }
                    });
                } else {
                    hist.setStatus("ko");
                    hist.setSoldeav(prevBalance);
                    hist.setSoldeap(nextBalance);
                    Historiques.insert(hist, getApplicationContext());

                    dialog = new AlertDialog.Builder(PaiementServicesCANALPLUS.this);
                    dialog.setTitle("Information");
                    // "FAILED;card unknown" shows "FAILED card unknown". A bare "FAILED" has no
                    // second field, so the retry text is used instead. An empty second field still
                    // gives " ", which is not empty, so no retry text is added.
                    String msg2 = (parts.length > 1) ? " " + parts[1] : "";
                    if (TextUtils.isEmpty(msg2)) msg2 = getString(R.string.msg_retry);
                    dialog.setMessage(outcomeStatus + msg2);
                    dialog.setIcon(android.R.drawable.ic_dialog_alert);
                    dialog.setPositiveButton(getString(R.string.dlg_btn_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dlg, int which) {
                                    // After a failure, OK goes back to the home screen instead of
                                    // offering a receipt.
                                    DialogUtils.openHome(activityContext);
                                }
                            });
                }
                dialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
                // A malformed reply, for example one with no fields, is reported together with the
                // full response instead of showing a dialog.
                App.reportError(activityContext, logTag, result.toString(), ex);
            }
            httpTask = null;
        }
    };

    private void submitPayment(String numeroCarte, String userID, String payitemid, String amnt,
                               String pin, String offerName, String subscriberName, String subscriberPhone, GpsData coordinates) {
        Toast t;

        // The native call returns the endpoint and field names for this request as nine
        // semicolon-separated values. Any other count aborts before a request is built.
        String[] parts = JniCall.getCall("canalplus").split(";");
        if (parts == null || parts.length != 9) {
            t = Toast.makeText(this, "communication error", Toast.LENGTH_LONG);
            t.show();
            return;
        }

        DeviceID di = AppUtils.buildDeviceId(PaiementServicesCANALPLUS.this);
        // Device digest: MD5 of login, IMEI, phone name and SIM serial joined with no separator.
        // The same recipe is used for the offers request in onCreate.
        String deviceDigest = AppUtils.md5Hex(prefs.getString("login", "") + di.getImei() + di.getNomtelef() + di.getSimSerialNumber());

        // Card, user, item and amount are concatenated in this exact order and signed with the
        // native secret key below. The order must match what the server recomputes.
        String requestParam = userID + numeroCarte + payitemid + amnt;
        // These three values come back as extraData in responseCallback, in this order.
        ArrayList<Object> respAdd = new ArrayList<>(Arrays.asList(amnt, offerName, numeroCarte));

        // httpTask is assigned before the connectivity check, so each exit below that sends
        // nothing resets it to null; otherwise the OK handler would stay blocked for good.
        httpTask = new ServerRequestTask(this, progressBar, responseCallback, 360 * 1000, respAdd);
        try {
            if (!new NetworkChecker(getApplicationContext()).hasActiveConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
                httpTask = null;
                return;
            }

            // requestEndpoint is a shared static, so it is set right before each request to point
            // at this call's endpoint.
            AppUtils.requestEndpoint = parts[0];
            // The first argument is the server address. After that, native field names and values
            // alternate, ending with the signature field and the two coordinates as text.
            httpTask.execute(JniCall.getServerIp(7), parts[1], "canalpay", parts[2], userID, parts[3],
                    numeroCarte, parts[4], payitemid, parts[5], amnt,
                    parts[6], pin, parts[7], deviceDigest,
                    "subscribername", subscriberName,
                    "subscriberphone", subscriberPhone,
                    parts[8],
                    AppUtils.encodePassword2(requestParam, JniCall.getSecretKey()),
                    "xgeo", coordinates.getLatitude() + "",
                    "ygeo", coordinates.getLongitude() + ""
            );
        } catch (Exception ex) {
            ex.printStackTrace();
            httpTask = null;
            t = Toast.makeText(getApplicationContext(), getString(R.string.msg_erroroccured), Toast.LENGTH_LONG);
            t.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paiement_services_canalplus);

        validateButton = (Button) findViewById(R.id.btn_valider_montant_facture);
        offersGroup = (RadioGroup) findViewById(R.id.rg);
        titleView = (TextView) findViewById(R.id.txtv_titre);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        contractNumberInput = (EditText) findViewById(R.id.edt_numero_contrat);
        customerNameInput = (EditText) findViewById(R.id.edt_custname);
        customerPhoneInput = (EditText) findViewById(R.id.edt_custphone);
        activityContext = this;
        prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);

        validateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String rawContract = contractNumberInput.getText().toString();
                customerName = customerNameInput.getText().toString();
                customerPhone = customerPhoneInput.getText().toString();
                // The normalized number is written back into the field, so the 14-digit check and
                // the payment both use exactly what the user now sees.
                String panNumber = AppUtils.toDigits(rawContract);
                contractNumberInput.setText(panNumber);

                // With nothing checked, getCheckedRadioButtonId gives -1, findViewById finds no
                // view and indexOfChild returns -1. Buttons are added in product order, so a child
                // index is also an index into the products list.
                int selectedIdx = offersGroup.indexOfChild(findViewById(offersGroup.getCheckedRadioButtonId()));

                // Checks run in order and only the first failure is reported. The phone must start
                // with "237" and be 12 characters in total, so "237" plus 9 more digits.
                if (selectedIdx < 0) {
                    Toast.makeText(PaiementServicesCANALPLUS.this, getString(R.string.msg_paiementfactures_Canalplus_noofferselected), Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(panNumber)) {
                    contractNumberInput.setError(getString(R.string.edt_paiementfactures_Canalplus_numcarte));
                } else if (panNumber.length() != 14) {
                    contractNumberInput.setError(getString(R.string.edt_paiementfactures_Canalplus_numcarte_14digits));
                } else if (customerName.equalsIgnoreCase("")) {
                    customerNameInput.setError(getString(R.string.nom_abonne));
                } else if (customerPhone.equalsIgnoreCase("")) {
                    customerPhoneInput.setError(getString(R.string.telephone_abonne));
                } else if (!customerPhone.startsWith("237")) {
                    customerPhoneInput.setError(getString(R.string.msg_errornumberprefix));
                } else if (customerPhone.length() != 12) {
                    customerPhoneInput.setError(getString(R.string.msg_errornumbercount));
                } else {
                    try {
                        Gson gson = new Gson();
                        // Parsed again from the stored reply rather than kept from loading. A bad
                        // or empty reply, or an index past the list, is caught below and shows the
                        // generic error.
                        final PaiementGetCanalResponse offersResponse = gson.fromJson(offersJson, PaiementGetCanalResponse.class);
                        final String amount = offersResponse.getProducts().get(selectedIdx).getAmount();
                        final String offer = offersResponse.getProducts().get(selectedIdx).getName();
                        final String payitemid = offersResponse.getProducts().get(selectedIdx).getPayitemid();

                        AlertDialog.Builder alert = new AlertDialog.Builder(activityContext);
                        alert.setTitle("Details " + getString(R.string.tv_paiementfactures_Canalplus_title));
                        final SharedPreferences userPrefs = activityContext.getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
                        // Shown beside the amount in the confirmation text only; it is not sent.
                        String currencyUid = userPrefs.getString("currency", "");

                        LinearLayout layout = new LinearLayout(PaiementServicesCANALPLUS.this);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));

                        final EditText pinInput = new EditText(PaiementServicesCANALPLUS.this);
                        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                        pinInput.setHint(getString(R.string.dlg_edt_enterpin));

                        final TextView detailsLabel = new TextView(activityContext);
                        detailsLabel.setSingleLine(false);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                        detailsLabel.setLayoutParams(lp);

                        String detailsText = "\n" + getString(R.string.dlg_tv_numcarte) + panNumber
                                + "\n" + getString(R.string.dlg_tv_offer) + offer
                                + "\n" + getString(R.string.dlg_tv_amount) + amount + "   " + currencyUid
                                + "\n" + getString(R.string.dlg_tv_name) + customerName
                                + "\n" + getString(R.string.dlg_tv_number) + customerPhone + "\n";
                        detailsLabel.setText(detailsText);

                        layout.addView(detailsLabel);
                        layout.addView(pinInput);

                        alert.setView(layout);
                        alert.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                // a payment request is still running
                                if (httpTask!=null){
                                    return;
                                }
                                String secretPin = pinInput.getText().toString();
                                // The stored balance is rounded up before the comparison. For
                                // example, a balance of "4999.2" becomes 5000 and covers an amount
                                // of 5000.
                                final double amountNum = Double.parseDouble(amount);
                                double userBalance = Math.ceil(Double.parseDouble(
                                        userPrefs.getString("soldeWvcard", "0.0")));
                                if (userBalance >= amountNum) {
                                    // Uses the tracker created in onResume. Without a location fix
                                    // nothing is sent, and the dialog simply closes.
                                    GpsData gpsData = GpsTracker.fetchGpsData(activityContext, locationService);
                                    if (gpsData == null)
                                        return;
                                    String userId = userPrefs.getString("userId", "");
                                    submitPayment(panNumber, userId, payitemid, amount, secretPin, offer, customerName, customerPhone, gpsData);
                                    AppUtils.hideKeyboard(activityContext);
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.msg_errorsolde), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        alert.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                        AlertDialog dialog = alert.create();
                        // Forces the soft keyboard to show for the PIN field. It is applied again
                        // whenever the field gains focus.
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                        pinInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean hasFocus) {
                                if (hasFocus)
                                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            }
                        });

                        dialog.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(PaiementServicesCANALPLUS.this, getString(R.string.msg_erroroccured), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        try {
            SharedPreferences sharedPreferences = activityContext.getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
            String username = sharedPreferences.getString("login", "");
            String userId = sharedPreferences.getString("userId", "");

            DeviceID di = AppUtils.buildDeviceId(activityContext);
            String imei = di.getImei();
            String nomtelef = di.getNomtelef();
            String ssn = di.getSimSerialNumber();

            String deviceDigest = AppUtils.md5Hex(username + imei + nomtelef + ssn);
            // Signed text is the user id followed by the fixed action name that is also sent as a
            // field value.
            String reqParam = userId + "canalgetproducts";

            String[] parts = JniCall.getCall("canalplusgetoffers").split(";");
            // The offers call needs exactly five native values. Otherwise loading stops silently
            // and the offer list stays empty.
            if (parts == null || parts.length != 5)
                return;

            AppUtils.requestEndpoint = parts[0];
            new GetOffersTask(activityContext, progressBar).execute(
                    JniCall.getServerIp(7),
                    parts[1],
                    userId,
                    parts[2],
                    "canalgetproducts",
                    parts[3],
                    deviceDigest,
                    "uname",
                    username,
                    parts[4],
                    AppUtils.encodePassword2(reqParam, JniCall.getSecretKey())
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches offers off the main thread. onPreExecute shows the progress view, doInBackground
     * posts the request and onPostExecute hides the progress view and builds the radio buttons.
     */
    class GetOffersTask extends AsyncTask<String, Void, String> {
        private Object progress;
        private Context context;

        public GetOffersTask(Context ctx, Object progress) {
            this.progress = progress;
            this.context = ctx;
        }

        @Override
        protected String doInBackground(String... args) {
            String result = "";
            try {
                // Uses a short timeout with POST. Any exception leaves the result as an empty
                // string, which then fails both parsing blocks and adds no buttons.
                ApiResponse response = WvHttpClient.sendRequest(args[0], args, 10 * 1000, WvHttpClient.Method.POST, null);
                Log.e("getoffers", "getoffers:" + response.toString());
                result = response.getResponse();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            AppUtils.hideLoading(this.progress);
            Log.e("getoffers", "getoffers:" + result);

            // plain-text failure: FAILED;<message>
            try {
                // Two failure formats are handled: plain text "FAILED;message", and JSON whose
                // status is FAILED. Either one toasts the message and builds no buttons.
                String[] parts = result.split(";");
                if (parts.length > 1 && parts[0].equalsIgnoreCase("FAILED")) {
                    Toast.makeText(getApplicationContext(), parts[1], Toast.LENGTH_LONG).show();
                    return;
                }

                // JSON failure with a status message
                Gson gson;
                gson = new Gson();
                final PaiementGetCanalResponse offersResponse = gson.fromJson(result, PaiementGetCanalResponse.class);
                if (offersResponse.getStatus().equalsIgnoreCase("FAILED")) {
                    Toast.makeText(getApplicationContext(), offersResponse.getStatusMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (Exception ex) {
                // A reply that is not JSON, or JSON without a status, ends up here and moves on to
                // the building step, which handles an empty product list itself.
                ex.printStackTrace();
            }

            try {
                // Stored before parsing, so the validate handler always sees the latest reply.
                offersJson = result;
                String title = getString(R.string.tv_paiementfacturesCanalplus_title);
                titleView.setText(title);
                Gson gson = new Gson();
                final PaiementGetCanalResponse offersResponse = gson.fromJson(offersJson, PaiementGetCanalResponse.class);
                if (offersResponse.getProducts() != null && offersResponse.getProducts().size() > 0) {
                    for (int i = 0; i < offersResponse.getProducts().size(); i++) {
                        RadioButton rb = new AppCompatRadioButton(this.context);

                        String amount = offersResponse.getProducts().get(i).getAmount();
                        String offer = offersResponse.getProducts().get(i).getName();

                        // The first offer is pre-checked, so the "no offer selected" check only
                        // fires when no products loaded.
                        if (i == 0) rb.setChecked(true);

                        rb.setTextColor(getResources().getColor(R.color.vert_sombre));
                        rb.setBackgroundResource(R.drawable.edittext_square_corners);
                        rb.setCompoundDrawablePadding(R.dimen.radiobutton_padding);

                        rb.setText(offer);
                        // The id equals the product index, which makes each button's id match its
                        // position in the list.
                        rb.setId(i);
                        RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.WRAP_CONTENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT);
                        rprms.setMargins(15, 5, 5, 5);

                        offersGroup.addView(rb, rprms);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "no offer available", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showLoading(this.context, this.progress);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new tracker is created on every resume and stopped in onStop, so each time the screen
        // is visible has its own tracker for the PIN dialog's location check.
        locationService = new GpsTracker(activityContext);
    }

    @Override
    protected void onStop() {
        try {
            // Guarded because onStop can run before onResume ever created a tracker, and a failure
            // while stopping must not prevent super.onStop.
            if (locationService != null)
                locationService.stopTracking();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
