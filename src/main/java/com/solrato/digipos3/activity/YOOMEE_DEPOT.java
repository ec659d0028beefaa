/*
 * Runs a mobile money deposit screen: the validate button checks the receiver number and amount
 * against the stored settings and the card balance, then opens a details dialog that looks up the
 * account holder and asks for a PIN before the deposit request is sent. Control passes from the
 * click handler, through an optional retry confirmation when history already holds a matching
 * deposit, to showDetailsDialog, which starts sendInfoRequest at once and calls sendDepositRequest
 * on OK. responseCallback then writes a Historiques record and shows the success or failure
 * dialog. requestTask blocks a second send while one is pending, and sentNumber and sentAmount
 * carry the sent values into the callback. Typing in the number field also starts contact name
 * lookups through NameLookupTask.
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

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Yoomee Mobile deposit, started from Home_Yoomee (RULE_YOOMEE_DEPOT). Same flow as the other
 * deposit screens: number and amount, balance check, details dialog that looks up the holder
 * (inforeq_yoomeemob) and asks the PIN, then the deposit request (yoomeemob_depot).
 */
public class YOOMEE_DEPOT extends BaseActivity implements TextWatcher {

    /**
     * Log tag, also passed to WvHttpClient.checkResponse, App.reportError and FileLogger so their
     * output names this screen.
     */
    private final String tag = YOOMEE_DEPOT.class.getSimpleName();

    /**
     * Created in onResume and stopped in onStop, so it is null until the first onResume; the click
     * handler passes it to GpsTracker.fetchGpsData.
     */
    private GpsTracker locator;
    private EditText numberField;
    private EditText amountField;
    /**
     * Shows the contact or holder name; NameLookupTask and the holder lookup write it, and the
     * details summary and the history record read it.
     */
    private TextView nameView;
    private Button validateButton;
    private ProgressBar progressBar;
    private ImageView contactButton;
    /**
     * The activity itself, kept so the anonymous listeners and callbacks can open dialogs and read
     * settings.
     */
    private Context context;
    /**
     * Settings store that supplies email, phone, prefixNational, currency, currencyId,
     * soldeWvcard, login and userId; the test helper prefs() opens the same store name.
     */
    private SharedPreferences prefs;

