/*
 * Runs a mobile-money withdrawal screen in three network steps: a send-OTP request, a
 * subscriber-name lookup shown while the OTP is typed, and the withdrawal request itself, whose
 * outcome is written to the local history and then offered for printing. The Valider handler
 * checks number and amount and reads GPS data. If a matching history entry exists it asks for
 * confirmation first; SendOtpTask then opens showOtpDialog, whose OK button calls startRetrait,
 * and responseCallback handles the reply. Each request takes its field names from a native
 * template split on ";", and writes field 0 into the shared static AppUtils.requestEndpoint just
 * before sending.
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
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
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
import com.solrato.digipos3.tasks.TextFetchTask;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Also implements TextWatcher for edtNumero, so typing a number triggers a contact-name lookup in
 * afterTextChanged.
 */
public class ORANGEMONEY_RETRAIT extends BaseActivity implements TextWatcher {

    static {
        // Runs once when the class is loaded, ahead of every JniCall.getCall, getServerIp and
        // getSecretKey call below.
        JniCall.Load();
    }

    private final String tag = ORANGEMONEY_RETRAIT.class.getSimpleName();

    private EditText edtNumero;
    private EditText edtMontant;
    private Button btnValider;
    private ProgressBar progressBar;
    private SharedPreferences mPrefs;
    /**
     * Non-null from the moment startRetrait builds a ServerRequestTask until responseCallback
     * finishes, or until startRetrait clears it itself on no connection or an exception. The
     * Valider handler returns early while it is set.
     */
    private ServerRequestTask currentTask = null;
    /**
     * Copies of the number and amount passed to startRetrait, read back by responseCallback when
     * it writes the history entry.
     */
    private String sentNumber, sentAmount;
    private Context context;
    private ImageView btnContact;
    private TextView nomcontact;
    private GpsTracker gpsTracker;
    /**
     * Written by the name-lookup callback in showOtpDialog and read by that dialog's OK button. It
     * is an activity field, so the last lookup's value carries over to the next dialog until a new
     * lookup answers.
     */
    private boolean noMobileAccount = false;

    private List<String> numbers = new ArrayList<String>();

