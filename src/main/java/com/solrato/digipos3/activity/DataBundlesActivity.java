/*
 * Lets a user pick a data-bundle offer for a phone number and pay for it. onCreate reads the
 * operator from the intent extras, sets the logo and the two server commands, and starts
 * OffersTask. OffersTask's result fills offersGroup with one radio button per product and is also
 * kept as raw JSON in offersJson. The validate button parses offersJson again at the checked
 * button's position and shows a confirmation dialog with a PIN field. On OK, the stored balance
 * and a GPS fix are checked before startDataBundlePayment sends the request, and paymentCallback
 * records a Historiques entry, shows a success or failure dialog and clears paymentTask.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.List;

/**
 * The views, prefs and context are filled in onCreate and locationTracker in onResume, and they
 * are read later by the listeners, OffersTask and paymentCallback.
 */
public class DataBundlesActivity extends BaseActivity {
    private final String tag = DataBundlesActivity.class.getSimpleName();
    private EditText numberField;
    private Button validateButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private RadioGroup offersGroup;
    private ImageView logoView;
    private Context context;
    private SharedPreferences prefs;
    private GpsTracker locationTracker;

    /**
     * Raw offers reply from OffersTask. The validate handler re-parses it and indexes its product
     * list by the checked button's position, so it has to describe the same products the buttons
     * were built from. Until the reply arrives the group has no buttons, so the handler stops at
     * its no-offer-selected check.
     */
    private String offersJson = "";
    static {
        // Runs once at class initialisation, so JniCall is loaded before onCreate or the payment
        // code calls getCall, getSecretKey or getServerIp.
        JniCall.Load();
    }
    /**
     * Static, so it holds the operator extra of the most recently created instance, and
     * paymentCallback copies it into the history entry in both the success and the failure branch.
     */
    private static String operator = "";
    /**
     * Non-null while a payment request is in flight. The dialog's OK handler returns early while
     * it is set, which blocks a second submission until paymentCallback or a failure path in
     * startDataBundlePayment resets it.
     */
    private ServerRequestTask paymentTask = null;

    /**
     * Commands for fetching offers and for paying, set in onCreate from the opid extra. For ids
     * that don't set them, both stay empty and are sent as empty strings.
     */
    private String getCommand = "";
    private String payCommand = "";


