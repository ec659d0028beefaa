/*
 * Runs a screen for a mobile money deposit to a phone number. The user enters or picks a number
 * and an amount, and the validate button checks both against values stored in shared preferences.
 * It then shows an optional retry warning and a confirmation dialog that asks for a PIN. Opening
 * that dialog starts a name lookup for the recipient; confirming it sends the signed deposit
 * request. The response callback saves a history record and shows success or failure. The
 * requestTask field lets only one deposit run at a time, and sentNumber and sentAmount carry the
 * sent values across to the asynchronous callback.
 */
package com.solrato.digipos3.activity;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.callbacks.ResultCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.tasks.InfoRequestTask;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own TextWatcher, registered only on numberField, so afterTextChanged runs
 * for every edit of the recipient number.
 */
public class MTNMOMO_DEPOT extends BaseActivity implements TextWatcher {

    /**
     * Log and report tag for this screen; it is also passed to WvHttpClient.checkResponse and
     * FileLogger.
     */
    private final String tag = MTNMOMO_DEPOT.class.getSimpleName();

    /**
     * Created again in every onResume and stopped in onStop; the validate handler reads it to get
     * the GPS fix attached to the request.
     */
    private GpsTracker locator;
    private EditText numberField;
    private EditText amountField;
    private TextView nameView;
    private Button validateButton;
    private ProgressBar progressBar;
    private ImageView contactButton;
    private Context context;
    /**
     * Shared preferences read at view setup; several methods reload the same preferences file into
     * a local of the same name, so both give the same values.
     */
    private SharedPreferences prefs;

    /**
     * Written from the third argument of the info lookup callback each time the details dialog
     * resolves a name.
     */
    private boolean resolved;