    /**
     * Handles the withdrawal reply, split on ";": field 0 is the status, field 1 the error message
     * and field 2 the request id. For example "OK;done;12345" stores request id 12345 with status
     * ok, while a bare "KO" stores status ko and shows the msg_retry text.
     */
    DataCallback responseCallback = new DataCallback() {

        @Override
        public void onResult(ApiResponse p_APIResponse, String p_strBalanceBefore,
                             String p_strBalanceAfter, List<Object> p_Items) {

            try {

                ApiResponse l_APIResponse = WvHttpClient.validateResponse(getApplicationContext(), tag, p_APIResponse);

                // When validateResponse yields null the reply is not processed; clearing
                // currentTask here re-enables Valider, because the return skips the reset at the
                // end.
                if (l_APIResponse == null) {
                    currentTask = null;
                    return;
                }

                String l_strResponse = p_APIResponse.getResponse();
                Log.e(tag, "REPONSE retrait : " + l_strResponse);

                // These are the values sent with the request, so an edit made while waiting does
                // not end up in the history entry.
                String l_strDest = sentNumber;
                String l_strMontant = sentAmount;

                Historiques historiques = new Historiques();
                historiques.setMontant(l_strMontant + " Fcfa");
                historiques.setNumero(l_strDest);
                // The stored name is the current text of nomcontact, as last filled by
                // TextFetchTask or by the lookup callback in showOtpDialog.
                historiques.setNom(nomcontact.getText().toString());
                historiques.setOperateur("ORANGE MONEY");
                historiques.setQuantite("1");
                historiques.setTypeoperation("Retrait Orange Money");

                String[] response = l_strResponse.split(";");
                // The request id is optional; a reply with fewer than three fields leaves it
                // unset.
                if (response.length > 2) {
                    try {
                        String requestId = response[2];
                        historiques.setReqid(requestId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The comparison ignores case, so "ok" and "OK" both count as success. Any other
                // first field, including an empty reply (which splits to one empty field), takes
                // the failure branch.
                if (response[0].equalsIgnoreCase("OK")) {

                    // The entry is inserted before the dialog is shown, so the record exists even
                    // if the user never presses OK.
                    historiques.setStatus("ok");
                    historiques.setSoldeav(p_strBalanceBefore);
                    historiques.setSoldeap(p_strBalanceAfter);
                    Historiques.insert(historiques, getApplicationContext());

                    AlertDialog.Builder dlgAlert = new AlertDialog.Builder(
                            ORANGEMONEY_RETRAIT.this);
                    dlgAlert.setTitle("Information");
                    dlgAlert.setMessage(getString(R.string.dlg_msg_retraitom_success));
                    dlgAlert.setIcon(android.R.drawable.ic_dialog_info);

                    dlgAlert.setPositiveButton(getString(R.string.dlg_btn_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface p_DialogInterface, int p_iId) {

                                    // Pressing OK hands the entry just inserted to the print
                                    // dialog.
                                    DialogUtils.showPrintDialog(context, historiques);
                                }
                            });

                    dlgAlert.show();
                } else {

                    // Falls back to the msg_retry string when the reply has no second field.
                    String strErrorResponse = response.length > 1 ? response[1] : getString(R.string.msg_retry);

                    // A failed attempt is stored too, with status "ko" and the balances the task
                    // passed in.
                    historiques.setStatus("ko");
                    historiques.setQuantite("1");
                    historiques.setSoldeav(p_strBalanceBefore);
                    historiques.setSoldeap(p_strBalanceAfter);
                    Historiques.insert(historiques, getApplicationContext());

                    DialogUtils.showFailure(ORANGEMONEY_RETRAIT.this, strErrorResponse);
                }

            } catch (Exception e) {
                e.printStackTrace();

                App.reportError(context, tag, p_APIResponse.toString(), e);
            }

            // Reached both after a handled reply and after a caught exception, so Valider is
            // unlocked in both cases.
            currentTask = null;
        }

    };

    /**
     * Logs a validated reply and clears currentTask, without touching the history or the screen.
     */
    DataCallback responseCallback2 = new DataCallback() {

        @Override
        public void onResult(ApiResponse p_APIResponse, String p_strBalanceBefore,
                             String p_strBalanceAfter, List<Object> p_Items) {

            try {

                ApiResponse l_APIResponse = WvHttpClient.validateResponse(getApplicationContext(), tag, p_APIResponse);

                if (l_APIResponse == null) {
                    currentTask = null;
                    return;
                }

                String l_strResponse = p_APIResponse.getResponse();
                Log.e(tag, "REPONSE retrait : " + l_strResponse);

            } catch (Exception e) {
                e.printStackTrace();

                App.reportError(context, tag, p_APIResponse.toString(), e);
            }

            currentTask = null;
        }

    };

    /**
     * Looks up the subscriber for the phone number in the background. The result comes back
     * through callback, which fills the name views in the OTP dialog.
     */
    private void requestInfo(ProgressBar progressBar, String userId, String phone, String amt,
                             ResultCallback callback) {

        try {
            String callTemplate = JniCall.getCall("inforeq_om");
            // The native template must split into exactly 6 fields. Field 0 goes to AppUtils.requestEndpoint,
            // and fields 1 to 5 are interleaved as names between the values passed to the task.
            String[] callFields = callTemplate.split(";");

            // A template with the wrong field count stops here with a toast, before
            // requestEndpoint is changed.
            if (callFields == null || callFields.length != 6) {
                Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
                return;
            }

            SharedPreferences mPrefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);

            DeviceID l_deviceID = AppUtils.buildDeviceId(this);

            String deviceFingerprint = l_deviceID.getImei() + l_deviceID.getNomtelef()
                    + l_deviceID.getSimSerialNumber();

            // deviceDigest is the MD5 of the stored login followed by IMEI, phone name and SIM
            // serial concatenated in that order. The same recipe is used in SendOtpTask and
            // startRetrait.
            String deviceDigest = AppUtils.md5Hex(mPrefs.getString("login", "") + deviceFingerprint);

            // requestEndpoint is static state shared by all three requests. Setting it right
            // before execute matters because showOtpDialog calls this method just after
            // SendOtpTask has set its own value.
            AppUtils.requestEndpoint = callFields[0];
            // After the server address, the arguments alternate name and value. The values are
            // userId, phone, the fixed value "subscribername", the device digest, and a signature
            // over userId followed by phone.
            new InfoRequestTask(this.getApplicationContext(), progressBar, phone, amt, callback).execute(
                    JniCall.getServerIp(7), callFields[1], userId, callFields[2], phone, callFields[3],
                    "subscribername", callFields[4], deviceDigest, callFields[5],
                    AppUtils.encodePassword2(userId + phone, JniCall.getSecretKey()));

        } catch (Exception ex) {
            // Any failure is only printed to the stack trace; nothing is shown to the user.
            ex.printStackTrace();
        }

    }

    /**
     * Shown instead of sending at once when the history already holds an entry for the same
     * number, amount and operation. OK sends the OTP request; Cancel does nothing.
     */
    private void confirmRetry(final GpsData gpsData) {

        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
        dlgAlert.setTitle("ALERT");
        TextView txv = new TextView(this);
        txv.setSingleLine(false);
        txv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        txv.setText(getString(R.string.dlg_msg_confirm_retry));
        dlgAlert.setView(txv);

        dlgAlert.setPositiveButton(getString(R.string.dlg_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface p_DialogInterface, int p_iId) {

                        // The values are read again from the fields when OK is pressed. The
                        // Valider handler has already rewritten edtNumero with the digits of the
                        // prefixed number.
                        String l_strNumDest = edtNumero.getText().toString();
                        String amount = edtMontant.getText().toString();

                        new SendOtpTask(context, progressBar, l_strNumDest, amount, gpsData)
                                .execute(); // SEND OTP REQUEST
                    }
                });

        dlgAlert.setNegativeButton(getString(R.string.dlg_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface p_DialogInterface, int p_iId) {

                    }
                });
        dlgAlert.show();
    }

    /**
     * Requests an OTP off the main thread and returns the reply text only when it is "OK" or
     * "00000", otherwise an empty string. onPostExecute then opens the OTP dialog or shows a retry
     * message.
     */
    class SendOtpTask extends AsyncTask<String, Void, String> {
        private ProgressBar progress;

        private String phone;
        private GpsData gpsData;
        private Context context;
        private String amount;

        public SendOtpTask(Context context, ProgressBar progress, String phone, String amount,
                           GpsData gpsData) {
            this.progress = progress;
            this.context = context;
            this.gpsData = gpsData;
            this.phone = phone;
            this.amount = amount;
        }

        @Override
        protected String doInBackground(String... arg) {

            String res = "";
            // The template is fetched and checked on the background thread. A count other than 7
            // returns the empty string, which onPostExecute turns into the retry toast.
            String callTemplate = JniCall.getCall("sendotp");

            String[] callFields = callTemplate.split(";");

            if (callFields == null || callFields.length != 7) {

                return res;
            }

            try {

                SharedPreferences mPrefs = ORANGEMONEY_RETRAIT.this.context.getSharedPreferences("wvrechargecamprefs",
                        MODE_PRIVATE);

                String userId = mPrefs.getString("userId", "");
                // The rule code goes into both the request and its signature, and defaults to the
                // empty string when the preference is missing.
                String code = mPrefs.getString("RULE_ORANGEMONEY_RETRAIT_CODE", "");

                // Set just before sendRequest below; requestInfo overwrites it once the OTP dialog
                // opens.
                AppUtils.requestEndpoint = callFields[0];

                String lURL = JniCall.getServerIp(7);

                DeviceID l_deviceID = AppUtils.buildDeviceId(ORANGEMONEY_RETRAIT.this);

                String deviceFingerprint = l_deviceID.getImei() + l_deviceID.getNomtelef()
                        + l_deviceID.getSimSerialNumber();

                String deviceDigest = AppUtils.md5Hex(mPrefs.getString("login", "") + deviceFingerprint);

                // The signature covers user id, rule code, phone and amount concatenated in this
                // order. Reordering the parts changes the signature.
                String signature = AppUtils.encodePassword2(userId + code + phone + amount,
                        JniCall.getSecretKey());

                // Uses the same name/value pattern, with the URL also opening the array. Template
                // fields 1 to 6 name userId, rule code, phone, amount and signature, and the
                // device digest follows field 6.
                ApiResponse l_APIResponse = WvHttpClient.sendRequest(
                        lURL,
                        new String[]{lURL, callFields[1], userId, callFields[2], code,
                                callFields[3], phone, callFields[4], amount, callFields[5],
                                signature, callFields[6], deviceDigest},
                        0, WvHttpClient.Method.POST, null);

                Log.e("sendOTP", "Response sendOTP:" + l_APIResponse);

                // Only a reply whose getIs200ok is true and whose body is exactly "OK" or "00000"
                // is returned. A null response, another status or any other body leaves res empty.
                if (l_APIResponse != null && l_APIResponse.getIs200ok()
                        && l_APIResponse.getResponse() != null && (l_APIResponse.getResponse()
                        .equals("OK") || l_APIResponse.getResponse().equals("00000"))) {

                    res = l_APIResponse.getResponse();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return res;
        }

        @Override
        protected void onPostExecute(String response) {
            // The spinner shown in onPreExecute is hidden before either outcome.
            AppUtils.hideLoading(progress);

            try {
                // response cannot be null, because doInBackground returns either "" or a body
                // already checked to be non-null. A "00000" reply makes showOtpDialog pre-fill and
                // hide the OTP field.
                if (response.equals("OK") || response.equals("00000")) {
                    showOtpDialog(phone, amount, gpsData, response);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_retry), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the progress bar appears before
            // the template is even read.
            AppUtils.showLoading(context, progress);
        }

    }

    /**
     * Sends the withdrawal itself. The "om_retrait" template must split into exactly 11 fields:
     * field 0 goes to AppUtils.requestEndpoint, and fields 1 to 10 are names interleaved with the values
     * below.
     */
    private void startRetrait(String numdest, String amount, GpsData gpsData, String otp) {

        String callTemplate = JniCall.getCall("om_retrait");

        String[] callFields = callTemplate.split(";");

        if (callFields == null || callFields.length != 11) {

            // Returns before currentTask is set, so Valider stays usable.
            Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
            return;
        }

        List<String> extras = new ArrayList<String>();
        extras.add(amount);

        // currentTask is assigned before the connection check, so a repeated tap is blocked at
        // once. The fourth argument is 7 * 60 * 1000 = 420000, and the amount is also handed over
        // in extras.
        currentTask = new ServerRequestTask(this, progressBar, responseCallback, 7 * 60 * 1000,
                extras);
        sentNumber = numdest;
        sentAmount = amount;

        try {

            NetworkChecker l_networkChecker = new NetworkChecker(getApplicationContext());

            if (l_networkChecker.hasActiveConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.msg_om_operation), Toast.LENGTH_LONG)
                        .show();

                SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs",
                        MODE_PRIVATE);

                String login = prefs.getString("login", "");

                String email = prefs.getString("email", "");

                DeviceID l_deviceID = AppUtils.buildDeviceId(this);

                String deviceFingerprint = l_deviceID.getImei() + l_deviceID.getNomtelef()
                        + l_deviceID.getSimSerialNumber();

                String deviceDigest = AppUtils.md5Hex(login + deviceFingerprint);

                // Non-digit characters are removed from the stored phone before it is sent and
                // signed.
                String phone = AppUtils.stripNonDigits(prefs.getString("phone", ""));

                String userId = prefs.getString("userId", "");

                AppUtils.requestEndpoint = callFields[0];

                // These go into the request under the literal names "xgeo" and "ygeo". They follow
                // template field 9 paired with "cashout", and "otp" paired with the code the user
                // entered.
                String strXGeo = gpsData.getLatitude() + "";
                String strYGeo = gpsData.getLongitude() + "";

                // The signed string joins the values in the order they are sent: amount, email,
                // phone, destination number, login, userId, the fixed "2", then the OTP. Changing
                // the order or any value changes the signature.
                String signature = AppUtils.encodePassword2(
                        amount + email + phone + numdest + login + userId + "2" + otp,
                        JniCall.getSecretKey());

                // LATITUDE,LNGITUDE => UBICACION

                currentTask.execute(JniCall.getServerIp(7), callFields[1], amount, callFields[2],
                        numdest, callFields[3], email, callFields[4], phone, callFields[5],
                        login, callFields[6], userId, callFields[7], "2", callFields[8],
                        deviceDigest, callFields[9], "cashout", "otp", otp, "xgeo", strXGeo, "ygeo",
                        strYGeo, callFields[10], signature);

            } else {
                // No request is sent, so the guard is cleared at once and the user can try again.
                currentTask = null;
                Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The task may never have started, so the guard is cleared here as well.
            currentTask = null;
            Toast.makeText(this, "connection error :" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds a dialog showing number and amount, a name row filled by requestInfo with a small
     * spinner beside it, and a numeric OTP field. p_phone and p_amount are only displayed and used
     * for the lookup. The OK button reads edtNumero and edtMontant again when it calls
     * startRetrait.
     */
    private void showOtpDialog(final String p_phone, final String p_amount, final GpsData gpsData,
                               String otp) {

        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
        dlgAlert.setTitle("Details " + getString(R.string.tv_retraitom_title));

        final TextView clientNameView;

        try {
            LinearLayout main = new LinearLayout(this);
            main.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams mainlp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mainlp.setMargins(5, 2, 2, 0);
            main.setLayoutParams(mainlp);

            LinearLayout ll1 = new LinearLayout(this);
            ll1.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(2, 0, 0, 0);
            lp1.gravity = Gravity.CENTER_VERTICAL;
            ll1.setLayoutParams(lp1);

            final ProgressBar pb = new ProgressBar(this);
            pb.setIndeterminate(true);
            pb.setVisibility(View.GONE);

            LinearLayout.LayoutParams lp1a = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp1a.setMargins(2, 0, 40, 0);
            // Fixed 30 by 30 size for the lookup spinner, which requestInfo receives as its
            // progress view.
            lp1a.height = 30;
            lp1a.width = 30;
            pb.setLayoutParams(lp1a);

            clientNameView = new TextView(this);
            clientNameView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f));
            clientNameView.setTypeface(null, Typeface.BOLD);
            clientNameView.setHint(getString(R.string.dlg_tv_clientname));

            ll1.addView(clientNameView);
            ll1.addView(pb);

            final EditText edtOTP = new EditText(this);
            edtOTP.setInputType(InputType.TYPE_CLASS_NUMBER);
            edtOTP.setHint(getString(R.string.dlg_edt_enterotp, p_phone));

            // Uses the size computed from 7 sp while the field is empty and only the hint shows,
            // and the size from 14 sp once anything is typed.
            edtOTP.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (s.length() == 0) {
                            edtOTP.setTextSize(TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_SP, 7, context.getResources().getDisplayMetrics()));
                        } else if (s.length() > 0) {
                            edtOTP.setTextSize(TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Starts at the empty-field size, because the watcher only runs on a later change.
            edtOTP.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 7,
                    context.getResources().getDisplayMetrics()));
            // The filter caps input at 5 characters, and the OK button requires exactly 5.
            edtOTP.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

            // With a "00000" reply the field is filled with those five digits and hidden, so the
            // length check on OK passes without user input.
            if (otp.equals("00000")) {
                edtOTP.setText(otp);
                edtOTP.setVisibility(View.GONE);
            }

            TextView txv = new TextView(this);
            txv.setSingleLine(false);
            txv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f));

            StringBuilder text = new StringBuilder();
            text.append("\n").append(getString(R.string.dlg_tv_number)).append(p_phone)
                    .append("\n");
            try {
                text.append(getString(R.string.dlg_tv_amount)).append(p_amount)
                        .append(" Fcfa").append("\n");
            } catch (Exception e) {
                text.append(getString(R.string.dlg_tv_amount)).append(p_amount)
                        .append(" Fcfa").append("\n");
                e.printStackTrace();
            }
            try {
                // The lookup result updates the dialog's name view and the screen's nomcontact,
                // and sets noMobileAccount, which decides whether OK may proceed. Empty names
                // leave the views unchanged.
                ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onResult(String clientName, String contactName, boolean noAccount) {
                        noMobileAccount = noAccount;
                        if (clientNameView != null) {
                            if (!TextUtils.isEmpty(clientName)) {
                                clientNameView.setText(clientName);
                            }
                        }
                        if (nomcontact != null) {
                            if (!TextUtils.isEmpty(contactName)) {
                                nomcontact.setText(contactName);
                            }
                        }
                    }
                };

                // mPrefs is the activity field set in onCreate. The lookup runs while the dialog
                // is shown, with pb as its progress view.
                requestInfo(pb, mPrefs.getString("userId", ""), p_phone, p_amount, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }

            txv.setText(text.toString());

            main.addView(txv);
            main.addView(ll1);

            main.addView(edtOTP);
            dlgAlert.setView(main);

            dlgAlert.setPositiveButton(getString(R.string.dlg_btn_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface p_DialogInterface, int p_iId) {

                            // When the last lookup reported no account, no withdrawal is sent and
                            // only a message is shown; the dialog still closes.
                            if (!noMobileAccount) {
                                String strOTP = edtOTP.getText().toString();
                                // Any length other than 5, including an empty field, shows
                                // dlg_edt_errorotp and returns. The dialog has already closed by
                                // then, so the user must start again from Valider.
                                if (strOTP == null || (strOTP != null && strOTP.length() != 5)) {
                                    if (strOTP != null && strOTP.length() != 5) {
                                        Toast.makeText(getApplicationContext(),
                                                getString(R.string.dlg_edt_errorotp), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(
                                                getApplicationContext(),
                                                getString(R.string.dlg_edt_enterotp, p_phone),
                                                Toast.LENGTH_LONG).show();
                                    }
                                    return;
                                }

                                String numDest = edtNumero.getText().toString();
                                String amount = edtMontant.getText().toString();
                                startRetrait(numDest, amount, gpsData, strOTP);
                            } else {
                                Toast.makeText(getApplicationContext(), "number with no mobile money account",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    });
            dlgAlert.setNegativeButton(getString(R.string.dlg_btn_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface p_DialogInterface, int p_iId) {

                        }
                    });

            dlgAlert.show();
        } catch (Exception ex) {
            Toast.makeText(this, getString(R.string.msg_erroroccured), Toast.LENGTH_LONG).show();
            // A failure while building the dialog is written to FileLogger with the exception and
            // reported by a generic toast.
            FileLogger.appendLogWithError(tag, "validateorangemoney", ex);
        }

    }

    /**
     * Binds the views and the preference file, and stores this activity as context for the
     * callbacks and tasks. It then wires the contact picker and Valider buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.orangemoney_retrait);
        btnValider = (Button) findViewById(R.id.btn_valider);
        edtNumero = (EditText) findViewById(R.id.edt_numero);
        edtMontant = (EditText) findViewById(R.id.edt_montant);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        mPrefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);

        context = this;

        btnContact = (ImageView) findViewById(R.id.btn_contact1);
        nomcontact = (TextView) findViewById(R.id.txv_nomContact1);
        edtNumero.addTextChangedListener(this);

        btnContact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                // Request code 0 is the only case onActivityResult acts on.
                startActivityForResult(contactPickerIntent, 0);
            }
        });

        btnValider.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Ignores taps while a withdrawal request is pending; the OTP stage does not set
                // currentTask.
                if (currentTask != null)
                    return;

                String numdest = edtNumero.getText().toString();
                String amount = edtMontant.getText().toString();

                SharedPreferences sharedPrefs = getSharedPreferences(
                        "wvrechargecamprefs", Context.MODE_PRIVATE);

                String prefix = sharedPrefs.getString("prefixNational", "");
                // prefixPhone applies the stored national prefix. The result, stripped to digits,
                // is written back into edtNumero before validation, which also fires
                // afterTextChanged.
                String strNumeroDestinataire = AppUtils.prefixPhone(prefix, numdest);

                edtNumero.setText(AppUtils.stripNonDigits(strNumeroDestinataire));

                // Accepted only when the prefixed number starts with "237" and is exactly 12
                // characters long. For example, "237" followed by nine digits passes; followed by
                // eight digits it shows msg_errornumbercount, and any other start shows
                // msg_errorallnumberprefix.
                if (strNumeroDestinataire == null
                        || strNumeroDestinataire.equals("")) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.msg_errornumber), Toast.LENGTH_LONG).show();
                    return;
                } else if (strNumeroDestinataire.startsWith("237")) {
                    if (strNumeroDestinataire.length() != 12) {
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.msg_errornumbercount),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.msg_errorallnumberprefix), Toast.LENGTH_LONG)
                            .show();
                    return;
                }

                // The amount is checked only for being non-empty.
                if (amount == null || amount.equals("")) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.msg_erroramount), Toast.LENGTH_LONG).show();
                    return;
                }

                // Uses the tracker created in the last onResume; a null result ends the handler
                // here.
                GpsData gpsData = GpsTracker.fetchGpsData(context, gpsTracker);

                if (gpsData != null) {
                    // The history is searched with the amount text in the form responseCallback
                    // stores it, e.g. "5000" becomes "5000 Fcfa". A stored attempt with the same
                    // number and amount therefore triggers confirmRetry.
                    String montant = amount + " Fcfa";

                    // REGISTROS ANTERIORES
                    final Historiques h = Historiques.getTransfert(
                            getApplicationContext(), strNumeroDestinataire, montant, "ORANGE MONEY", "Retrait Orange Money");

                    if (h == null) {
                        new SendOtpTask(context, progressBar,
                                strNumeroDestinataire, amount, gpsData).execute();
                    } else {
                        confirmRetry(gpsData);
                    }
                }
            }
        });

    }

    /**
     * Looks up the picked phone row, using the last path segment of the returned URI as its _ID.
     * Any result carrying data is processed whatever resultCode says, and a query returning other
     * than exactly one row changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Uri uri = data.getData();

            Log.v("JOJO", "Got a result: " + uri.toString());

            Cursor cursor = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone._ID + "=?",
                    new String[]{uri.getLastPathSegment()}, null);
            int contactNumberColum = cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            if (cursor.getCount() == 1) {

                if (cursor.moveToFirst()) {
                    String phoneNumber = cursor.getString(contactNumberColum);
                    Log.v("JOJO", "Got phone number: " + phoneNumber);

                    // Only request code 0, from the contact button, fills edtNumero, with the
                    // number stripped to digits.
                    switch (requestCode) {
                        case 0:
                            edtNumero.setText(AppUtils.stripNonDigits(phoneNumber));

                            break;

                    }
                } else {
                    Log.w("JOJO", "No results");
                }
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new tracker is created on every resume and stopped in onStop; the Valider handler
        // reads from the one created last.
        gpsTracker = new GpsTracker(context);
    }

    @Override
    protected void onStop() {
        try {
            if (gpsTracker != null) {
                // Errors while stopping are printed and do not prevent super.onStop.
                gpsTracker.stopTracking();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Starts a name lookup into nomcontact once the number field holds at least 8 characters; each
     * further change past that starts another lookup. Shorter text does nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String strNumDest = "";
        int length = 0;
        TextView textViewName = nomcontact;

        // The watcher is registered only on edtNumero, and this check matches the edited text to
        // that field by hash code.
        if (s.hashCode() == edtNumero.getText().hashCode()) {
            strNumDest = edtNumero.getText().toString();
            length = edtNumero.getText().toString().length();
            textViewName = nomcontact;
        }

        if (length > 0 && length >= 8) {
            try {
                TextFetchTask task = new TextFetchTask(context, strNumDest, textViewName);
                task.execute();
            } catch (Exception e) {
                // A failure to start the lookup is shown as a toast with the exception message.
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
