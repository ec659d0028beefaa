/*
 * Runs a deposit screen where the user enters a recipient number and an amount, and may pick the
 * number from contacts. The validate button checks the stored preferences and the card balance,
 * then reads a GPS fix. It looks in the history for a matching earlier deposit, which adds a
 * confirmation step through confirmRetry. showDetailsDialog starts a client-name lookup, collects
 * the PIN and calls sendDepotRequest. responseCallback writes a history record and shows a success
 * or failure dialog. currentRequest blocks a second send until the response arrives, and
 * sentNumber and sentAmount carry the request's values to the response handler.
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
 * Acts as the TextWatcher only for numberField, which registers it in onCreate. Of the three
 * watcher methods, only afterTextChanged does work: it fills nameView from the contacts.
 */
public class ORANGEMONEY_DEPOT extends BaseActivity implements TextWatcher {

    static {
        // Runs once when the class loads, before any instance calls JniCall.getCall, getServerIp
        // or getSecretKey.
        JniCall.Load();
    }

    // ---- Views ----
    private EditText numberField;
    /**
     * Its text is parsed twice: as a double for the balance check and as an int when the deposit
     * is sent.
     */
    private EditText amountField;
    private Button validateButton;
    private ImageView contactButton;
    private TextView nameView;
    /**
     * The activity's own progress bar, passed to ServerRequestTask. The details dialog uses a
     * separate spinner for the name lookup.
     */
    private ProgressBar progressBar;

    // ---- State ----
    private Context context;
    /**
     * The class's simple name, used for Log, FileLogger, WvHttpClient.validateResponse and
     * App.reportError.
     */
    private final String logTag = ORANGEMONEY_DEPOT.class.getSimpleName();
    /**
     * The "wvrechargecamprefs" file, which several methods also open again through
     * getSharedPreferences under the same name.
     */
    private SharedPreferences preferences;
    /**
     * A new tracker is created in each onResume and stopped in onStop. The validate handler passes
     * it to GpsTracker.fetchGpsData.
     */
    private GpsTracker locationTracker;
    /**
     * Non-null from the start of sendDepotRequest until responseCallback finishes, or until a
     * failed send clears it.
     */
    private ServerRequestTask currentRequest = null;
    /**
     * sentNumber is set in sendDepotRequest and sentAmount in the details dialog's OK handler.
     * responseCallback reads both to build the history record.
     */
    private String sentNumber, sentAmount;
    /**
     * Written only by the name lookup's callback. It keeps the previous lookup's value until the
     * next lookup answers, and it starts false, so OK works before any lookup returns.
     */
    private boolean noMobileAccount = false;

    /**
     * Query Orange Money server for client account information.
     */
    private void requestClientInfo(ProgressBar progressBar, String userId, String number, String amount,
                                   ResultCallback resultCallback) {
        try {
            // The returned string must split on ';' into exactly six parts. Otherwise a toast is
            // shown, no request runs, and the callback is never called.
            String jniResult = JniCall.getCall("inforeq_om");
            String[] jniParams = jniResult.split(";");

            if (jniParams == null || jniParams.length != 6) {
                Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
            } else {
                SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
                DeviceID deviceInfo = AppUtils.buildDeviceId(this);

                String login = prefs.getString("login", "");
                String phoneName = deviceInfo.getNomtelef();
                String imei = deviceInfo.getImei();
                String simSerial = deviceInfo.getSimSerialNumber();
                // The four device and login values are joined with no separator before hashing.
                // sendDepotRequest builds its digest in the same way.
                String digest = AppUtils.md5Hex(login + imei + phoneName + simSerial);

                // A static field shared by both request methods. Each sets it just before its own
                // task executes.
                AppUtils.requestEndpoint = jniParams[0];
                // The encoded value covers userId followed by number, keyed with
                // JniCall.getSecretKey().
                String encodedPwd = AppUtils.encodePassword2(userId + number, JniCall.getSecretKey());

                // After the server address from getServerIp(7), each of parts 1 to 5 is followed
                // by the value paired with it. Part 3 is paired with the literal "subscribername".
                // The callback receives a client name, a contact name and a no-account flag.
                new InfoRequestTask(getApplicationContext(), progressBar, number, amount, resultCallback)
                        .execute(
                                JniCall.getServerIp(7),
                                jniParams[1], userId,
                                jniParams[2], number,
                                jniParams[3], "subscribername",
                                jniParams[4], digest,
                                jniParams[5], encodedPwd
                        );
            }
        } catch (Exception ex) {
            // Failures are only printed. No toast is shown and the callback is not called.
            ex.printStackTrace();
        }
    }