    static {
        // Runs JniCall.Load once, when the class loads, so it has run before any instance calls
        // JniCall.getCall, getServerIp or getSecretKey.
        JniCall.Load();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yoomee_depot);
        // Must follow setContentView, because initViews looks its views up in the inflated layout.
        initViews();
    }

    private void initViews() {
        numberField = (EditText) findViewById(R.id.numero_sms);
        amountField = (EditText) findViewById(R.id.montant_envoi);
        nameView = (TextView) findViewById(R.id.txv_nomContact);
        validateButton = (Button) findViewById(R.id.btn_valider);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        contactButton = (ImageView) findViewById(R.id.btn_contact1);

        // Set before any listener can fire, since the callbacks and GpsTracker.fetchGpsData read
        // it.
        context = YOOMEE_DEPOT.this;

        prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
        // The activity is the watcher, so each edit of the number field reaches afterTextChanged
        // and may start a name lookup.
        numberField.addTextChangedListener(this);

        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                // Request code 0 is the only code for which onActivityResult writes the picked
                // number into the field.
                startActivityForResult(contactPickerIntent, 0);
            }
        });

        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request is only started when no task is pending; requestTask is reset to null
                // only in the response callback.
                if (requestTask != null) {
                    return;
                }
                final String numero = numberField.getText().toString();
                final String montant = amountField.getText().toString();
                final String mail = prefs.getString("email", "");
                final String phone = AppUtils.stripNonDigits(prefs.getString("phone", ""));
                final String prefixNational = prefs.getString("prefixNational", "");
                // recep and recep_notif_sms pass through AppUtils.prefixPhone with the stored
                // national prefix, so the checks below test the prefixed forms.
                final String recep = AppUtils.prefixPhone(prefixNational, numero);
                final String recep_notif_sms = AppUtils.prefixPhone(prefixNational, phone);
                // Rewrites the field with the digits of recep, so the history lookup, the dialog
                // and the request all read the prefixed number. This setText also fires
                // afterTextChanged once more.
                numberField.setText(AppUtils.stripNonDigits(recep));

                if (recep.equals("")) {
                    numberField.setError(getString(R.string.msg_errornumber));
                    return;
                }
                // Both the receiver and the notification number must start with 237; any other
                // prefix stops with the same toast.
                if (!recep.startsWith("237")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_errorallnumberprefix), Toast.LENGTH_LONG).show();
                    return;
                }
                if (montant.equals("")) {
                    amountField.setError(getString(R.string.msg_erroramount));
                    return;
                }
                // A missing stored email or notification phone stops here without any message.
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

                double mt = Double.parseDouble(montant);

                // When currencyId is "2", the integer part must be a multiple of 50. For example
                // 1025 gives 1025 % 50 = 25 and is refused, while 1050 passes. The cast truncates,
                // so 1050.7 also passes.
                if (currencyId.equals("2") && (int) mt % 50 != 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_erroramountx50), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // The stored balance is a string that defaults to "0.0" and is rounded up, so
                    // a balance of 999.2 becomes 1000.0 and allows a 1000 deposit.
                    final Double soldeWvcard = Math.ceil(Double.parseDouble(prefs.getString("soldeWvcard", "0.0")));

                    // An amount equal to the balance is accepted; only a larger one gets the
                    // balance error.
                    if (soldeWvcard >= mt) {
                        final GpsData data = GpsTracker.fetchGpsData(context, locator);
                        // With no GPS fix nothing happens and no message is shown.
                        if (data != null) {
                            final String tonumber = AppUtils.toDigits(numberField.getText().toString());
                            // tonumber and amount take the same forms responseCallback stores
                            // (toDigits of the number, amount plus space plus currency), so
                            // Historiques.getTransfert can match an earlier record of the same
                            // deposit.
                            final String amount = amountField.getText().toString() + " " + currency;
                            // A prior matching deposit in history leads to a retry confirmation
                            // first; otherwise the details dialog opens directly.
                            Historiques previousDeposit = Historiques.getTransfert(getApplicationContext(), tonumber, amount, "YOOMEE MOBILE",
                                    "Depot YOOMEE");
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
     * Non-null from the start of sendDepositRequest until responseCallback ends; every failure
     * path in sendDepositRequest sets it back to null so the button works again.
     */
    private ServerRequestTask requestTask = null;
    /**
     * sentNumber is set in sendDepositRequest and sentAmount in the details dialog's OK handler;
     * responseCallback reads both, since it has no other way to get the values that were sent.
     */
    private String sentNumber, sentAmount;

    @Override
    protected void onResume() {
        super.onResume();
        // A new tracker on each resume; the previous one was stopped in onStop.
        locator = new GpsTracker(context);
    }

    @Override
    protected void onStop() {
        // A failure while stopping the tracker is printed and swallowed, so super.onStop always
        // runs.
        try {
            if (locator != null) {
                locator.stopTracking();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * OK moves on to the details dialog with the same values; Cancel does nothing, so no request
     * is sent.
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

    private void sendDepositRequest(String senderId, String amount, String receiverPhone, String mail, String recep_notif_sms, String pin, GpsData data) {

        // The task exists before any check, so the button's guard already holds; each branch that
        // does not execute it sets it back to null.
        requestTask = new ServerRequestTask(YOOMEE_DEPOT.this, progressBar,
                responseCallback, 360000, new ArrayList<String>(
                Arrays.asList(amount)));
        sentNumber = receiverPhone;
        try {
            final NetworkChecker netChecker = new NetworkChecker(
                    getApplicationContext());
            if (netChecker.hasActiveConnection()) {
                // The call descriptor for yoomeemob_depot is split on ';' and must have exactly 12
                // parts. Any other count gives the communication error toast.
                final String[] keysToSend = JniCall.getCall("yoomeemob_depot").split(";");
                // Same 12-part layout as the other deposits: index 0 goes to AppUtils.requestEndpoint and
                // indexes 1 to 11 are the parameter names interleaved with their values below.
                if (keysToSend != null && keysToSend.length == 12) {
                    final String currencyId = prefs.getString("currencyId", "");
                    final String login = prefs.getString("login", "");
                    DeviceID deviceId = AppUtils.buildDeviceId(YOOMEE_DEPOT.this);
                    // Device digest: the MD5 hex of login followed by the device's getImei,
                    // getNomtelef and getSimSerialNumber values.
                    String deviceDigest = AppUtils.md5Hex(login + deviceId.getImei() + deviceId.getNomtelef() + deviceId.getSimSerialNumber());

                    // The hash input joins amount, mail, recep_notif_sms, receiverPhone, login,
                    // senderId and currencyId in that order. This differs from the order of the
                    // request parameters, where receiverPhone comes before mail, and any change to
                    // it changes encodedHash.
                    String hashBase = amount + mail + recep_notif_sms + receiverPhone
                            + login + senderId + currencyId;

                    // A static field shared through AppUtils; it is set right before execute so
                    // the task picks up this call's endpoint.
                    AppUtils.requestEndpoint = keysToSend[0];

                    String encodedHash = AppUtils.encodePassword2(hashBase, JniCall.getSecretKey());

                    // The first element is the server address from JniCall.getServerIp(7),
                    // followed by name/value pairs. The fixed value "depot" goes under
                    // keysToSend[8], the coordinates go under the literal names xgeo and ygeo, and
                    // encodedHash comes last.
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
                    requestTask = null;
                    Toast.makeText(YOOMEE_DEPOT.this,
                            "communication error", Toast.LENGTH_LONG).show();
                }
            } else {
                requestTask = null;
                Toast.makeText(getApplicationContext(),
                        getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception during setup, such as a missing GPS value or a failing digest, also
            // frees the guard and shows its message in a toast.
            requestTask = null;
            Toast.makeText(getApplicationContext(),
                    "connection error :" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Runs when the deposit task finishes, receiving the balances before and after along with the
     * response.
     */
    DataCallback responseCallback = new DataCallback() {

        @Override
        public void onResult(ApiResponse apiResp, String s_balavant, String s_balapres, List<Object> list_trxs) {
            // checkResponse returns null for an unusable response; then nothing is recorded, but
            // requestTask is still cleared below.
            if (WvHttpClient.checkResponse(context, tag, apiResp) != null) {
                String result = apiResp.getResponse();
                Log.e(tag, "REPONSE depot yoomee : " + result);
                try {
                    final String currency = prefs.getString("currency", "");

                    final String montant = sentAmount;
                    final Historiques historiques = new Historiques();
                    historiques.setMontant(montant + " " + currency);
                    historiques.setNom(nameView.getText().toString());
                    historiques.setNumero(AppUtils.toDigits(sentNumber));
                    historiques.setOperateur("YOOMEE MOBILE");
                    historiques.setQuantite("1");
                    historiques.setTypeoperation("Depot YOOMEE");

                    // The response is split on ';': part 0 is the status code, part 1 an optional
                    // message, part 2 an optional request id.
                    String[] results = result.split(";");
                    String codefinal = results[0];

                    if (results.length > 2) {
                        try {
                            historiques.setReqid(results[2]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The status match ignores case, so "OK" also counts as success; every other
                    // code takes the failure branch.
                    if (codefinal.equalsIgnoreCase("ok")) {
                        historiques.setStatus("ok");
                        historiques.setSoldeav(s_balavant);
                        historiques.setSoldeap(s_balapres);
                        // The record is stored before the dialog, and the print dialog later
                        // receives the same object.
                        Historiques.insert(historiques, getApplicationContext());

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(YOOMEE_DEPOT.this);
                        alertDialog.setTitle("Information");
                        alertDialog.setMessage(getString(R.string.dlg_msg_success));
                        alertDialog.setIcon(android.R.drawable.ic_dialog_info);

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
                        if (results.length > 1) {
                            // A server message, if any, is shown above the standard retry text,
                            // for example "msg" + newline + retry string.
                            msg = results[1] + "\n" + msg;
                        }
                        historiques.setStatus("ko");
                        historiques.setQuantite("1");
                        historiques.setSoldeav(s_balavant);
                        historiques.setSoldeap(s_balapres);
                        // Failures are stored too, with status ko and both balances, so they
                        // appear in history and can trigger the retry prompt on the next attempt.
                        Historiques.insert(historiques, getApplicationContext());
                        DialogUtils.showFailure(YOOMEE_DEPOT.this, msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Parsing or storage errors are reported along with the raw response; the
                    // guard is still cleared below.
                    App.reportError(context, tag, apiResp.toString(), ex);
                }
            }
            // Cleared on every outcome, which re-enables the validate button.
            requestTask = null;
        }
    };


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A cancelled pick delivers null data and leaves the field untouched.
        if (data != null) {
            Uri uri = data.getData();
            Log.v("JOJO", "Got a result: " + uri.toString());
            String phoneNumber = null;
            // The last path segment of the picked URI is the phone row's _ID, which the query
            // filters on.
            String id = uri.getLastPathSegment();
            Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{id}, null);

            int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

            // Only a result of exactly one row is used; zero or several rows leave the field as it
            // was.
            if (cursor.getCount() == 1) {
                if (cursor.moveToFirst()) {
                    phoneNumber = cursor.getString(phoneIdx);
                    Log.v("JOJO", "Got phone number: " + phoneNumber);
                    // Only request code 0, sent by the contact button, writes the number, with
                    // non-digits removed by AppUtils.stripNonDigits.
                    if (reqCode == 0) {
                        numberField.setText(AppUtils.stripNonDigits(phoneNumber));
                    }
                } else {
                    Log.w("JOJO", "No results");
                }
            }
        }
    }

    /**
     * Builds the confirmation dialog with the details, a name line filled by the holder lookup,
     * and a numeric PIN field; OK sends the deposit.
     */
    private void showDetailsDialog(final GpsData gpsData, final String recep_notif_sms, final String mail) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                this);
        alertDialog.setTitle("Details Depot YOOMEE");
        try {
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

            final String currency = prefs.getString("currency", "");

            final LinearLayout frameLayout = new LinearLayout(this);
            frameLayout.setOrientation(LinearLayout.HORIZONTAL);
            lparams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lparams.setMargins(2, 0, 0, 0);
            lparams.gravity = Gravity.CENTER_VERTICAL;
            frameLayout.setLayoutParams(lparams);

            // A dialog-local spinner that hides the activity's field; it goes to sendInfoRequest
            // so the holder lookup shows its progress inside the dialog.
            final ProgressBar progressBar = new ProgressBar(this);
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.GONE);
            lparams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lparams.setMargins(2, 0, 40, 0);
            // Height and width set on LayoutParams are raw pixels, so the spinner is 30 by 30
            // pixels on any screen density.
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
            // The summary is fixed when the dialog is built. A name that arrives later updates
            // clientName and nameView but not this text.
            sBuilder.append("Depot YOOMEE" + "\n")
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
                // accountName goes into the dialog's name line and contactName into the screen's
                // nameView. Empty values are skipped, and the noAccount flag is not read.
                final ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onResult(String accountName, String contactName, boolean noAccount) {
                        if (clientName != null && !TextUtils.isEmpty(accountName)) {
                            clientName.setText(accountName);
                        }
                        if (nameView != null && !TextUtils.isEmpty(contactName)) {
                            nameView.setText(contactName);
                        }
                    }
                };
                // This is the prefixed digit string the click handler wrote back into the field.
                final String recep = numberField.getText().toString();
                sendInfoRequest(progressBar, recep, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }

            textView.setText(sBuilder.toString());

            alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The PIN is sent as typed, even when empty.
                            final String pin = inputField.getText().toString();

                            final String receiverPhone = numberField.getText().toString();
                            // The amount is parsed as an int and sent as its decimal string, so
                            // "0500" goes out as "500" while sentAmount keeps "0500" for the
                            // history record.
                            final int amount = Integer.parseInt(amountField.getText().toString());
                            sentAmount = amountField.getText().toString();
                            // Read with an empty default, and it becomes both a request value and
                            // part of the hash input.
                            final String senderId = prefs.getString("userId", "");
                            sendDepositRequest(senderId, "" + amount, receiverPhone,
                                    mail, recep_notif_sms, pin, gpsData);

                            AppUtils.hideKeyboard(context);
                        }
                    });
            alertDialog.setNegativeButton(getString(R.string.dlg_btn_cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            // Summary, name row, PIN field. The PIN field is the only EditText, so it is the first
            // field the test helpers find.
            baseLayout.addView(textView);
            baseLayout.addView(frameLayout);
            baseLayout.addView(inputField);

            alertDialog.setView(baseLayout);
            alertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, getString(R.string.msg_erroroccured),
                    Toast.LENGTH_LONG).show();
            FileLogger.appendLogWithError(tag, "", ex);
        }

    }

    /**
     * Holder lookup for the Yoomee number, in the 2-part inforeq_yoomeemob layout that
     * YOOMEE_RETRAIT uses (S4 JSON, answer {"name","id"}, "null" for no account); the name lands
     * in the details dialog.
     */
    private void sendInfoRequest(ProgressBar progressBar, String receiverNumber, final ResultCallback resultCallback) {
        // The inforeq_yoomeemob descriptor must have exactly 2 parts: a path appended to the
        // address from getServerIp(4), and the parameter name that receiverNumber is sent under as
        // JSON.
        try {
            final String[] keysToSend = JniCall.getCall("inforeq_yoomeemob").split(";");
            if (keysToSend != null && keysToSend.length == 2) {
                new HttpRequestTask(this, progressBar, 0, WvHttpClient.Method.JSON, new StringListCallback() {
                    @Override
                    public void onResult(ApiResponse response, List<String> params) {
                        // For an unusable response the callback is never called, so the name line
                        // keeps its hint.
                        if (WvHttpClient.checkResponse(context, tag, response) == null) return;
                        try {
                            // A missing "name" key throws and is only printed. The literal string
                            // "null" gives the not-found message with an empty contact name.
                            String name = new JSONObject(response.getResponse()).getString("name");
                            if (name.equalsIgnoreCase("null"))
                                resultCallback.onResult(getString(R.string.dlg_msg_lost), "", false);
                            else
                                resultCallback.onResult(getString(R.string.dlg_tv_clientname) + name, name, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).execute(JniCall.getServerIp(4) + keysToSend[0], keysToSend[1], receiverNumber);
            } else {
                // A descriptor of the wrong size skips the lookup; the dialog still opens and OK
                // still sends.
                Toast.makeText(YOOMEE_DEPOT.this,
                        "communication error", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Required by TextWatcher; all the work is done in afterTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the number field is watched; a contact name lookup starts once it has at least 8
        // characters.
        if (s.hashCode() == numberField.getText().hashCode()) {
            String number = numberField.getText().toString();
            // Each change that leaves 8 or more characters starts a new lookup, so typing 10
            // digits starts 3 tasks, at lengths 8, 9 and 10.
            if (number.length() >= 8) {
                try {
                    new NameLookupTask(getApplicationContext(), number, nameView)
                            .execute();
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), ex.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Looks up the contact name for a number off the main thread and writes it into the view.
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
        protected String doInBackground(String... params) {
            return AppUtils.getContactName(context, number);
        }

        @Override
        protected void onPostExecute(String result) {
            v.setText(result);
        }
    }

}