    /**
     * Receives the result of paymentTask. object is the historyExtras list from
     * startDataBundlePayment, and indexes 0, 1 and 2 below rely on its order: amount, offer name,
     * number.
     */
    DataCallback paymentCallback =
            new DataCallback() {

                @Override
                public void onResult(ApiResponse apiResponse, String balanceav, String balanceap, List<Object> object) {
                    // Only a response that validateResponse accepts (non-null) is parsed. Either
                    // way, paymentTask is cleared at the end.
                    if (WvHttpClient.validateResponse(context, tag, apiResponse) != null) {
                        final String response = apiResponse.getResponse();
                        Log.e(tag, "REPONSE pay data bundle : " + response);
                        String number = "";
                        String amount = "";
                        String name = "";
                        // If the list is short or holds non-strings, the exception is swallowed
                        // and the fields not yet read stay empty strings, so a history entry is
                        // still written.
                        try {
                            amount = (String) object.get(0);
                            name = (String) object.get(1);
                            number = (String) object.get(2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The history amount uses the suffix derived from "currencyId". The
                        // confirmation dialog instead shows the raw "currency" preference.
                        final String currency = AppUtils.currencySuffix(
                                prefs.getString("currencyId", ""));
                        try {
                            AlertDialog.Builder builder;
                            // The reply is semicolon-separated with the status first. "OK;..."
                            // counts as success because case is ignored. "KO;Timeout" takes the
                            // else branch and shows "KO Timeout".
                            String rsp[] = response.split(";");
                            String status = rsp[0];
                            final Historiques hist = new Historiques();
                            hist.setMontant(amount + " " + currency);
                            hist.setQuantite("1");
                            hist.setNom(name);
                            hist.setNumero(number);
                            hist.setOperateur(DataBundlesActivity.operator);
                            hist.setTypeoperation("Achat data bundles");
                            if (status.equalsIgnoreCase("ok")) {
                                hist.setStatus("ok");
                                hist.setSoldeav(balanceav);
                                hist.setSoldeap(balanceap);
                                // The entry is stored before the dialog appears, so it is kept
                                // even if the dialog is dismissed. OK then offers to print it.
                                Historiques.insert(hist, getApplicationContext());
                                builder = new AlertDialog.Builder(DataBundlesActivity.this);
                                builder.setTitle("Information");
                                builder.setMessage(getString(R.string.dlg_msg_paiement_success_databundle));
                                builder.setIcon(android.R.drawable.ic_dialog_info);
                                builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DialogUtils.showPrintDialog(context, hist);
                                    }
                                });
                            } else {
                                hist.setStatus("ko");
                                hist.setSoldeav(balanceav);
                                hist.setSoldeap(balanceap);
                                Historiques.insert(hist, getApplicationContext());
                                builder = new AlertDialog.Builder(DataBundlesActivity.this);
                                builder.setTitle("Information");
                                // msg carries a leading space so the status and the server text
                                // read apart. A bare "KO" with nothing after it gets the retry
                                // string appended instead.
                                String msg = (rsp.length > 1) ? " " + rsp[1] : "";
                                builder.setMessage(status + (TextUtils.isEmpty(msg) ? getString(R.string.msg_retry) : msg));
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DialogUtils.openHome(context);
                                    }
                                });
                            }
                            builder.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parsing or dialog errors are reported together with the full
                            // response for diagnosis.
                            App.reportError(context, tag, apiResponse.toString(), e);
                        }
                    }
                    // Cleared on every callback, rejected responses included, so the OK button can
                    // start a new payment.
                    paymentTask = null;
                }
            };

    /**
     * Builds and fires the payment request. desabo is the recipient number, and offerName is kept
     * for the history entry.
     */
    private void startDataBundlePayment(final String desabo,  String userId, String payitemid, String amount, String pin, String offerName,GpsData gpsData,String command) {
        // getCall("databundle") has to yield exactly nine semicolon-separated fields. Index 0
        // becomes AppUtils.requestEndpoint, and indexes 1 to 8 are interleaved with the values in
        // execute. Any other count toasts and returns before paymentTask is touched.
        String[] callVal = JniCall.getCall("databundle").split(";");
        if (callVal == null || callVal.length != 9){
            Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
            return;
        }

        final DeviceID deviceId = AppUtils.buildDeviceId(DataBundlesActivity.this);
        // The checksum concatenates the stored login with the IMEI, phone name and SIM serial, and
        // only its MD5 hex is sent. onCreate builds the offers request's checksum the same way.
        final String checksum = prefs.getString("login", "") + deviceId.getImei() + deviceId.getNomtelef() + deviceId.getSimSerialNumber();
        String cs = AppUtils.md5Hex(checksum);
        // The order userId, number, payitemid, amount is part of what the server checks, so it must
        // stay the same.
        String password = AppUtils.encodePassword2(userId + desabo + payitemid + amount, JniCall.getSecretKey());

        // Handed to ServerRequestTask and returned to paymentCallback as its object argument. The
        // add order must match the indexes read there.
        List<Object> historyExtras = new ArrayList<>();

        historyExtras.add(amount);
        historyExtras.add(offerName);
        historyExtras.add(desabo);

        // Set before the connectivity check. If there is no connection or the check fails,
        // execute never runs and paymentTask is cleared again so a later OK tap can retry.
        paymentTask = new ServerRequestTask(DataBundlesActivity.this, progressBar, paymentCallback, 6 * 60 * 1000,historyExtras);

        try {
            final NetworkChecker nc = new NetworkChecker(getApplicationContext());
            if (nc.hasActiveConnection()) {
                // AppUtils.requestEndpoint is a static that the offers request in onCreate also
                // writes, so it is set immediately before this request starts.
                AppUtils.requestEndpoint = callVal[0];
                // After the server address, the arguments alternate a callVal field with its
                // value, ending with the literal xgeo and ygeo pairs for latitude and longitude.
                // The task's timeout of 6 * 60 * 1000 is 360000 ms.
                paymentTask.execute(JniCall.getServerIp(7), callVal[1], command, callVal[2],
                        userId, callVal[3], desabo, callVal[4], payitemid,
                        callVal[5], amount, callVal[6], pin, callVal[7],
                        cs, callVal[8], password, "xgeo", gpsData.getLatitude()+"", "ygeo", gpsData.getLongitude()+"");
            } else {
                paymentTask = null;
                Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet),
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            paymentTask = null;
            Toast.makeText(getApplicationContext(), getString(R.string.msg_erroroccured), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Fetches the offer list off the main thread and fills offersGroup with it. loader is the
     * progress bar given to AppUtils.showLoading before the request and to hideLoading after it.
     */
    class OffersTask extends AsyncTask<String, Void, String> {

        private Context context = null;
        private Object loader =null;
        public OffersTask(final Context c, Object loader) {
            this.loader = loader;
            this.context = c;
        }

        @Override
        protected String doInBackground(String... params) {
            String rsl = "";
            try {
                // params[0] is the server address, and the whole params array, that address
                // included, is passed to sendRequest. Any failure is swallowed and leaves rsl
                // empty.
                final ApiResponse response = WvHttpClient.sendRequest(params[0], params, 0, WvHttpClient.Method.POST, null);
                Log.e("getoffers", "getoffers:" + response.toString());
                rsl = response.getResponse();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return rsl;
        }

        @Override
        protected void onPostExecute(String result) {
            // The loader is hidden first, so it disappears on every outcome, including the early
            // returns below.
            AppUtils.hideLoading(loader);
            Log.e("getoffers", "getoffers:" + result);
            try {
                // A plain reply such as "FAILED;reason" toasts the reason and stops. Otherwise the
                // reply is read as JSON, and a JSON status of FAILED also stops. Parse errors here
                // are swallowed, and the next block tries again on its own.
                String[] rslp = result.split(";");
                if(rslp.length > 1) {
                    if(rslp[0].equalsIgnoreCase("FAILED")) {
                        Toast.makeText(getApplicationContext(), rslp[1], Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                PaiementGetCanalResponse reptype = (new Gson()).fromJson(result, PaiementGetCanalResponse.class);
                if (reptype.getStatus().equalsIgnoreCase("FAILED")) {
                    Toast.makeText(getApplicationContext(), reptype.getStatusMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }

            try {
                // Stored before parsing, so the validate handler reads exactly the text the
                // buttons come from.
                offersJson = result;
                PaiementGetCanalResponse offers = (new Gson()).fromJson(offersJson, PaiementGetCanalResponse.class);
                RadioButton rdb;
                String amount;
                String name;

                if(offers.getProducts() != null && offers.getProducts().size() > 0) {
                    // The first button is pre-checked so an offer is selected by default, and each
                    // id is its index i. The validate handler finds the product by the button's
                    // position via indexOfChild, not by this id.
                    for(int i = 0; i < offers.getProducts().size(); i++) {
                        rdb = new AppCompatRadioButton(context);
                        amount = offers.getProducts().get(i).getAmount();
                        name = offers.getProducts().get(i).getName();
                        if (i == 0) rdb.setChecked(true);
                        rdb.setTextColor(getResources().getColor(R.color.vert_sombre));
                        rdb.setBackgroundResource(R.drawable.edittext_square_corners);
                        rdb.setCompoundDrawablePadding(R.dimen.radiobutton_padding);
                        rdb.setText(name);
                        rdb.setId(i);
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.WRAP_CONTENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(15, 5, 5, 5);
                        offersGroup.addView(rdb, params);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "no offer available", Toast.LENGTH_LONG).show();
                }

            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showLoading(context, loader);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paiement_databundles);

        validateButton = (Button)findViewById(R.id.btn_valider_montant_facture);
        offersGroup = (RadioGroup) findViewById(R.id.rg);
        titleView = (TextView)findViewById(R.id.txtv_titre);
        progressBar = (ProgressBar)findViewById(R.id.progressBar1);
        numberField = (EditText)findViewById(R.id.edt_numero);
        logoView = (ImageView) findViewById(R.id.imgv_logo);
        context = this;

        prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);

        // A missing extras bundle throws at the first line and skips the rest of the block,
        // leaving operator and both commands empty. The offers request below still runs.
        try {
            String title = getIntent().getExtras().getString("title", "");
            if(!TextUtils.isEmpty(title))titleView.setText(title);

            String recipient = getIntent().getStringExtra("contactNumber");
            // Non-digit characters are stripped from a passed contact number before it is shown.
            if(recipient != null && !recipient.equals(""))numberField.setText(AppUtils.stripNonDigits(recipient));
            if(getIntent().getExtras() != null) {
                String opid = getIntent().getExtras().getString("opid");
                operator = getIntent().getExtras().getString("op");
                if(!TextUtils.isEmpty(opid)) {
                    // Only "5" sets getCommand and payCommand. The other recognised ids only
                    // change the logo.
                    if(opid.equals("5")) {//MTN
                        logoView.setImageBitmap(AppUtils.loadAssetBitmap("logos/mtn.png", getApplicationContext()));
                        getCommand = "mtncmgetdata";
                        payCommand = "mtncmpay";
                    } else if(opid.equals("3")) {//Orange
                        logoView.setImageBitmap(AppUtils.loadAssetBitmap("logos/orange.png", getApplicationContext()));
                    }  else if(opid.equals("17")) {//Nexttel
                        logoView.setImageBitmap(AppUtils.loadAssetBitmap("logos/nexttel.png", getApplicationContext()));
                    } else if(opid.equals("67")) {//Camtel
                        logoView.setImageBitmap(AppUtils.loadAssetBitmap("logos/camtel.png", getApplicationContext()));
                    } else if(opid.equals("69")) {//Yoomee
                        logoView.setImageBitmap(AppUtils.loadAssetBitmap("logos/yoomee.png", getApplicationContext()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        validateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String desabo = numberField.getText().toString();
                // With no button checked, getCheckedRadioButtonId is -1, findViewById gives null
                // and indexOfChild returns -1, which triggers the toast.
                int value = offersGroup.indexOfChild(findViewById(offersGroup.getCheckedRadioButtonId()));
                if(value < 0) {
                    Toast.makeText(DataBundlesActivity.this,  getString(R.string.msg_paiementfactures_Canalplus_noofferselected), Toast.LENGTH_LONG).show();
                    return;
                }
                if(TextUtils.isEmpty(desabo)) {
                    numberField.setError(getString(R.string.msg_errornumber));
                    return;
                }
                try {
                    // Re-parsed so that position value maps to the same product order that created
                    // the buttons.
                    PaiementGetCanalResponse response = (new Gson()).fromJson(offersJson, PaiementGetCanalResponse.class);
                    final String amount = response.getProducts().get(value).getAmount();
                    final String desc = response.getProducts().get(value).getName();
                    final String payitemid = response.getProducts().get(value).getPayitemid();

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Details " + titleView.getText().toString());

                    final SharedPreferences prefs = context.getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
                    String devise = prefs.getString("currency","");

                    LinearLayout linearLayout = new LinearLayout(DataBundlesActivity.this);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayout.setLayoutParams(lparam);

                    final EditText pin = new EditText(DataBundlesActivity.this);
                    pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    pin.setHint(getString(R.string.dlg_edt_enterpin));

                    TextView detailsView = new TextView(context);
                    detailsView.setSingleLine(false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    detailsView.setLayoutParams(params);
                    String infos = getString(R.string.dlg_tv_number);
                    String offer = getString(R.string.dlg_tv_offer);
                    String mtnt = getString(R.string.dlg_tv_amount) + "  " + amount + "  " + devise + "\n";
                    detailsView.setText("\n\n" + infos + "  " + desabo + "\n" + offer + "  " + desc + "\n" + mtnt);

                    linearLayout.addView(detailsView);
                    linearLayout.addView(pin);
                    builder.setView(linearLayout);

                    builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            String enteredPin = null;
                            if (paymentTask != null) {
                                return;
                            }
                            enteredPin = pin.getText().toString();
                            final double transvalue = Double.parseDouble(amount);

                            // The stored balance is rounded up before the comparison. For example,
                            // 999.2 becomes 1000.0 and passes for a 1000 offer. A missing balance
                            // defaults to 0.0, so only an amount of zero or less passes.
                            final double wvoldVal = Math.ceil(Double.parseDouble(prefs.getString("soldeWvcard", "0.0")));
                            if (wvoldVal >= transvalue) {
                                // When gpsData is null the payment is not started, and this
                                // handler shows no message.
                                GpsData gpsData = GpsTracker.fetchGpsData(context, locationTracker);
                                if(gpsData != null) {
                                    String userId = prefs.getString("userId", "");
                                    // payCommand, not getCommand, selects the pay operation. The
                                    // entered PIN is passed through as typed.
                                    startDataBundlePayment(desabo, userId, payitemid, amount, enteredPin,desc,gpsData,payCommand);
                                    AppUtils.hideKeyboard(context);
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.msg_errorsolde), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    builder.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    final AlertDialog dialog = builder.create();
                    // Asks for the soft keyboard when the dialog opens, and again whenever the PIN
                    // field regains focus.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    pin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                            }
                        }
                    });
                    dialog.show();


                }
                catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(DataBundlesActivity.this, getString(R.string.msg_erroroccured), Toast.LENGTH_LONG).show();
                }
            }
        });
        // The offers request starts as soon as the screen is built, so the buttons appear once it
        // returns.
        try {
            SharedPreferences prefs = context.getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
            final String saccount = prefs.getString("login", "");
            final String userId = prefs.getString("userId", "");
            final DeviceID deviceId = AppUtils.buildDeviceId(DataBundlesActivity.this);
            final String checksum = saccount + deviceId.getImei() + deviceId.getNomtelef() + deviceId.getSimSerialNumber();
            String cs = AppUtils.md5Hex(checksum);

            // Needs exactly four fields: index 0 is the endpoint, and the other three are placed
            // before userId, getCommand and cs. Any other count leaves the screen without offers
            // and shows no message.
            String[] val = JniCall.getCall("dataoffers").split(";");
            if (val == null || val.length != 4)
                return;
            AppUtils.requestEndpoint = val[0];

            (new OffersTask(context, progressBar)).execute(JniCall.getServerIp(7),val[1] , userId, val[2], getCommand, val[3], cs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new tracker is made on each resume and stopped in onStop, so location is only tracked
        // between those two calls.
        locationTracker = new GpsTracker(context);
    }

    @Override
    protected void onStop() {
        try {
            if(locationTracker != null)locationTracker.stopTracking();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onStop();
    }
}