    static {
        // Runs once when the class loads, so the native calls (getCall, getSecretKey, getServerIp)
        // are loaded before any instance method uses them.
        JniCall.Load();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mtnmomo_depot);
        initViews();
    }

    private void initViews() {
        numberField = (EditText) findViewById(R.id.numero_sms);
        amountField = (EditText) findViewById(R.id.montant_envoi);
        nameView = (TextView) findViewById(R.id.txv_nomContact);
        validateButton = (Button) findViewById(R.id.btn_valider);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        contactButton = (ImageView) findViewById(R.id.btn_contact1);

        context = MTNMOMO_DEPOT.this;

        // Every read of email, phone, prefixNational, currency, currencyId, soldeWvcard, login and
        // userId on this screen comes from this one preferences file.
        prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
        numberField.addTextChangedListener(this);
        try {
            String contactNumber = getIntent().getStringExtra("contactNumber");
            // An incoming contactNumber extra is cut down to digits and passed to prefixPhone with
            // "237", so a number passed in from elsewhere meets the "237" prefix rule that
            // validation applies later. Any exception here is only printed, and the field stays
            // empty.
            if (contactNumber != null && !contactNumber.equals("")) {
                contactNumber = AppUtils.prefixPhone("237", AppUtils.stripNonDigits(contactNumber));
                numberField.setText(contactNumber);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is the value onActivityResult's switch expects for this picker;
                // the phone content URI makes the picker return a phone row, whose id is looked up
                // there.
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(contactPickerIntent, 0);
            }
        });

        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request is only started when no task is pending; requestTask is reset to null
                // in the response callback, or when the request could not be sent.
                if (requestTask != null) {
                    return;
                }
                // Both fields are read as raw text; the number is only normalised through
                // prefixPhone below.
                final String numero = numberField.getText().toString();
                final String montant = amountField.getText().toString();
                final String mail = prefs.getString("email", "");
                // The sender's own stored phone, as digits only, becomes the number that gets the
                // SMS notification once the national prefix is applied.
                final String phone = AppUtils.stripNonDigits(prefs.getString("phone", ""));
                final SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
                final String prefixNational = prefs.getString("prefixNational", "");
                // recep and recep_notif_sms both get the stored prefixNational, so the "237"
                // checks below pass only if prefixPhone produces that prefix for them.
                final String recep = AppUtils.prefixPhone(prefixNational, numero);
                final String recep_notif_sms = AppUtils.prefixPhone(prefixNational, phone);
                // Writing the normalised number back into the field fires afterTextChanged, which
                // starts a name lookup when the text has 8 or more characters.
                numberField.setText(AppUtils.stripNonDigits(recep));

                // Checks run in a fixed order, and the first failure stops the click: number,
                // prefix, amount, email, notification number, notification prefix, then the
                // multiple of 50 and the balance.
                if (recep.equals("")) {
                    numberField.setError(getString(R.string.msg_errornumber));
                    return;
                }
                if (!recep.startsWith("237")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_errorallnumberprefix), Toast.LENGTH_LONG).show();
                    return;
                }
                if (montant.equals("")) {
                    amountField.setError(getString(R.string.msg_erroramount));
                    return;
                }
                // A missing stored email or phone ends the click without any message to the user.
                if (mail.equals("")) {
                    return;
                }
                if (recep_notif_sms.equals("")) {
                    return;
                }
                if (!recep_notif_sms.startsWith("237")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_errorallnumberprefix), Toast.LENGTH_LONG).show();
                    return;
                }

                final String currencyId = prefs.getString("currencyId", "");
                final String currency = prefs.getString("currency", "");

                // The amount is parsed as a double here; the confirm dialog later parses the same
                // text as an int.
                double mt = Double.parseDouble(montant);

                // With currencyId "2" the integer part must be a multiple of 50: "125" gives 125 %
                // 50 = 25 and is rejected, "150" gives 0 and passes. The cast drops decimals, so
                // "149.9" is tested as 149 and rejected.
                if (currencyId.equals("2") && (int) mt % 50 != 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_erroramountx50), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // The stored balance is rounded up before the comparison: a stored "999.2"
                    // becomes 1000.0, so an amount of 1000 passes the balance check below.
                    final Double soldeWvcard = Math.ceil(Double.parseDouble(prefs.getString("soldeWvcard", "0.0")));

                    if (soldeWvcard >= mt) {
                        // When no GPS data is returned, the click ends with no message and no
                        // dialog.
                        final GpsData data = GpsTracker.fetchGpsData(context, locator);
                        if (data != null) {
                            // The search key is the digits-only field text plus the amount text
                            // joined with the currency, and it is matched with the same operator
                            // label and "Depot MoMo" type that the response callback stores.
                            final String tonumber = AppUtils.toDigits(numberField.getText().toString());
                            final String amount = amountField.getText().toString() + " " + currency;
                            Historiques previousDeposit = Historiques.getTransfert(getApplicationContext(), tonumber, amount, "MTN MOBILE MONEY",
                                    "Depot MoMo");
                            // Without a matching earlier record the confirmation dialog opens at
                            // once; with one, the retry warning must be accepted first.
                            if (previousDeposit == null) {
                                showDetailsDialog(data, recep_notif_sms, mail);
                            } else {
                                showRetryDialog(data, recep_notif_sms, mail);
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.msg_errorsolde), Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
    }

    /**
     * Non-null while a deposit request is being prepared or is pending; the validate handler
     * ignores clicks until it is reset to null.
     */
    private ServerRequestTask requestTask = null;
    /**
     * sentNumber is set in sendDepositRequest and sentAmount in the confirm listener just before
     * that call, so both hold the last sent values when responseCallback runs.
     */
    private String sentNumber, sentAmount;

    @Override
    protected void onResume() {
        super.onResume();
        // A new tracker each time the screen comes back, so a tracker stopped in onStop is never
        // reused.
        locator = new GpsTracker(context);
    }

    @Override
    protected void onStop() {
        try {
            if (locator != null) {
                // Stopping tracking when the screen leaves view; the exception is only printed so
                // super.onStop still runs.
                locator.stopTracking();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Warns that a similar deposit is already in history; OK goes on to the same confirmation
     * dialog with the same GPS data, notification number and email, and Cancel ends the flow.
     */
    private void showRetryDialog(final GpsData data, final String recep_notif_sms, final String mail) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("ALERT");
        final TextView textView = new TextView(this);
        textView.setSingleLine(false);
        final LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        textView.setLayoutParams(lparams);
        textView.setText(getString(R.string.dlg_msg_confirm_retry));
        alertDialog.setView(textView);
        alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                showDetailsDialog(data, recep_notif_sms, mail);
            }
        });
        alertDialog.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog.show();
    }

    /**
     * Builds and runs the deposit request; amount is the int-parsed amount as text, receiverPhone
     * is the field text, and pin is whatever was typed in the dialog.
     */
    private void sendDepositRequest(String senderId, String amount, String receiverPhone, String mail, String recep_notif_sms, String pin, GpsData data) {

        // The task is stored before the network and key checks; if any check fails or throws it
        // is cleared again, otherwise the response callback clears it.
        requestTask = new ServerRequestTask(MTNMOMO_DEPOT.this, progressBar,
                responseCallback, 360000, new ArrayList<String>(
                Arrays.asList(amount)));
        // Saved for responseCallback, which stores its digits-only form in the history record.
        sentNumber = receiverPhone;
        try {
            final NetworkChecker netChecker = new NetworkChecker(
                    getApplicationContext());
            if (netChecker.hasActiveConnection()) {
                final String[] keysToSend = JniCall.getCall("momo_depot").split(";");
                // The call string must split into exactly 12 parts: index 0 goes to
                // AppUtils.requestEndpoint and indexes 1 to 11 are the parameter names interleaved with
                // their values below; any other count sends nothing and shows a toast.
                if (keysToSend != null && keysToSend.length == 12) {
                    SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
                    final String currencyId = prefs.getString("currencyId", "");
                    final String login = prefs.getString("login", "");
                    DeviceID deviceId = AppUtils.buildDeviceId(MTNMOMO_DEPOT.this);
                    // Device digest: md5Hex of login, IMEI, phone name and SIM serial joined with
                    // no separator; sendInfoRequest builds the same value.
                    String deviceDigest = AppUtils.md5Hex(prefs.getString("login", "") + deviceId.getImei() + deviceId.getNomtelef() + deviceId.getSimSerialNumber());

                    // The values are joined in this order with no separator before encodePassword2
                    // runs. Changing the order, a value, or the values sent below changes
                    // encodedHash, so both must stay in step. Example: amount "500", login "ab"
                    // and so on give "500" + mail + ... + currencyId.
                    String hashBase = amount + mail + recep_notif_sms + receiverPhone
                            + login + senderId + currencyId;

                    // requestEndpoint is a shared static field that sendInfoRequest also writes,
                    // so whichever request set it last decides its value.
                    AppUtils.requestEndpoint = keysToSend[0];

                    String encodedHash = AppUtils.encodePassword2(hashBase, JniCall.getSecretKey());

                    // Element 0 is the native server value; after it come name and value pairs.
                    // The literals "depot", "xgeo" and "ygeo" are fixed values or names, and the
                    // GPS latitude and longitude go in as strings.
                    requestTask.execute(new String[]{
                            JniCall.getServerIp(7),
                            keysToSend[1],
                            amount,
                            keysToSend[2],
                            receiverPhone,
                            keysToSend[3],
                            mail,
                            keysToSend[4],
                            recep_notif_sms,
                            keysToSend[5],
                            login,
                            keysToSend[6],
                            senderId,
                            keysToSend[7],
                            currencyId, keysToSend[8], "depot", keysToSend[9],
                            deviceDigest, keysToSend[10], pin, "xgeo", "" + data.getLatitude(),
                            "ygeo", "" + data.getLongitude(), keysToSend[11], encodedHash

                    });
                } else {
                    // A wrong part count from the native call string sends nothing and clears
                    // requestTask so the user can try again.
                    Toast.makeText(MTNMOMO_DEPOT.this,
                            "communication error", Toast.LENGTH_LONG).show();
                    requestTask = null;
                }
            } else {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
                requestTask = null;
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),
                    "connection error :" + e.getMessage(), Toast.LENGTH_LONG).show();
            requestTask = null;
        }

    }

    /**
     * Runs when the deposit task finishes. Only a response that checkResponse accepts is parsed,
     * but requestTask is cleared in every case.
     */
    DataCallback responseCallback = new DataCallback() {

        @Override
        public void onResult(ApiResponse apiResp, String s_balavant, String s_balapres, List<Object> list_trxs) {
            // checkResponse returning null skips all parsing, and no history record is saved for
            // that response.
            if (WvHttpClient.checkResponse(context, tag, apiResp) != null) {
                String result = apiResp.getResponse();
                Log.e(tag, "REPONSE depot argent : " + result);
                try {
                    SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
                    final String currency = prefs.getString("currency", "");

                    // sentAmount is the text exactly as typed, so "0500" is stored as "0500 " plus
                    // the currency, while the request carried "500".
                    final String montant = sentAmount;
                    final Historiques historiques = new Historiques();
                    final String amount = montant + " " + currency;
                    historiques.setMontant(amount);
                    historiques.setNumero(sentNumber);
                    historiques.setNom(nameView.getText().toString());
                    // The digits-only number replaces the raw sentNumber set just above, so
                    // history keeps digits only.
                    String destination = AppUtils.toDigits(sentNumber);
                    historiques.setNumero(destination);
                    historiques.setOperateur("MTN MOBILE MONEY");
                    historiques.setQuantite("1");
                    historiques.setTypeoperation("Depot MoMo");

                    // The response is split on ';'. Part 0 is the status code, part 1 is an
                    // optional message and part 2 is an optional request id. Example: "ok;done;R1"
                    // stores reqid "R1"; "ko;Limit" shows "Limit" above the retry text.
                    String[] results = result.split(";");
                    String codefinal = results[0];

                    if (results.length > 2) {
                        try {
                            historiques.setReqid(results[2]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The match ignores case, so "OK" and "ok" both count as success; any other
                    // code is stored as a "ko" record.
                    if (codefinal.equalsIgnoreCase("ok")) {
                        Double.parseDouble(montant);
                        historiques.setStatus("ok");
                        historiques.setSoldeav(s_balavant);
                        historiques.setSoldeap(s_balapres);
                        Historiques.insert(historiques, getApplicationContext());

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MTNMOMO_DEPOT.this);

                        // Setting Dialog Title
                        alertDialog.setTitle("Information");
                        // Setting Dialog Message
                        alertDialog.setMessage(getString(R.string.dlg_msg_success));
                        // Setting Icon to Dialog
                        alertDialog.setIcon(android.R.drawable.ic_dialog_info);

                        // The print dialog opens only after the user taps OK on the success
                        // message, and it receives the record that was just inserted.
                        alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DialogUtils.showPrintDialog(context,
                                                historiques);
                                    }
                                });
                        alertDialog.show();
                    } else {
                        String msg = getString(R.string.msg_retry);
                        // Without a second part, only the generic retry message is shown.
                        if (results.length > 1) {
                            msg = results[1] + "\n" + msg;
                        }
                        historiques.setStatus("ko");
                        historiques.setQuantite("1");
                        historiques.setSoldeav(s_balavant);
                        historiques.setSoldeap(s_balapres);
                        Historiques.insert(historiques, getApplicationContext());
                        DialogUtils.showFailure(MTNMOMO_DEPOT.this, msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any exception while parsing or saving is printed and reported with the raw
                    // response text; the dialogs after the failing step are not shown.
                    App.reportError(context, tag, apiResp.toString(), ex);
                }
            }
            // Cleared after every response, success or not, which re-enables the validate button.
            requestTask = null;
        }
    };


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A cancelled pick returns no data, and nothing changes.
        if (data != null) {
            Uri uri = data.getData();
            Log.v("JOJO", "Got a result: " + uri.toString());
            // get the contact id from the Uri
            String phoneNumber = null;
            // The picked URI ends in the phone row id, which is then queried against _ID in the
            // phone table.
            String id = uri.getLastPathSegment();
            Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{id}, null);

            int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);


            // A phone number is used only when exactly one row matches the id.
            if (cursor.getCount() == 1) {
                if (cursor.moveToFirst()) {
                    phoneNumber = cursor.getString(phoneIdx);
                    Log.v("JOJO", "Got phone number: " + phoneNumber);

                    // Only request code 0, which the contact button uses, fills the number field;
                    // setting the text also starts the name lookup in afterTextChanged.
                    switch (reqCode) {
                        case 0: // 0 for simple contact picker
                            numberField.setText(AppUtils.stripNonDigits(phoneNumber));
                            break;
                    }

                } else {
                    Log.w("JOJO", "No results");
                }
            }
        }
    }

    /**
     * Builds the confirmation dialog: a summary of the deposit, a client name row with its own
     * spinner, and a numeric password field for the PIN. Building it also sends the info lookup,
     * and OK sends the deposit.
     */
    private void showDetailsDialog(final GpsData gpsData, final String recep_notif_sms, final String mail) {

        DialogInterface.OnClickListener btnOkListener = null,
                btnCancelListener = null;
        // alert dialog
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                this);
        // title
        alertDialog.setTitle("Details " + getString(R.string.tv_depotmomo_title));
        try {
            // create perform confirm dialog
            final LinearLayout baseLayout = new LinearLayout(this);
            baseLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lparams.setMargins(5, 2, 2, 0);
            baseLayout.setLayoutParams(lparams);

            final EditText inputField = new EditText(this);
            inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            inputField.setHint(getString(R.string.dlg_edt_enterpin));

            // Uses the field prefs loaded in initViews, unlike the methods that reload the file.
            final String currency = prefs.getString("currency", "");

            // - layout is invisible but insure gravity (alignment for its
            // view's) is respected

            final LinearLayout frameLayout = new LinearLayout(this);
            frameLayout.setOrientation(LinearLayout.HORIZONTAL);
            lparams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lparams.setMargins(2, 0, 0, 0);
            lparams.gravity = Gravity.CENTER_VERTICAL;
            frameLayout.setLayoutParams(lparams);

            // This local spinner hides the activity's progressBar field; the info lookup shows it
            // inside the dialog row rather than on the screen.
            final ProgressBar progressBar = new ProgressBar(this);
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.GONE);
            lparams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lparams.setMargins(2, 0, 40, 0);
            lparams.height = 30;
            lparams.width = 30;
            progressBar.setLayoutParams(lparams);

            final TextView clientName = new TextView(this);
            LinearLayout.LayoutParams textlParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            clientName.setLayoutParams(textlParams);
            clientName.setTypeface(null, Typeface.BOLD);
            clientName.setHint(getString(R.string.dlg_tv_clientname));
            frameLayout.addView(clientName);
            frameLayout.addView(progressBar);

            final TextView textView = new TextView(this);
            textView.setSingleLine(false);
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            textViewParams.setMargins(3, 0, 3, 0);
            textView.setLayoutParams(textViewParams);

            final StringBuilder sBuilder = new StringBuilder();
            // The summary is captured once, before the info lookup returns, so the name shown is
            // whatever nameView held when the dialog opened.
            sBuilder.append(getString(R.string.dlg_tv_depotmomo) + "\n")
                    .append(getString(R.string.dlg_tv_name)).append(nameView.getText().toString())
                    .append("\n")
                    .append(getString(R.string.dlg_tv_number)).append(numberField.getText().toString())
                    .append("\n")
                    .append(getString(R.string.dlg_tv_amount)).append(amountField.getText().toString())
                    .append("   " + currency).append("\n")
                    .append(getString(R.string.dlg_tv_mail)).append(mail)
                    .append("\n")
                    .append(getString(R.string.dlg_tv_notifyphone)).append(recep_notif_sms);

            try {
                // Fills the dialog's client name row with the labelled name and the screen's
                // nameView with the subscriber name; empty values leave the current text as it is.
                final ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onResult(String labelledName, String subscriberName, boolean b) {
                        resolved = b;
                        if (clientName != null && !TextUtils.isEmpty(labelledName)) {
                            clientName.setText(labelledName);
                        }
                        if (nameView != null && !TextUtils.isEmpty(subscriberName)) {
                            nameView.setText(subscriberName);
                        }
                    }
                };
                // The lookup uses the number and amount as they stand in the fields when the
                // dialog opens.
                final String recep = numberField.getText().toString();
                final String montant = amountField.getText().toString();
                SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
                final String senderId = prefs.getString("userId", "");
                // Sent at dialog build time, before the user confirms, so the name can appear
                // while the PIN is being typed.
                sendInfoRequest(progressBar, senderId, recep, montant, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }

            textView.setText(sBuilder.toString());

            // On OK the amount is parsed, sentAmount is saved, and then the deposit is sent.
            // Tapping OK on the dialog's positive button closes it either way.
            btnOkListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    final String pin = inputField.getText().toString();

                    final String receiverPhone = numberField.getText().toString();
                    // Integer.parseInt throws on a decimal amount such as "100.5", even though
                    // validation parsed it as a double; such an amount puts an error on the field.
                    final int amount;
                    try {
                        amount = Integer.parseInt(amountField.getText().toString());
                    } catch (NumberFormatException e) {
                        amountField.setError(getString(R.string.msg_erroramount));
                        return;
                    }
                    SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
                    final String senderId = prefs.getString("userId", "");
                    sentAmount = amountField.getText().toString(); // recorded as typed; the request sends it int-parsed
                    // The amount goes out in int-parsed form, so "0500" is sent as "500".
                    sendDepositRequest(senderId, "" + amount, receiverPhone,
                            mail, recep_notif_sms, pin, gpsData);

                    AppUtils.hideKeyboard(context);
                }
            };

            btnCancelListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(
                        DialogInterface dialog,
                        int which) {
                    // cancelled, do nothing
                }
            };

            // Order in the dialog: summary text first, then the name row with its spinner, then
            // the PIN field.
            baseLayout.addView(textView);
            baseLayout.addView(frameLayout);
            baseLayout.addView(inputField);

            // set layout for rooting dialog
            alertDialog.setView(baseLayout);

            // set alert dialog buttons

            alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
                    btnOkListener);
            alertDialog.setNegativeButton(getString(R.string.dlg_btn_cancel),
                    btnCancelListener);

            // display alert dialog
            alertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, getString(R.string.msg_erroroccured),
                    Toast.LENGTH_LONG).show();
            FileLogger.appendLogWithError(tag, "", ex);
        }

    }

    /**
     * Asks the server for the recipient's name. Its call string must split into exactly 6 parts:
     * part 0 becomes requestEndpoint and parts 1 to 5 are the parameter names paired with the
     * values below.
     */
    private void sendInfoRequest(ProgressBar progressBar, String senderId, String receiverNumber,
                                 String amount, ResultCallback resultCallback) {
        try {
            final String[] keysToSend = JniCall.getCall("inforeq_momo").split(";");
            if (keysToSend != null && keysToSend.length == 6) {
                SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);

                DeviceID deviceId = AppUtils.buildDeviceId(MTNMOMO_DEPOT.this);
                String deviceDigest = AppUtils.md5Hex(prefs.getString("login", "") + deviceId.getImei() + deviceId.getNomtelef() + deviceId.getSimSerialNumber());
                // Overwrites the same static endpoint that sendDepositRequest sets.
                AppUtils.requestEndpoint = keysToSend[0];

                // The lookup hash covers only the sender id followed by the receiver number,
                // joined with no separator.
                String hashBase = senderId + receiverNumber;
                String encodedHash = AppUtils.encodePassword2(hashBase, JniCall.getSecretKey());

                // InfoRequestTask also receives the receiver number and amount directly; it
                // reports back through resultCallback.
                new InfoRequestTask(getApplicationContext(), progressBar,
                        receiverNumber, amount, resultCallback).execute(new String[]{
                        JniCall.getServerIp(7),
                        keysToSend[1],
                        senderId,
                        keysToSend[2],
                        receiverNumber,
                        keysToSend[3],
                        "subscribername",
                        keysToSend[4],
                        deviceDigest,
                        keysToSend[5],
                        encodedHash});
            } else {
                // A wrong part count shows a toast and sends no lookup; the dialog still opens
                // with no resolved name.
                Toast.makeText(MTNMOMO_DEPOT.this,
                        "communication error", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher is only registered on numberField, so the changed text is compared with that
        // field's text by hash. Only on a match is number filled; otherwise it stays empty and
        // nothing is looked up.
        int hashcode = numberField.getText().hashCode();
        TextView tv = nameView;
        String number = "";

        if (s.hashCode() == hashcode) {
            tv = nameView;
            number = numberField.getText().toString();
        }

        int len = number.length();
        if (len > 0) {
            // Lookups start from 8 characters: "1234567" does nothing, while "12345678" and each
            // longer edit start a separate task.
            if (len >= 8) {

                try {
                    new NameLookupTask(getApplicationContext(), number, tv)
                            .execute();
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), ex.getMessage(),
                            Toast.LENGTH_LONG).show();

                }
            }
        }
    }

    /**
     * Looks up a name for a number away from the UI thread and writes the result into the given
     * TextView.
     */
    class NameLookupTask extends AsyncTask<String, Void, String> {
        Context context;
        String number;
        TextView v;

        public NameLookupTask(Context context, String number, TextView v) {
            this.context = context;
            this.number = number;
            this.v = v;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            // The params passed to execute are ignored; the number comes from the constructor.
            return AppUtils.getContactName(context, number);
        }

        @Override
        protected void onPostExecute(String result) {

            // The result is written as returned, so whatever getContactName gives for an unknown
            // number replaces the current name text.
            v.setText(result);
        }
    }

}