    /**
     * Warn user about a duplicate deposit request and ask for confirmation.
     */
    private void confirmRetry(final GpsData gpsData, final String notifyPhone, final String email) {
        // OK leads to the same details dialog that a deposit with no match opens directly.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("ALERT");

        // A multi-line TextView holds the warning text in place of a plain dialog message.
        TextView messageView = new TextView(this);
        messageView.setSingleLine(false);
        messageView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        messageView.setText(getString(R.string.dlg_msg_confirm_retry));

        alert.setView(messageView);

        alert.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDetailsDialog(gpsData, notifyPhone, email);
            }
        });

        // Cancel only dismisses. Because currentRequest is still null, the validate button can be
        // pressed again.
        alert.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.show();
    }

    /**
     * Send the deposit request to the server.
     */
    private void sendDepotRequest(String userId, String amountText, String recipientNumber,
                                  String email, String notifyPhone, String pin, GpsData location) {
        // The list passed to ServerRequestTask holds the amount string as its only element.
        List<String> params = new ArrayList<String>(Arrays.asList(amountText));
        // The amount is a decimal integer string, as built by the dialog's OK button. A
        // non-numeric or out-of-range value throws NumberFormatException before any request is
        // created.
        int amount = Integer.parseInt(amountText);
        // When "currencyId" is missing it reads as "", so the multiple-of-50 rule below is
        // skipped. Example: currency "2" and amount 125 give 125 % 50 = 25, so a toast is shown
        // and the method returns before any task is created.
        String currencyId = preferences.getString("currencyId", "");

        // Amounts in currency "2" must be multiples of 50
        if (currencyId.equals("2") && amount % 50 != 0) {
            Toast.makeText(
                    getApplicationContext(),
                    getString(R.string.msg_erroramountx50),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // The request keeps the amount as its single extra parameter and waits up to 300000 ms.
        // While currentRequest is non-null, the validate button ignores clicks; responseCallback
        // clears it, as does any path below that sends nothing.
        currentRequest = new ServerRequestTask(this, progressBar, responseCallback,
                300000, params);
        // Set before the network check, so it is overwritten even on paths that end up sending
        // nothing.
        sentNumber = recipientNumber;

        try {
            // Without an active connection the method shows "communication error" and clears
            // currentRequest so the button works again.
            NetworkChecker networkChecker = new NetworkChecker(getApplicationContext());

            if (networkChecker.hasActiveConnection()) {
                // The "om_depot" result must split into exactly twelve parts. Any other count
                // shows the no-internet message and clears currentRequest.
                String jniResult = JniCall.getCall("om_depot");
                String[] jniParams = jniResult.split(";");

                if (jniParams == null || jniParams.length != 12) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
                    currentRequest = null;
                } else {
                    SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);

                    String login = prefs.getString("login", "");
                    DeviceID deviceInfo = AppUtils.buildDeviceId(this);
                    String phoneName = deviceInfo.getNomtelef();
                    String imei = deviceInfo.getImei();
                    String simSerial = deviceInfo.getSimSerialNumber();
                    // Built the same way as in requestClientInfo, re-reading "login" from the
                    // preferences.
                    String digest = AppUtils.md5Hex(
                            prefs.getString("login", "") + imei + phoneName + simSerial);

                    AppUtils.requestEndpoint = jniParams[0];
                    // Requires a non-null location. The validate handler checks gpsData for null
                    // before it opens either dialog.
                    String xGeo = "" + location.getLatitude();
                    String yGeo = "" + location.getLongitude();

                    // The inputs are joined in this order: amount, email, notify phone, recipient,
                    // login, userId, currency id. Changing the order changes the encoded value.
                    String encodedPwd = AppUtils.encodePassword2(
                            amountText + email + notifyPhone + recipientNumber + login + userId + currencyId,
                            JniCall.getSecretKey());

                    // The server address comes first, then 13 name and value pairs: parts 1 to 10,
                    // "xgeo", "ygeo", then part 11 with the encoded value. That makes 27 arguments
                    // in all. The PIN is sent as typed.
                    currentRequest.execute(
                            JniCall.getServerIp(7),
                            jniParams[1], amountText,
                            jniParams[2], recipientNumber,
                            jniParams[3], email,
                            jniParams[4], notifyPhone,
                            jniParams[5], login,
                            jniParams[6], userId,
                            jniParams[7], currencyId,
                            jniParams[8], "depot",
                            jniParams[9], digest,
                            jniParams[10], pin,
                            "xgeo", xGeo,
                            "ygeo", yGeo,
                            jniParams[11], encodedPwd
                    );
                }
            } else {
                Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
                currentRequest = null;
            }
        } catch (Exception e) {
            // Any exception clears currentRequest and shows its message, so the user can try
            // again.
            currentRequest = null;
            Toast.makeText(
                    getApplicationContext(),
                    "connection error :" + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Show a detail dialog before confirming the deposit.
     * Also fills in the client name asynchronously.
     */
    private void showDetailsDialog(final GpsData gpsData, final String notifyPhone, final String email) {
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
        // The dialog title combines a fixed "Details " prefix with the screen's title string.
        confirmDialog.setTitle("Details " + getString(R.string.tv_depotom_title));

        try {
            // Build dialog layout programmatically
            LinearLayout dialogLayout = new LinearLayout(this);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            containerParams.setMargins(5, 2, 2, 0);
            dialogLayout.setLayoutParams(containerParams);

            final EditText pinInput = new EditText(this);
            // A numeric keypad is shown and the typed digits are masked.
            pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            pinInput.setHint(getString(R.string.dlg_edt_enterpin));

            // The currency label is printed after the amount in the details text. It defaults to
            // "".
            String currencyLabel = preferences.getString("currency", "");

            // Row for client name and loading spinner
            LinearLayout headerLayout = new LinearLayout(this);
            headerLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            headerParams.setMargins(2, 0, 0, 0);
            headerParams.gravity = Gravity.CENTER_VERTICAL;
            headerLayout.setLayoutParams(headerParams);

            // The spinner starts hidden and is handed to requestClientInfo as the lookup's
            // progress bar.
            ProgressBar spinner = new ProgressBar(this);
            spinner.setIndeterminate(true);
            spinner.setVisibility(View.GONE);

            LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            spinnerParams.setMargins(2, 0, 40, 0);
            // LayoutParams sizes are in pixels, so the spinner is 30 by 30 px whatever the screen
            // density.
            spinnerParams.height = 30;
            spinnerParams.width = 30;
            spinner.setLayoutParams(spinnerParams);

            final TextView clientNameView = new TextView(this);
            clientNameView.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            clientNameView.setTypeface(null, Typeface.BOLD);
            clientNameView.setHint(getString(R.string.dlg_tv_clientname));

            headerLayout.addView(clientNameView);
            headerLayout.addView(spinner);

            TextView detailsView = new TextView(this);
            detailsView.setSingleLine(false);
            LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            detailParams.setMargins(3, 0, 3, 0);
            detailsView.setLayoutParams(detailParams);

            // The text is fixed when the dialog is built. If the lookup later changes nameView,
            // this text does not change.
            StringBuilder details = new StringBuilder()
                    .append(getString(R.string.dlg_tv_depotom) + "\n")
                    .append(getString(R.string.dlg_tv_name))
                    .append(nameView.getText().toString()).append("\n")
                    .append(getString(R.string.dlg_tv_number))
                    .append(numberField.getText().toString()).append("\n")
                    .append(getString(R.string.dlg_tv_amount))
                    .append(amountField.getText().toString())
                    .append("   " + currencyLabel).append("\n")
                    .append(getString(R.string.dlg_tv_mail))
                    .append(email).append("\n")
                    .append(getString(R.string.dlg_tv_notifyphone))
                    .append(notifyPhone);

            try {
                // The callback always updates noMobileAccount. An empty client name or contact
                // name leaves its view unchanged. The contact name goes to the activity's
                // nameView, not into the dialog.
                ResultCallback nameCallback = new ResultCallback() {
                    @Override
                    public void onResult(String clientName, String contactName, boolean noAccount) {
                        noMobileAccount = noAccount;
                        if (clientNameView != null && !TextUtils.isEmpty(clientName)) {
                            clientNameView.setText(clientName);
                        }
                        if (nameView != null && !TextUtils.isEmpty(contactName)) {
                            nameView.setText(contactName);
                        }
                    }
                };
                String userId = preferences.getString("userId", "");
                String recipientNumber = numberField.getText().toString();
                String depositAmount = amountField.getText().toString();
                // The lookup starts before the dialog is shown and runs while the user types the
                // PIN.
                requestClientInfo(spinner, userId, recipientNumber, depositAmount, nameCallback);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            detailsView.setText(details.toString());
            dialogLayout.addView(detailsView);
            dialogLayout.addView(headerLayout);
            dialogLayout.addView(pinInput);

            confirmDialog.setView(dialogLayout);

            confirmDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The amount is reparsed as an int. A decimal value such as "100.5"
                            // is rejected here with a message even though the earlier balance
                            // check accepted it as a double.
                            if (!noMobileAccount) {
                                String pin = pinInput.getText().toString();
                                String recipientNumber = numberField.getText().toString();
                                int depositAmount;
                                // Example: "100" parses to 100. A non-integer value shows the
                                // amount error, and the dialog still closes because AlertDialog
                                // buttons dismiss it.
                                try {
                                    depositAmount = Integer.parseInt(amountField.getText().toString());
                                } catch (NumberFormatException e) {
                                    Toast.makeText(getApplicationContext(),
                                            getString(R.string.msg_erroramount),
                                            Toast.LENGTH_LONG).show();
                                    return;
                                }
                                SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
                                // userId comes from the same preferences file that the preferences
                                // field opens.
                                String userId = prefs.getString("userId", "");
                                sentAmount = amountField.getText().toString(); // recorded as typed; the request sends it int-parsed
                                // Rebuilding the text from the int drops leading zeros. A typed
                                // "0500" is sent as "500" but recorded as "0500".
                                sendDepotRequest(userId, "" + depositAmount, recipientNumber,
                                        email, notifyPhone, pin, gpsData);
                                // Runs after sendDepotRequest returns, including when that method
                                // rejected the amount.
                                AppUtils.hideKeyboard(context);
                            } else {
                                // The lookup reported no account for the number, so nothing is
                                // sent.
                                Toast.makeText(getApplicationContext(),
                                        "number with no mobile money account",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    });

            confirmDialog.setNegativeButton(getString(R.string.dlg_btn_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            confirmDialog.show();

        } catch (Exception ex) {
            // Any failure while building the dialog is printed, shown as a generic error toast and
            // appended to the file log.
            ex.printStackTrace();
            Toast.makeText(this, getString(R.string.msg_erroroccured), Toast.LENGTH_LONG).show();
            FileLogger.appendLogWithError(logTag, "", ex);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        TextView targetView = nameView;
        int inputLength;
        String inputNumber;

        // Only numberField registers this watcher, so the hash comparison selects that field. Any
        // other editable yields an empty number and no lookup.
        if (editable.hashCode() == numberField.getText().hashCode()) {
            inputLength = numberField.getText().toString().length();
            inputNumber = numberField.getText().toString();
            targetView = nameView;
        } else {
            inputNumber = "";
            inputLength = 0;
        }

        // A lookup runs only from eight characters on. Example: "1234567" leaves nameView
        // unchanged, while "12345678" calls getContactName and shows its result.
        if (inputLength > 0 && inputLength >= 8) {
            try {
                String contactName = AppUtils.getContactName(
                        getApplicationContext(),
                        inputNumber);
                targetView.setText(contactName);
            } catch (Exception e) {
                // A failed lookup shows the exception message as a toast. nameView keeps its
                // previous text.
                Toast.makeText(
                        getApplicationContext(),
                        e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        String phoneNumber = "";

        // data is null when the user leaves the picker without choosing, and then nothing changes.
        if (data != null) {
            Uri contactUri = data.getData();
            Log.v("JOJO", "Got a result: " + contactUri.toString());
            // The picker in onCreate lists phone rows, so the last path segment is a phone row
            // _ID, which is then queried by _ID.
            String contactId = contactUri.getLastPathSegment();

            Cursor phoneCursor = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone._ID + "=?",
                    new String[]{contactId},
                    null
            );
            int phoneNumberIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int available = phoneCursor.getCount();

            // Only a single matching row fills the field. Zero rows or several rows change
            // nothing.
            if (available == 1) {
                if (phoneCursor.moveToFirst()) {
                    phoneNumber = phoneCursor.getString(phoneNumberIndex);
                    Log.v("JOJO", "Got phone number: " + phoneNumber);
                    // Request code 0 is the code the contact button uses. Non-digits such as
                    // spaces or '+' are stripped before display.
                    if (reqCode == 0) {
                        numberField.setText(AppUtils.stripNonDigits(phoneNumber));
                    }
                } else {
                    Log.w("JOJO", "No results");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orangemoney_depot);

        numberField = (EditText) findViewById(R.id.numero_sms);
        amountField = (EditText) findViewById(R.id.montant_envoi);
        nameView = (TextView) findViewById(R.id.txv_nomContact);
        validateButton = (Button) findViewById(R.id.btn_valider);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        contactButton = (ImageView) findViewById(R.id.btn_contact1);

        // Kept for the dialogs, the GPS tracker and the callbacks that need a Context outside
        // onCreate.
        context = this;
        preferences = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
        // Registered after findViewById, so text set later in this method already triggers the
        // contact-name lookup.
        numberField.addTextChangedListener(this);

        // Pre-fill phone number from intent if provided
        try {
            // A "contactNumber" extra is reduced to digits and passed through AppUtils.prefixPhone
            // with "237".
            String intentPhone = getIntent().getStringExtra("contactNumber");
            if (intentPhone != null && !intentPhone.equals("")) {
                String prefix = "237";
                numberField.setText(AppUtils.prefixPhone(prefix, AppUtils.stripNonDigits(intentPhone)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker lists phone rows. Request code 0 marks its result for
                // onActivityResult.
                Intent contactPickIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(contactPickIntent, 0);
            }
        });

        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a deposit request is pending.
                if (currentRequest != null) {
                    return; // Already processing a request
                }

                String recipientNumber = numberField.getText().toString();
                String depositAmount = amountField.getText().toString();
                String email = preferences.getString("email", "");
                String rawNotifyPhone = preferences.getString("phone", "");
                String notifyPhone = AppUtils.stripNonDigits(rawNotifyPhone);

                SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
                // The national prefix defaults to "". Both the recipient and the notify phone are
                // passed through prefixPhone with it.
                String prefix = prefs.getString("prefixNational", "");

                recipientNumber = AppUtils.prefixPhone(prefix, recipientNumber);
                notifyPhone = AppUtils.prefixPhone(prefix, notifyPhone);
                // Writing the digits back into the field fires afterTextChanged again.
                numberField.setText(AppUtils.stripNonDigits(recipientNumber));

                // The checks run in order, and only the first one that fails shows its message.
                // Example: a valid number and amount with no stored email show only the
                // notification-email toast.
                if (recipientNumber.equals("")) {
                    numberField.setError(getString(R.string.msg_errornumber));
                } else if (!recipientNumber.startsWith("237")) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.msg_errorallnumberprefix),
                            Toast.LENGTH_LONG).show();
                } else if (depositAmount.equals("")) {
                    amountField.setError(getString(R.string.msg_erroramount));
                } else if (email.equals("")) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.msg_erroremail_notif),
                            Toast.LENGTH_LONG).show();
                } else if (notifyPhone.equals("")) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.msg_errornumber_notif),
                            Toast.LENGTH_LONG).show();
                } else if (!notifyPhone.startsWith("237")) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.msg_errorallnumberprefix),
                            Toast.LENGTH_LONG).show();
                } else {
                    String currencyLabel = prefs.getString("currency", "");
                    // The amount is parsed as a double only for the balance comparison.
                    double amount = Double.parseDouble(depositAmount);

                    // Card balance, rounded up
                    String soldeStr = prefs.getString("soldeWvcard", "0.0");
                    // The balance defaults to "0.0" and is rounded up. Example: a stored "999.2"
                    // becomes 1000, so an amount of 1000 passes.
                    Double cardBalance = Math.ceil(Double.parseDouble(soldeStr));

                    if (cardBalance >= amount) {
                        // When no GPS data is available, nothing happens and no message is shown
                        // here.
                        GpsData gpsData = GpsTracker.fetchGpsData(context, locationTracker);

                        if (gpsData != null) {
                            // The amount text plus " " plus the currency label has the same form
                            // responseCallback stores as the record's amount. This lets the lookup
                            // match a deposit recorded earlier.
                            String cleanNumber = AppUtils.toDigits(numberField.getText().toString());
                            String formattedAmount = amountField.getText().toString() + " " + currencyLabel;
                            String requestType = "Depot Orange Money";

                            // A matching history entry for the same digits, amount with currency
                            // label, "ORANGE MONEY" and type means a similar deposit was recorded. In
                            // that case the user confirms first through confirmRetry.
                            Historiques duplicateTransfer = Historiques.getTransfert(
                                    getApplicationContext(),
                                    cleanNumber,
                                    formattedAmount,
                                    "ORANGE MONEY", requestType);

                            if (duplicateTransfer == null) {
                                showDetailsDialog(gpsData, notifyPhone, email);
                            } else {
                                confirmRetry(gpsData, notifyPhone, email);
                            }
                        }
                    } else {
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.msg_errorsolde),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Called when the deposit task ends. It receives the response and the balances before and
     * after, which are stored in the history record.
     */
    DataCallback responseCallback = new DataCallback() {
        @Override
        public void onResult(ApiResponse apiResponse, String previousBalance, String newBalance, List<Object> pendingDeposits) {
            // When validateResponse returns null, no record is written and only currentRequest is
            // cleared.
            ApiResponse validResponse = WvHttpClient.validateResponse(
                    getApplicationContext(), logTag, apiResponse);

            if (validResponse != null) {
                String responseBody = apiResponse.getResponse();
                Log.e(logTag, "REPONSE depot : " + responseBody);

                try {
                    String currency = preferences.getString("currency", "");
                    // sentAmount is the amount as typed, so the record shows the same text that
                    // the duplicate check builds.
                    String depositAmount = sentAmount;

                    // Build history record
                    final Historiques depositRecord = new Historiques();
                    depositRecord.setMontant(depositAmount + " " + currency);
                    depositRecord.setNumero(sentNumber);
                    // The name is read from nameView when the response arrives, so it includes any
                    // later contact-name update.
                    depositRecord.setNom(nameView.getText().toString());
                    // This call overwrites the number set two lines above, so the record keeps the
                    // digits-only form.
                    depositRecord.setNumero(AppUtils.toDigits(sentNumber));
                    depositRecord.setOperateur("ORANGE MONEY");
                    depositRecord.setQuantite("1");
                    depositRecord.setTypeoperation("Depot Orange Money");

                    // Part 0 is the status, part 1 the failure message and part 2 the request id.
                    // Example: "ko;text" shows "text" and then the retry message.
                    String[] responseParts = responseBody.split(";");
                    String status = responseParts[0];

                    if (responseParts.length > 2) {
                        try {
                            depositRecord.setReqid(responseParts[2]);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // The status comparison ignores case, so "OK" and "ok" both count as success.
                    if (status.equalsIgnoreCase("ok")) {
                        // Success
                        depositRecord.setStatus("ok");
                        depositRecord.setSoldeav(previousBalance);
                        depositRecord.setSoldeap(newBalance);
                        // The record is inserted before the dialog appears. A later deposit of the
                        // same kind can then match it in Historiques.getTransfert.
                        Historiques.insert(depositRecord, getApplicationContext());

                        AlertDialog.Builder successDialog = new AlertDialog.Builder(ORANGEMONEY_DEPOT.this);
                        successDialog.setTitle("Information");
                        successDialog.setMessage(getString(R.string.dlg_msg_success));
                        successDialog.setIcon(android.R.drawable.ic_dialog_info);
                        successDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The print dialog opens only after the user acknowledges
                                        // the success dialog.
                                        DialogUtils.showPrintDialog(context, depositRecord);
                                    }
                                });
                        successDialog.show();
                    } else {
                        // Failure
                        String retryMessage = getString(R.string.msg_retry);
                        String errorMessage;

                        // With no message part, only the retry message is shown.
                        if (responseParts.length > 1) {
                            errorMessage = responseParts[1] + "\n" + retryMessage;
                        } else {
                            errorMessage = retryMessage;
                        }

                        depositRecord.setStatus("ko");
                        depositRecord.setQuantite("1");
                        depositRecord.setSoldeav(previousBalance);
                        depositRecord.setSoldeap(newBalance);
                        // Failed deposits are stored too, with status "ko" and both balances.
                        Historiques.insert(depositRecord, getApplicationContext());

                        DialogUtils.showFailure(ORANGEMONEY_DEPOT.this, errorMessage);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Errors while handling the response are reported along with the raw response
                    // text.
                    App.reportError(context, logTag, apiResponse.toString(), ex);
                }
            }
            // Cleared on every path, including invalid or failing responses, so the validate
            // button works again.
            currentRequest = null;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // A new tracker is created on each resume to match the stop in onStop.
        locationTracker = new GpsTracker(context);
    }

    @Override
    protected void onStop() {
        try {
            if (locationTracker != null) {
                // Errors while stopping are printed, and super.onStop still runs.
                locationTracker.stopTracking();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
