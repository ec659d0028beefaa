/*
 * Collects a destination phone number and an amount for an airtime transfer, asks for a PIN in a
 * details dialog, and sends the request through a ServerRequestTask whose reply comes back to the
 * callback field. onResume reads the "op" intent extra and sets op and yomee. The validate button
 * then checks the amount, the stored balance, the number prefix and op, fetches GPS data and opens
 * showDetailsDialog. That dialog either calls sendTransfer or, when Historiques.getTransfert finds
 * an earlier matching entry, asks for confirmation through showRetryDialog. serverRequestTask
 * doubles as a busy flag: sendTransfer sets it and callback clears it after storing a history
 * entry and showing the outcome.
 */
package com.solrato.digipos3.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.model.Operator;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * The TextWatcher methods are registered only on the number field in onCreate, so they react only
 * to edits of that field, including setText calls made by this class.
 */
public class TransfertAirtimeActivity extends BaseActivity implements
        TextWatcher {
    /**
     * Used as the log tag and passed to WvHttpClient.checkResponse and App.reportError in
     * callback.
     */
    private static final String TAG = TransfertAirtimeActivity.class.getSimpleName();

    /**
     * Set in onResume from the "op" extra; becomes "inconnu" when that extra is empty, and stays
     * "" when the intent has no extras.
     */
    private String operatorName = "";

    /**
     * Rebuilt on each onResume and stopped in onStop; passed to GpsTracker.fetchGpsData when
     * validate is tapped.
     */
    private GpsTracker gpsTracker;

    private ImageView logo, btnContact;

    private TextView titleView, nomTxt;

    private EditText numero, montant;

    private Button validate;

    /**
     * Stays null until onResume matches one of the five operator names; the validate button
     * refuses to continue while it is null.
     */
    private Operator op = null;

    private Context ctx = null;

    private ProgressBar progressBar;

    /**
     * Non-null while a request is pending; the validate click handler returns at once in that
     * state, and callback or sendTransfer resets it to null.
     */
    private ServerRequestTask serverRequestTask = null;

    /**
     * Captured when a request is sent so callback records the number and amount actually sent,
     * even if the fields are edited while the request runs.
     */
    private String sentNumber, sentAmount;

    /**
     * True only when onResume matched "YOOMEE CAMEROON"; sendTransfer uses it to choose the longer
     * parameter list.
     */
    private boolean yomee = false;

    /**
     * Opened in onCreate on "wvrechargecamprefs"; read for currency, currencyId, email, login,
     * prefixNational and soldeWvcard.
     */
    private SharedPreferences prefs;

    /**
     * Read once in onCreate and sent with every transfer, including retries.
     */
    private String email = "";

    /**
     * Looks up the display name for a number through the PhoneLookup filter URI and returns
     * "Anonymous" when the cursor is null, has no row, or any exception occurs. It runs on a
     * background thread from NumberLookupTask, so it must not touch views.
     */
    public String lookupContactName(Context context, String cphoneNumber)
    {
        String name = "Anonymous";
        ContentResolver cr = context.getContentResolver();

        try
        {
            // Uri.encode keeps characters such as '+' or spaces in the number from breaking the
            // appended path segment.
            Cursor cursor = cr.query(
                    Uri.withAppendedPath(
                            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(cphoneNumber)),
                    new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME },
                    null, null, null);
            if (cursor == null) {
                return name;
            }

            // Only the first row is read; when several contacts share the number, the name is
            // whichever row the provider returns first.
            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a missing contacts permission, falls through to the default
            // name.
            e.printStackTrace();
        }

        return name;
    }

    /**
     * Runs after every change, including setText calls from onCreate, onActivityResult and the
     * validate handler. Each change leaving 8 or more characters starts a new NumberLookupTask, so
     * typing a 9-character number starts two tasks, and whichever finishes last sets the name.
     */
    @Override
    public void afterTextChanged(Editable arg0) {
        // The threshold counts the raw text, so spaces or signs in the field count toward the 8
        // characters.
        if (numero.getText().toString().length()>=8)
        {
            try
            {
                String phoneNumber = numero.getText().toString();
                new NumberLookupTask(phoneNumber).execute();

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }


    }

    /**
     * Shows a summary of name, number and amount with a PIN field. Its OK button reads the fields
     * again at click time and either sends the transfer or opens the retry confirmation. gpsData
     * comes from the validate handler and is passed through unchanged to sendTransfer or
     * showRetryDialog.
     */
    private void showDetailsDialog(final Operator op, final GpsData gpsData) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(
                TransfertAirtimeActivity.this);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final EditText pwd = new EditText(this);
        // Numeric password input shows a digit keypad and masks the typed PIN.
        pwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pwd.setHint(getString(R.string.dlg_edt_enterpin));

        myAlertDialog.setTitle("Details " + getString(R.string.tv_trans_airtime_title));

        try {

            // get country currency data
            final String currencyId = prefs.getString("currencyId", "");
            final String currencyLabel = prefs.getString("currency", "");

            TextView tv = new TextView(this);
            tv.setSingleLine(false);
            tv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            // For currency label "X" and amount "500", the amount line reads the amount label,
            // then "500   X".
            String details = getString(R.string.dlg_trans_airtime_title) + "\n";
            details += getString(R.string.dlg_tv_name) + nomTxt.getText().toString() + "\n";
            details += getString(R.string.dlg_tv_number)
                    + AppUtils.toDigits(numero.getText().toString()) + "\n";

            details += getString(R.string.dlg_tv_amount) + montant.getText().toString() + "   "
                    + currencyLabel + "\n";

            tv.setText(details);

            ll.addView(tv);

            ll.addView(pwd);

            myAlertDialog.setView(ll);

            myAlertDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface arg0, int arg1) {
                            final String code = pwd.getText().toString();
                            final String telephone = AppUtils.toDigits(numero
                                    .getText().toString());
                            final String montantStr = montant.getText()
                                    .toString();

                            if (telephone != null && !telephone.equals("")) {
                                // An operator without an id shows the invalid-number toast and
                                // sends nothing.
                                if (op.getIdoperateur() == null) {
                                    Toast.makeText(
                                            getApplicationContext(),
                                            getString(R.string.msg_trans_airtime_invalidnumber),
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    String numberForDb = AppUtils.toDigits(numero.getText().toString());
                                    // Built in the same "amount currency" form that callback
                                    // stores with setMontant, so getTransfert can match an earlier
                                    // history entry for the same number, amount and operator.
                                    String amount = montant.getText().toString() + " " + currencyLabel;
                                    String operator = op.getName();
                                    // parseInt throws on non-integer amounts such as "10.5". Such
                                    // amounts put an error on the amount field and nothing is sent.
                                    int amountInt;
                                    try {
                                        amountInt = Integer.parseInt(montantStr);
                                    } catch (NumberFormatException e) {
                                        montant.setError(getString(R.string.msg_erroramount));
                                        return;
                                    }

                                    // A non-null result means a matching "Transfert airtime" entry
                                    // already exists, which routes to showRetryDialog instead of
                                    // sending directly.
                                    Historiques tr = Historiques.getTransfert(
                                            getApplicationContext(), numberForDb,
                                            amount, operator,
                                            "Transfert airtime");
                                    if (tr == null) {
                                        String userId = getSharedPreferences(
                                                "wvrechargecamprefs",
                                                Context.MODE_PRIVATE).getString(
                                                "userId", "");
                                        // Stored before sendTransfer so callback can record the
                                        // amount text as entered.
                                        sentAmount = montantStr;
                                        // The amount goes out as the parsed integer, so "0500" is
                                        // sent as "500".
                                        sendTransfer(userId, telephone,
                                                amountInt + "",
                                                op.getIdoperateur(), "", email,
                                                currencyId, code,
                                                gpsData);

                                        // Hide soft keyboard
                                        AppUtils.hideKeyboard(ctx);

                                    } else {
                                        // The PIN entered here is handed on so the retry
                                        // confirmation does not ask for it again.
                                        showRetryDialog(op, code,
                                                gpsData);
                                    }
                                }
                            } else {
                                montant.setError(getString(R.string.msg_erroramount));
                            }

                        }

                    });
            myAlertDialog.setNegativeButton(getString(R.string.dlg_btn_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {

                        }
                    });
            // The dialog is created before the focus listener is attached because that listener
            // needs the dialog's window.
            final AlertDialog dialog = myAlertDialog.create();
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            // Soft code floating keyboard
            pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Reapplies the always-visible keyboard mode whenever the PIN field gains
                    // focus, keeping the keypad up for PIN entry.
                    if (hasFocus) {
                        dialog.getWindow()
                                .setSoftInputMode(
                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });
            dialog.show();

        } catch (Exception exc) {
            // Any failure while building the dialog is only printed; the user sees no dialog and
            // nothing is sent.
            exc.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Handles the contact picker started with request code 0. data is null when the user cancels,
     * which leaves the number field untouched.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        if (data != null) {
            try {
                Uri contactData = data.getData();
                Log.v("JOJO", "Got a result: " + contactData.toString());
                // The picker was launched on Phone.CONTENT_URI, so the last path segment of the
                // returned URI is a phone row _ID, which the query below matches.
                String id = contactData.getLastPathSegment();

                Cursor cursor = getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone._ID + "=?",
                        new String[] { id }, null);

                int phoneIdx = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                // Only an exact single match fills the field; zero or several rows leave it as it
                // was.
                if (cursor.getCount() == 1) {
                    if (cursor.moveToFirst()) {
                        String number = cursor.getString(phoneIdx);
                        Log.v("JOJO", "Got phone number: " + number);
                        // Filling the number field fires afterTextChanged, which starts a name
                        // lookup for the picked number.
                        switch (reqCode) {
                            case 0:
                                numero.setText(AppUtils.stripNonDigits(number));
                                break;
                        }
                    } else {
                        Log.w("JOJO", "No results");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the views, opens the preferences, registers the text watcher and button listeners, and
     * fills the number and name from optional intent extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfert_credit);
        validate = (Button) findViewById(R.id.btn_valider);
        numero = (EditText) findViewById(R.id.edt_numero);
        logo = (ImageView) findViewById(R.id.imgv_logo);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        montant = (EditText) findViewById(R.id.edt_montant);
        btnContact = (ImageView) findViewById(R.id.btn_contact1);
        titleView = (TextView) findViewById(R.id.txtv_titre);
        ctx = this;
        prefs = this.getSharedPreferences("wvrechargecamprefs",
                Context.MODE_PRIVATE);
        String currency = prefs.getString("currency", "");

        email = prefs.getString("email", "");

        // For currency label "X", the hint reads the amount label followed by " (X)".
        montant.setHint(getString(R.string.edt_amount) + " (" + currency + ")");

        nomTxt = (TextView) findViewById(R.id.txtv_nom);

        // Listen to new input
        numero.addTextChangedListener(this);

        // Request code 0 here must match the case handled in onActivityResult.
        btnContact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(contactPickerIntent, 0);
            }
        });

        // Check if we have some extras issued from intent
        try
        {
            String contactNumber = getIntent().getStringExtra("contactNumber");
            // When the intent has no extras, getExtras() returns null and the exception is caught
            // here, so neither the number nor the name is set.
            String contactName = getIntent().getExtras().getString("contactName");
            if (contactNumber!=null && !contactNumber.equals(""))
                numero.setText(AppUtils.stripNonDigits(contactNumber));

            // An empty or missing contactName leaves the name view for the lookup task to fill.
            if (!TextUtils.isEmpty(contactName))
                nomTxt.setText(contactName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Checks run in order: no pending request, non-empty numeric amount, enough balance,
        // non-empty normalized number, required prefix, chosen operator, then GPS data. The first
        // failing check shows its toast and stops.
        validate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Check if existing request is running
                if (serverRequestTask!=null)
                    return;

                final String montantStr = montant.getText().toString();

                if (montantStr == null || montantStr.equals("")) {
                    Toast.makeText(
                            getApplicationContext(),
                            getString(R.string.msg_trans_airtime_erroramount),
                            Toast.LENGTH_LONG).show();

                } else {
                    // Double.parseDouble throws NumberFormatException on text that is not a
                    // number; such text shows the amount error message.
                    double amountValue;
                    try {
                        amountValue = Double.parseDouble(montantStr);
                    } catch (NumberFormatException e) {
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.msg_trans_airtime_erroramount),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The stored balance is rounded up before comparing, so a stored "99.2"
                    // becomes 100 and accepts an amount of 100.
                    String balanceText = prefs.getString("soldeWvcard", "0.0");
                    Double sold = Math.ceil(Double.parseDouble(balanceText));
                    if (sold >= amountValue) {

                        // Get country prefix
                        String prefixCountry = prefs.getString("prefixNational",
                                "");

                        String telephone = numero.getText().toString();

                        // Normalize number
                        telephone = AppUtils.normalizePhone(telephone, prefixCountry);

                        // update number view
                        numero.setText(AppUtils.stripNonDigits(telephone));

                        // The number field was just rewritten with the normalized digits, which
                        // fires the text watcher again before these checks run.
                        if (!TextUtils.isEmpty(telephone)) {
                            // After normalizing with the national prefix from preferences, only
                            // numbers beginning with "237" are accepted.
                            if (!telephone.startsWith("237"))
                            {
                                Toast.makeText(
                                        getApplicationContext(),
                                        getString(R.string.msg_errornumberprefix),
                                        Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                // op is null when onResume found no known operator name in the
                                // intent.
                                if (op!=null) {
                                    // Get some gps data
                                    GpsData gpsData = GpsTracker.fetchGpsData(ctx, gpsTracker);
                                    // When fetchGpsData returns null, no dialog opens and this
                                    // handler shows no message.
                                    if (gpsData!=null) {
                                        showDetailsDialog(op, gpsData);
                                    }
                                }
                                else
                                {
                                    Toast.makeText(
                                            getApplicationContext(),
                                            getString(R.string.msg_trans_airtime_chooseoperator),
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.msg_trans_airtime_errornumber),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.msg_errorsolde),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }

        });

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Runs on every resume, including the return from the contact picker. It recreates the GPS
     * tracker to pair with stopTracking in onStop and maps the "op" extra, ignoring case, to one
     * of five operators with its logo. A non-empty unknown name leaves op as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // A new tracker is built each time because onStop stops the previous one.
        gpsTracker = new GpsTracker(ctx);

        // Operator name
        if (getIntent().getExtras() != null) {
            operatorName = getIntent().getExtras().getString("op");
            if (!TextUtils.isEmpty(operatorName)) {
                titleView.setText(getString(R.string.tv_trans_airtime_title) + "\n" + operatorName);
                // Each branch sets yomee, builds op from fixed values and loads that operator's
                // logo from the app assets.
                if (operatorName.equalsIgnoreCase("MTN CAMEROON")) {
                    yomee = false;
                    op = new Operator("MTN CAMEROON", "68 67 650 651 652 653 654",
                            "logos/mtn.png", "5");
                    logo.setImageBitmap(AppUtils.loadAssetBitmap(op.getFilepath(),
                            getApplicationContext()));
                } else if (operatorName.equalsIgnoreCase("ORANGE CAMEROON")) {
                    yomee = false;
                    op = new Operator("ORANGE CAMEROON",
                            "69 655 656 657 658 659", "logos/orange.png", "3");
                    logo.setImageBitmap(AppUtils.loadAssetBitmap(op.getFilepath(),
                            getApplicationContext()));
                } else if (operatorName.equalsIgnoreCase("NEXTTEL CAMEROON")) {
                    yomee = false;
                    op = new Operator("NEXTTEL CAMEROON", "66",
                            "logos/nexttel.png", "17");
                    logo.setImageBitmap(AppUtils.loadAssetBitmap(op.getFilepath(),
                            getApplicationContext()));
                } else if (operatorName.equalsIgnoreCase("CAMTEL CAMEROON")) {
                    yomee = false;
                    op = new Operator("CAMTEL CAMEROON", "22 23 24",
                            "logos/camtel.png", "67");
                    logo.setImageBitmap(AppUtils.loadAssetBitmap(op.getFilepath(),
                            getApplicationContext()));
                } else if (operatorName.equalsIgnoreCase("YOOMEE CAMEROON")) {

                    // The only branch that sets yomee to true, which makes sendTransfer add two
                    // extra request parameters.
                    yomee = true;
                    op = new Operator("YOOMEE CAMEROON", "22 23 24",
                            "logos/yoomee.png", "69");
                    logo.setImageBitmap(AppUtils.loadAssetBitmap(op.getFilepath(),
                            getApplicationContext()));
                }
            } else {
                // An empty operator name leaves op untouched and only records this placeholder.
                operatorName = "inconnu";
            }
        }
    }

    /**
     * Stops GPS tracking before the superclass call; a failure while stopping is only printed, so
     * the activity still stops normally.
     */
    @Override
    protected void onStop() {
        try
        {
            if (gpsTracker != null) {
                gpsTracker.stopTracking();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        super.onStop();

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    /**
     * Builds the request signature and a device code, then starts the ServerRequestTask when a
     * connection is active. After the server address, the arguments alternate between a key, taken
     * from the array or given as a literal such as "xgeo", and its value. Each path that does not
     * start the task resets serverRequestTask so the validate button works again.
     */
    private void sendTransfer(String userid, String msisdn, String strAmount,
                              String OpId, String strQuantite, String email,
                              String currencyId, String pin, GpsData gpsData) {
        // JniCall.getCall("topup") must yield exactly 13 ';'-separated fields; any other count
        // shows "communication error" and sends nothing. Field 0 is kept in AppUtils.requestEndpoint and
        // fields 1..12 are used further down.
        String[] array = JniCall.getCall("topup").split(";");
        if (array != null && array.length == 13) {
            AppUtils.requestEndpoint = array[0];

            // Concatenated without separators: userid "u1", amount "500" and msisdn "123" give
            // "u1500123", which is encoded with the secret key as the last request value.
            String strTmp = userid + strAmount + msisdn;

            // Make your code sign
            DeviceID deviceId = AppUtils.buildDeviceId(ctx);
            // An MD5 hex of the stored login joined with the IMEI, the phone name and the SIM
            // serial from buildDeviceId, sent as a device-bound code.
            String codeSign = AppUtils
                    .md5Hex(prefs.getString("login", "") + deviceId.getImei()
                            + deviceId.getNomtelef()
                            + deviceId.getSimSerialNumber());

            // The task is stored before the connectivity check. It is cleared in callback.onResult,
            // or below when the request is not sent, so the validate button's "request running"
            // guard blocks taps only while a request is pending.
            serverRequestTask = new ServerRequestTask(this, progressBar,
                    callback, 360000, new ArrayList<String>(Arrays.asList(strAmount)));
            // Recorded before execute so callback can store it in the history entry.
            sentNumber = msisdn;

            try {
                NetworkChecker noc = new NetworkChecker(
                        getApplicationContext());
                if (noc.hasActiveConnection()) {
                    // The yomee variant inserts array[12] and "VOD" after the second msisdn value;
                    // the other variant never uses array[12].
                    if (yomee) {
                        serverRequestTask
                                .execute(JniCall.getServerIp(7), array[1],
                                        userid, array[2], msisdn, array[3],
                                        strAmount, array[4], email, array[5], msisdn,
                                        array[12], "VOD", array[6], strQuantite,
                                        array[7], currencyId, array[8], OpId,
                                        array[9], pin, array[10], codeSign,
                                        "xgeo", "" + gpsData.getLatitude(), "ygeo", "" + gpsData.getLongitude(),
                                        array[11], AppUtils.encodePassword2(strTmp,
                                        JniCall.getSecretKey()));

                    }
                    else
                    {
                        serverRequestTask.execute(JniCall.getServerIp(7), array[1],
                                userid, array[2], msisdn, array[3],
                                strAmount, array[4], email, array[5], msisdn,
                                array[6], strQuantite, array[7], currencyId,
                                array[8], OpId, array[9], pin, array[10],
                                codeSign, "xgeo", "" + gpsData.getLatitude(), "ygeo", "" + gpsData.getLongitude(),
                                array[11], AppUtils.encodePassword2(strTmp,
                                JniCall.getSecretKey()));
                    }
                } else {
                    // No connection means no task runs, so the busy flag is cleared here instead
                    // of in callback.
                    serverRequestTask = null;
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.msg_nointernet),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing here lets the user try again after any exception thrown while checking
                // the connection or starting the task.
                serverRequestTask = null;
                Toast.makeText(getApplicationContext(),
                        getString(R.string.msg_erroroccured),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // Nothing was created on this path, so serverRequestTask keeps its earlier value.
            Toast.makeText(this, "communication error", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Asks whether to resend after the details dialog found a matching earlier transfer. On OK it
     * reads the number and amount again and sends the amount text as typed, with the fixed
     * currency id "2" and the PIN already entered. Cancel does nothing.
     */
    private void showRetryDialog(final Operator op, final String code,
                                  final GpsData gpsData) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);

        myAlertDialog.setTitle("ALERT");
        TextView tv = new TextView(this);
        tv.setSingleLine(false);
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        tv.setText(getString(R.string.dlg_msg_confirm_retry));
        myAlertDialog.setView(tv);
        myAlertDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        String telephone = numero.getText().toString();
                        String montant2 = montant.getText().toString();
                        telephone = AppUtils.toDigits(telephone);

                        String userId = getSharedPreferences(
                                "wvrechargecamprefs", Context.MODE_PRIVATE)
                                .getString("userId", "");
                        // Set before sending so the history entry records this amount text.
                        sentAmount = montant2;
                        sendTransfer(userId, telephone, montant2, op.getIdoperateur(), "",
                                email, "2", code, gpsData);
                    }
                });
        myAlertDialog.setNegativeButton(getString(R.string.dlg_btn_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
        myAlertDialog.show();

    }

    /**
     * Receives the server reply. The body is split on ';' into status, message and request id.
     * Example "ok;done;REQ:123" gives status "ok" and request id "123". Every outcome adds a
     * history entry, and serverRequestTask is cleared even when checkResponse rejects the reply.
     */
    DataCallback callback = new DataCallback() {


        @Override
        public void onResult(final ApiResponse result, String balanceBefore, String balanceAfter, List<Object> list) {
            // A null result from checkResponse skips all handling, so no history entry and no
            // dialog follow.
            if (WvHttpClient.checkResponse(ctx, TAG, result)!=null)
            {
                String reponse = result.getResponse();
                Log.e(TAG, "REPONSE TRANSFER : " + reponse);
                // Uses the current currency label, the same one showDetailsDialog uses when
                // building the amount text for getTransfert.
                String currency = prefs.getString("currency", "");
                try {
                    // The history entry is built from the number that was sent and the amount
                    // text as it was when the request was sent.
                    String amt = sentAmount;
                    Historiques trans = new Historiques();
                    trans.setMontant(amt + " " + currency);
                    trans.setNom(nomTxt.getText().toString());
                    trans.setNumero(sentNumber);
                    // op is read when the reply arrives, so it reflects the operator set by the
                    // latest onResume.
                    trans.setOperateur(op.getName());
                    trans.setQuantite("1");
                    trans.setTypeoperation("Transfert airtime");

                    String[] values = reponse.split(";");

                    String status = values[0];

                    if (values.length > 2)
                    {
                        try {
                            // A third field such as "REQ:123" keeps only the part after the first
                            // colon; a field without a colon is stored whole.
                            if (values[2].contains(":"))
                                trans.setReqid(values[2].split(":")[1]);
                            else
                                trans.setReqid(values[2]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                            TransfertAirtimeActivity.this);
                    alertDialog.setTitle("Information");
                    // Only "ok", in any case, counts as success; any other status is stored as
                    // "ko".
                    if (status.equalsIgnoreCase("ok")) {
                        trans.setStatus("ok"); // status
                        trans.setSoldeav(balanceBefore);
                        trans.setSoldeap(balanceAfter);
                        Historiques.insert(trans, getApplicationContext());
                        alertDialog
                                .setMessage(getString(R.string.dlg_msg_success));
                        alertDialog.setIcon(android.R.drawable.ic_dialog_info);
                        alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // Success offers a print dialog for the stored entry.
                                        DialogUtils.showPrintDialog(ctx, trans);
                                    }
                                });
                    } else {
                        trans.setStatus("ko"); // status
                        trans.setSoldeav(balanceBefore);
                        trans.setSoldeap(balanceAfter);
                        Historiques.insert(trans, getApplicationContext());

                        String message = getString(R.string.msg_trans_airtime_failed);
                        // For "failed;Low balance;code 7" the message becomes "FAILED : Low
                        // balance" then "code 7" on a new line; other statuses show the generic
                        // failure string.
                        if (status.equalsIgnoreCase("failed")) // Got failed cause
                        {
                            String failedMessage = "";
                            if (values.length>1)
                                failedMessage+=values[1];
                            if (values.length>2)
                                failedMessage+="\n"+values[2];
                            message = "FAILED : " + failedMessage;
                        }
                        alertDialog.setMessage(message);
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // Failure returns to the home screen once the dialog is
                                        // dismissed.
                                        DialogUtils.openHome(ctx);
                                    }
                                });
                    }
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any error while parsing or storing is reported with the raw response text.
                    App.reportError(ctx, TAG, result.toString(), e);
                }
            }
            // Cleared on every path so the next validate tap is not blocked.
            serverRequestTask = null;
        }
    };

    /**
     * Inner, non-static task so it can call lookupContactName and set nomTxt. The number comes
     * through the constructor, so execute() is called without arguments.
     */
    class NumberLookupTask extends AsyncTask<String, Void, String> {
        String number;
        public NumberLookupTask(String number)
        {
            this.number = number;
        }

        @Override
        protected String doInBackground(String... params) {
            // Uses the application context for the contacts query, which is independent of the
            // activity's lifetime.
            return lookupContactName(getApplicationContext(), number);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String name) {
            // Runs on the UI thread; the null checks guard against a missing name or view.
            if (name!=null && nomTxt!=null)
            {
                nomTxt.setText(name);
            }
        }
    }

    /**
     * Runs JniCall.Load once when the class is initialized, before onCreate and before
     * sendTransfer calls getCall, getServerIp or getSecretKey.
     */
    static
    {
        JniCall.Load();
    }
}
