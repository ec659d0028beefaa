/*
 * Runs a recharge screen: it checks a destination number and amount, asks the server to send an
 * OTP, shows a confirmation dialog that also looks up the customer's name, then posts a signed
 * recharge request and records the outcome in the local history. Control passes from the validate
 * button to SendOtpTask, then showOtpDialog, then sendRecharge, then ServerRequestTask, and
 * finally responseCallback. rechargeTask is the in-flight guard that these steps share, and
 * noMomoAccount carries the lookup result to the dialog's OK button. Each request reads its layout
 * from JniCall.getCall split on ';', requires a fixed field count, and writes
 * AppUtils.requestEndpoint before it is sent.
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
import android.support.v7.app.AppCompatActivity;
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
 * The activity is also the TextWatcher for the number field, registered in onCreate, so typing a
 * number can fill the contact name below it.
 */
public class YOOMEE_RECHARGE extends AppCompatActivity implements TextWatcher {


    static {
        // Runs once when the class is initialised, before any instance calls the other JniCall
        // methods this screen relies on.
        JniCall.Load();
    }

    /**
     * Serves as the log tag and as the source label passed to checkResponse and to error reports.
     */
    private final String        tag              = YOOMEE_RECHARGE.class.getSimpleName();
    private Button              btnValidate;
    private EditText            edtNumero;
    private EditText            edtMontant;
    private Context             context;
    private SharedPreferences   preferences;
    private ProgressBar         progressBar;
    private ImageView           btnContact;
    /**
     * Non-null from the moment sendRecharge creates a request until the callback or a failure path
     * clears it; the validate button checks it to refuse a second submission.
     */
    private ServerRequestTask   rechargeTask = null;
    /**
     * Copied in sendRecharge so the callback records the number and amount that were actually
     * posted, even if the fields are edited while the request is pending.
     */
    private String              sentNumber, sentAmount;
    ArrayList<String>   errors                  = new ArrayList<String>();
    Historiques         h                       = new Historiques();
    private TextView    tv_name;

    /**
     * Written by the customer-info callback and read by the OTP dialog's OK button; it stays false
     * until a lookup reports otherwise, so OK proceeds if the lookup has not answered yet.
     */
    private boolean            noMomoAccount  = false;
    /**
     * Receives the ServerRequestTask result together with the balances before and after, and turns
     * it into one history entry whatever the outcome.
     */
    DataCallback responseCallback = new DataCallback() {
        @Override
        public void onResult(ApiResponse result, String balance_before, String balance_after, List<Object> params) {

            // When checkResponse returns null the response is not parsed and nothing is logged,
            // but execution still reaches the reset of rechargeTask at the end.
            if (WvHttpClient.checkResponse(context, tag, result) != null) {

                String response = result.getResponse();
                Log.e(tag, "REPONSE recharge : " + response);

                String number = sentNumber;
                String amount = sentAmount;

                // This local entry hides the field of the same name; it is final so the print
                // dialog's listener can still reach it after this method returns.
                final Historiques h = new Historiques();
                h.setMontant( amount + " Fcfa");
                h.setNumero(number);
                h.setNom(tv_name.getText().toString());
                h.setOperateur("YOOMEE MOBILE");
                h.setQuantite("1");
                h.setTypeoperation("Recharge Yoomee Mobile");

                try {
                    // reponse
                    String vcom[] = response.split(";");
                    // The request id is stored only when the reply has at least three fields;
                    // shorter replies leave reqid unset.
                    if (vcom.length > 2) {
                        try {

                            h.setReqid(vcom[2]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Only a first field equal to "OK", in any letter case, counts as success;
                    // every other value is logged as a rejected transaction.
                    if (vcom[0].equalsIgnoreCase("OK")) {

                        h.setStatus("ok");


                        // Both the success and the rejection branches store the balances from the
                        // callback, so history rows always carry them.
                        h.setSoldeav(balance_before);
                        h.setSoldeap(balance_after);
                        // log transaction
                        Historiques.insert(h, getApplicationContext());

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(YOOMEE_RECHARGE.this);
                        alertDialog.setTitle("Information");
                        alertDialog.setMessage(getString(R.string.msg_yoomeerecharge_succes));
                        alertDialog.setIcon(android.R.drawable.ic_dialog_info);

                        alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Printing is offered only after the user acknowledges the success
                                // dialog, using the entry that was just inserted.
                                DialogUtils.showPrintDialog(context, h);
                            }
                        });

                        alertDialog.show();
                    } else {

                        h.setStatus("ko");
                        h.setQuantite("1");

                        h.setSoldeav(balance_before);
                        h.setSoldeap(balance_after);
                        // log REJECTED  transaction
                        Historiques.insert(h, getApplicationContext());
                        // With a single-field reply, vcom[1] throws here, and the catch below
                        // reports the error after the "ko" entry has already been inserted.
                        Toast.makeText(getApplicationContext(), vcom[1], Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reports the parsing failure together with the raw result, so the unparsed
                    // reply is kept for diagnosis.
                    App.reportError(context, tag, result.toString(), e);

                }
            }

            // Clearing rechargeTask here re-enables the validate button, whether the response was
            // OK, rejected or unparseable.
            rechargeTask = null;
        }
    };

    private       GpsTracker locationTracker;


    /**
     * Asks the server to send an OTP for the given number and amount, and on success opens the OTP
     * dialog with the same values and the GPS data captured at validation.
     */
    class SendOtpTask extends AsyncTask<String, Void, String> {
        private ProgressBar progressBar;
        private String      phone, montant;
        private Context     context;
        private GpsData     gpsdata;

        public SendOtpTask(Context context, ProgressBar progressBar, String phone, String montant, GpsData gpsData) {

            this.progressBar = progressBar;
            this.context = context;
            gpsdata = gpsData;
            this.montant = montant;
            this.phone = phone;
        }

        @Override
        protected String doInBackground(String... params) {
            // An empty string is the failure value that onPostExecute turns into a retry message.
            String response = "";
            // The layout must have exactly seven fields: array[0] becomes the endpoint, and
            // array[1] to array[6] are interleaved with the values in postValues below.
            String array[] = JniCall.getCall("sendotp").split(";");
            if (array == null || array.length != 7) return response;
            try {

                String deviceId = null;
                DeviceID mDID = null;

                SharedPreferences preferences = YOOMEE_RECHARGE.this.context.getSharedPreferences(
                        "wvrechargecamprefs", MODE_PRIVATE);
                String userid = preferences.getString("userId", "");

                // requestEndpoint is static and shared, so every request on this screen overwrites
                // it just before it is sent.
                AppUtils.requestEndpoint = array[0];

                String server_ip = JniCall.getServerIp(7);

                String ruleCode = preferences.getString("RULE_MOMO_RECHARGE_CODE", "");

                // The device id is the MD5 of login plus IMEI, phone name and SIM serial, derived
                // the same way in requestCustomerInfo and sendRecharge so all three requests send
                // the same id.
                mDID = AppUtils.buildDeviceId(YOOMEE_RECHARGE.this);
                String tmp = mDID.getImei() + mDID.getNomtelef()
                        + mDID.getSimSerialNumber();
                deviceId = AppUtils.md5Hex(preferences.getString("login", "") + tmp);

                // The signature covers userid, ruleCode, phone and montant in that order. It
                // has to match the values posted in the same request, or the server check will not
                // agree.
                String enregM = userid + ruleCode + phone + montant;
                // Keyed with JniCall.getSecretKey, the same scheme that signs the customer-info
                // and recharge requests.
                enregM = AppUtils.encodePassword2(enregM, JniCall.getSecretKey());

                // Starts with the server address, then alternates layout entries with values; the
                // order must stay in step with the seven-field layout and with the signature order
                // above.
                String[] postValues = new String[]{
                        server_ip,
                        array[1],
                        userid,
                        array[2],
                        ruleCode,
                        array[3],
                        phone,
                        array[4],
                        montant,
                        array[5],
                        enregM,
                        array[6],
                        deviceId
                };


                ApiResponse response_http = null;
                response_http = WvHttpClient.sendRequest(server_ip, postValues, 0, WvHttpClient.Method.POST, null);
                Log.e("sendOTP", "Response sendOTP:" + response_http);
                // Only an HTTP 200 whose body is exactly "OK" or "00000" is passed on; a null
                // response, a non-200 status or any other body leaves the empty string.
                if (response_http != null && response_http.getIs200ok() && response_http.getResponse() != null)
                    if (response_http.getResponse().equals("OK") || response_http.getResponse().equals("00000")) {
                        response = response_http.getResponse();
                    }


            } catch (Exception exc) {
                exc.printStackTrace();
                // Any failure while building or sending the request also yields the empty string,
                // so the user sees the retry message.
                return "";

            }
            return response;


        }

        @Override
        protected void onPostExecute(String otpResult) {
            // The spinner is hidden before the result is checked, so it disappears on both success
            // and failure.
            AppUtils.hideLoading(progressBar);
            try {
                // doInBackground returns either "" or one of the two accepted codes, so either
                // code opens the OTP dialog and anything else asks the user to retry.
                if (!otpResult.equals("OK") && !otpResult.equals("00000"))
                    Toast.makeText(YOOMEE_RECHARGE.this.getApplicationContext(), getString(R.string.msg_retry), Toast.LENGTH_LONG).show();
                else
                    showOtpDialog(phone, montant, gpsdata, otpResult);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            // Shows the spinner on the UI thread before the background request starts.
            AppUtils.showLoading(context, progressBar);
        }
    }

    /**
     * Requests the subscriber name for the number, using a six-field layout, through
     * InfoRequestTask, which reports back to customerCallback; if the layout is wrong or an
     * exception occurs, the callback is never triggered, so the dialog label and the noMomoAccount
     * flag keep their values.
     */
    private void requestCustomerInfo(ProgressBar progressBar, String userId, String phone,
                                     String montant, final ResultCallback customerCallback) {
        try {
            String array[];
            array = JniCall.getCall("inforeq_yoomeemob")
                    .split(";");
            // A layout with any count other than six stops the lookup with a toast, before any
            // request is made.
            if (array == null || array.length != 6) {
                Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
                return;
            }
            SharedPreferences preferences = getSharedPreferences(
                    "wvrechargecamprefs", MODE_PRIVATE);
            DeviceID mDID = AppUtils.buildDeviceId(this);
            String login = preferences.getString("login", "");
            String tmp = mDID.getImei() + mDID.getNomtelef()
                    + mDID.getSimSerialNumber();
            String deviceId = login + tmp;
            deviceId = AppUtils.md5Hex(deviceId);

            AppUtils.requestEndpoint = array[0];

            // The signature covers only userId followed by phone, so "u1" and "237600000000" are
            // signed as "u1237600000000".
            String enreg = userId + phone;

            InfoRequestTask requestTask = new InfoRequestTask(
                    getApplicationContext(), progressBar, phone, montant, customerCallback);
            // Arguments follow the same pattern as the other requests: server address first, then
            // layout entry and value pairs, with the literal "subscribername" as one value and the
            // signature last.
            requestTask
                    .execute(
                            JniCall.getServerIp(7),
                            array[1],
                            userId,

                            array[2],
                            phone,

                            array[3],
                            "subscribername",

                            array[4],
                            deviceId,

                            array[5],
                            AppUtils.encodePassword2(enreg,
                                    JniCall.getSecretKey()));

        } catch (Exception e) {
            // Exceptions are only printed, so a failed lookup leaves the OTP dialog usable without
            // a name.
            e.printStackTrace();

        }
    }

    /**
     * Shown when a matching history entry already exists for this number and amount; OK requests a
     * new OTP, and Cancel just closes the dialog without sending anything.
     */
    private void showRetryDialog(final GpsData gpsData) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("ALERT");

        TextView msg = new TextView(this);
        msg.setSingleLine(false);
        msg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        msg.setText(getString(R.string.dlg_msg_confirm_retry));
        builder1.setView(msg);

        builder1.setPositiveButton(getString(R.string.dlg_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        // Reads the fields at click time; edtNumero already holds the stripped,
                        // prefixed number that validation wrote back, so the same number is used.
                        String numero = edtNumero.getText().toString();
                        String montant = edtMontant.getText().toString();

                        SendOtpTask sendOtp = new SendOtpTask(
                                context, progressBar, numero, montant, gpsData);
                        sendOtp.execute();

                    }
                });

        builder1.setNegativeButton(getString(R.string.dlg_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {

                    }
                });


        builder1.show();
    }


    /**
     * Posts the recharge using an eleven-field layout with the OTP, GPS coordinates and a
     * signature, and delivers the reply to responseCallback, with the amount passed along in the
     * task's parameter list.
     */
    private void sendRecharge(String numero, String montant, GpsData gpsData, String otp) {


        String array[];
        array = JniCall.getCall("momo_recharge").split(";");
        // A wrong layout only shows a toast; rechargeTask stays null, so the validate button keeps
        // working.
        if (array == null || array.length != 11)
            Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
        else {
            // The task is assigned before the network check, which blocks the validate button at
            // once; the no-connection and exception paths below reset it to null.
            rechargeTask = new ServerRequestTask(this, progressBar, responseCallback, 360000, new ArrayList<String>(Arrays.asList(montant)));
            // Stored for the callback, which logs these values instead of rereading the fields.
            sentNumber = numero;
            sentAmount = montant;

            try {

                NetworkChecker netWorkChecker = new NetworkChecker(getApplicationContext());
                // Without an active connection nothing is sent, and clearing the task lets the
                // user try again.
                if (netWorkChecker.hasActiveConnection()) {

                    SharedPreferences preferences = getSharedPreferences(
                            "wvrechargecamprefs", MODE_PRIVATE);

                    String login = preferences.getString("login", "");
                    // compute deviceId (hash)
                    DeviceID mDID = AppUtils.buildDeviceId(YOOMEE_RECHARGE.this);
                    String tmp = mDID.getImei() + mDID.getNomtelef()
                            + mDID.getSimSerialNumber();
                    String deviceId = AppUtils.md5Hex(login + tmp);


                    String userId = preferences.getString("userId", "");
                    String email = preferences.getString("email", "");

                    // The sender's stored phone is reduced to digits, and it is used in that form
                    // both in the signature and in the posted values.
                    String phone = AppUtils.stripNonDigits(preferences
                            .getString("phone", ""));

                    AppUtils.requestEndpoint = array[0];

                    // The signature order is montant, email, phone, numero, login, userId, "2",
                    // otp; for amount "500" and OTP "12345" the string starts with "500" and ends
                    // with "212345", matching the posted values.
                    String enreg = montant + email + phone + numero + login + userId + "2" + otp;
                    enreg = AppUtils.encodePassword2(enreg, JniCall.getSecretKey());
                    // Holds 27 entries: the server address plus 13 name/value pairs, where the
                    // otp, xgeo and ygeo pairs use literal names instead of layout entries, and
                    // the coordinates are turned into text by string concatenation.
                    String[] postValues = new String[]{
                            JniCall.getServerIp(7),
                            array[1],
                            montant,
                            array[2],
                            numero,
                            array[3],
                            email,
                            array[4],
                            phone,
                            array[5],
                            login,
                            array[6],
                            userId,
                            array[7],
                            "2",
                            array[8],
                            deviceId,
                            array[9],
                            "cashcollect",
                            "otp",
                            otp,
                            "xgeo",
                            "" + gpsData.getLatitude(),
                            "ygeo",
                            "" + gpsData.getLongitude(),
                            array[10],
                            enreg
                    };


                    // From here the callback is responsible for clearing rechargeTask once the
                    // reply arrives.
                    rechargeTask.execute(postValues);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
                    rechargeTask = null;
                }


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "connection error :" + e.getMessage(), Toast.LENGTH_LONG).show();
                // Cancels the task if it was already created, then clears it so a later click can
                // start over.
                if (rechargeTask != null) rechargeTask.cancel(true);
                rechargeTask = null;
            }
        }
    }


    /**
     * Builds the confirmation dialog in code: a summary of number and amount, a name row with its
     * own spinner, and an OTP field limited to five digits; it starts the customer lookup while
     * the dialog is shown, and OK sends the recharge.
     */
    private void showOtpDialog(final String phone, final String amount, final GpsData gpsData, String otpResult) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dlg_msg_yoomeerecharge_title));
        try {
            LinearLayout linearLayout0 = new LinearLayout(this);
            linearLayout0.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param0.setMargins(5, 2, 2, 0);
            linearLayout0.setLayoutParams(param0);

            LinearLayout linearLayout1 = new LinearLayout(this);
            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param1.setMargins(2, 0, 0, 0);
            param1.gravity = Gravity.CENTER_VERTICAL;
            linearLayout1.setLayoutParams(param1);

            // This spinner hides the screen's progressBar field and is handed to
            // requestCustomerInfo, so the lookup's progress shows inside the dialog.
            ProgressBar progressBar = new ProgressBar(this);
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.GONE);
            LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            progressBarParams.setMargins(2, 0, 40, 0);
            // The size is set in raw pixels, so the spinner is 30 by 30 pixels whatever the screen
            // density.
            progressBarParams.height = 30;
            progressBarParams.width = 30;

            progressBar.setLayoutParams(progressBarParams);

            final TextView names = new TextView(this);
            names.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            names.setTypeface(null, Typeface.BOLD);
            names.setHint(getString(R.string.dlg_tv_clientname));
            linearLayout1.addView(names);
            linearLayout1.addView(progressBar);

            final EditText edt_otp = new EditText(this);
            edt_otp.setInputType(InputType.TYPE_CLASS_NUMBER);
            edt_otp.setHint(getString(R.string.dlg_edt_enterotp, phone));
            // the sp value converted to pixels is passed on as an sp size
            edt_otp.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 7,
                    context.getResources().getDisplayMetrics()));
            // Switches the OTP text between the smaller hint size when empty and the larger size
            // once a digit is typed.
            edt_otp.addTextChangedListener(new TextWatcher() {


                @Override
                public void afterTextChanged(Editable s) {


                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    try {
                        if (s.length() == 0)
                            edt_otp.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 7,
                                    context.getResources().getDisplayMetrics()));
                        else {
                            if (s.length() <= 0) return;
                            edt_otp.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                                    context.getResources().getDisplayMetrics()));
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });

            // The five-character limit matches the length check performed when OK is pressed.
            edt_otp.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(5)
            });

            // A "00000" reply means no OTP has to be typed: the field is filled with "00000" and
            // hidden, so the five-character check passes and that value is sent as the OTP.
            if (otpResult.equals("00000")) {
                edt_otp.setText(otpResult);
                edt_otp.setVisibility(View.GONE);
            }

            StringBuilder data = null;
            TextView rv = new TextView(this);
            rv.setSingleLine(false);
            rv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            data = new StringBuilder();

            data.append("\n");
            data.append(getString(R.string.dlg_tv_number)).append(phone);
            data.append("\n");
            try {


                data.append(getString(R.string.dlg_tv_amount)).append(amount).append(" Fcfa");
                data.append("\n");
            } catch (Exception e) {
                data.append(getString(R.string.dlg_tv_amount)).append(amount).append(" Fcfa");
                data.append("\n");
                e.printStackTrace();
            }
            try {


                ResultCallback customerCallback = new ResultCallback() {
                    @Override
                    public void onResult(String accountName, String contactName, boolean noMomoAccount) {

                        // Sets the screen-wide flag that the OK button reads; a later lookup
                        // overwrites any earlier value.
                        YOOMEE_RECHARGE.this.noMomoAccount = noMomoAccount;

                        // The account name goes into the dialog label and the contact name into the
                        // screen's name field. Empty values leave both as they were.
                        if (names != null && !TextUtils.isEmpty(accountName))
                            names.setText(accountName);
                        if (tv_name != null && !TextUtils.isEmpty(contactName))
                            tv_name.setText(contactName);
                    }
                };


                // Uses the preferences loaded in onCreate; the reply can arrive before or after
                // the user presses OK.
                requestCustomerInfo(progressBar, preferences.getString("userId", ""), phone, amount, customerCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
            rv.setText(data.toString());
            linearLayout0.addView(rv);
            linearLayout0.addView(linearLayout1);
            linearLayout0.addView(edt_otp);
            builder.setView(linearLayout0);


            builder.setPositiveButton(getString(R.string.dlg_btn_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            // When the lookup flagged the number as having no account, OK only
                            // shows a message and sends nothing.
                            if (!noMomoAccount) {
                                String otp = edt_otp.getText().toString();
                                // An OTP of any other length, such as "1234", shows the error and
                                // returns; the dialog still closes, so the user restarts from the
                                // validate button.
                                if (otp == null || otp.length() != 5) {
                                    Toast.makeText(getApplicationContext(), otp == null ? getString(R.string.dlg_edt_enterotp, phone) : getString(R.string.dlg_edt_errorotp), Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // Reads the screen fields rather than the dialog's phone and
                                // amount arguments, so an edit made while the dialog was open is
                                // what gets sent.
                                String numero = edtNumero.getText().toString();
                                String montant = edtMontant.getText().toString();

                                // launch
                                sendRecharge(numero, montant, gpsData, otp);
                            } else
                                Toast.makeText(getApplicationContext(), "number with no mobile money account", Toast.LENGTH_LONG).show();
                        }
                    });

            builder.setNegativeButton(getString(R.string.dlg_btn_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                        }
                    });


            builder.show();
        } catch (Exception ex) {
            // Any failure while building the dialog shows a toast and is written to the file log,
            // and no dialog appears.
            Toast.makeText(this, "details display error", Toast.LENGTH_LONG).show();
            FileLogger.appendLogWithError(tag,"",ex);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Starts a contact-name lookup for the number field once it holds at least eight characters;
     * on a hashCode mismatch countnmbr stays 0 and nothing happens.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String phone = "";
        int countnmbr = 0;
        TextView destinationTv = tv_name;
        if (s.hashCode() == edtNumero.getText().hashCode()) {
            countnmbr = edtNumero.getText().toString().length();
            phone = edtNumero.getText().toString();
            destinationTv = tv_name;
        }
        if (countnmbr > 0) {
            // "6123456" (seven characters) returns early; from the eighth character on, each
            // change starts another lookup.
            if (countnmbr < 8) return;
            try {
                LookupNameTask lnt = new LookupNameTask(getApplicationContext(), phone, destinationTv);
                lnt.execute();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the contact picker: it queries the phone row whose _ID is the last segment of
        // the returned URI, and fills the field only when exactly one row matches.
        if (data != null && data.getData() != null) {
            Uri contactData = data.getData();
            Log.v("JOJO", "Got a result: " + contactData.toString());
            String id = contactData.getLastPathSegment();
            Cursor c = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone._ID + "=?",
                    new String[]{id}, null);
            int phoneIdx = c
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            if (c.getCount() == 1) {
                if (c.moveToFirst()) {
                    String num = c.getString(phoneIdx);
                    Log.v("JOJO", "Got phone number: " + num);
                    // Request code 0 is the one used by the contact button; any other code is
                    // ignored.
                    switch (requestCode) {
                        case 0:
                            // Setting the text triggers afterTextChanged, so a picked contact also
                            // starts the name lookup.
                            edtNumero.setText(AppUtils.stripNonDigits(num));
                            break;

                    }

                } else {
                    Log.w("JOJO", "No results");
                }
            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yoomee_recharge);

        btnValidate = (Button) findViewById(R.id.btn_valider);
        edtNumero = (EditText) findViewById(R.id.edt_numero);
        edtMontant = (EditText) findViewById(R.id.edt_montant);
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar1);
        preferences = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
        context = this;
        btnContact = (ImageView) findViewById(R.id.btn_contact1);
        tv_name = (TextView) findViewById(R.id.txv_nomContact1);
        // Registers this activity's afterTextChanged, which performs the name lookup as the number
        // is typed.
        edtNumero.addTextChangedListener(this);

        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI);

                // The request code 0 is what onActivityResult matches to fill the number field.
                startActivityForResult(intent, 0);
            }
        });

        btnValidate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // A non-null rechargeTask means a recharge request is in flight. The callback resets
                // it to null, so the button is ignored until then.
                if (rechargeTask != null) {
                    return;
                }
                String number = edtNumero.getText().toString();
                String amount = edtMontant.getText().toString();

                SharedPreferences preferences = getSharedPreferences(
                        "wvrechargecamprefs", MODE_PRIVATE);
                String prefixNational = preferences
                        .getString("prefixNational", "");

                // Adds the stored national prefix; writing the stripped result back also fires the
                // name lookup and lets later dialogs read the prefixed number.
                String phone = AppUtils.prefixPhone(prefixNational, number);
                edtNumero.setText(AppUtils.stripNonDigits(phone));

                // Checks run in this order: non-empty, starts with "237", exactly 12 characters
                // (e.g. "237" plus nine digits), then a non-empty amount; the first failing check
                // shows its message.
                if (phone == null || phone.equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_errornumber), Toast.LENGTH_LONG).show();
                } else if (!phone.startsWith("237")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_errornumberprefix), Toast.LENGTH_LONG).show();
                } else if (phone.length() != 12) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_errornumbercount), Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(amount)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_erroramount), Toast.LENGTH_LONG).show();
                } else {
                    // When fetchGpsData returns null, the click ends here without sending any
                    // request.
                    GpsData data = GpsTracker.fetchGpsData(context,locationTracker);
                    if (data != null) {
                        // Searches the history for an entry with the same number, amount with "
                        // Fcfa", operator and type; a match triggers the retry confirmation before
                        // a new OTP is requested.
                        final Historiques h = Historiques.getTransfert(getApplicationContext(), phone,
                                amount + " Fcfa", "YOOMEE MOBILE", "Recharge Yoomee Mobile");

                        if (h != null) {
                            showRetryDialog(data);
                        } else {
                            SendOtpTask sendOtp = new SendOtpTask(
                                    context, progressBar, phone, amount, data);
                            sendOtp.execute();
                        }

                    }
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new tracker is created on every resume and stopped in onStop, so location is followed
        // only while the screen is visible.
        locationTracker = new GpsTracker(context);

    }

    @Override
    protected void onStop() {
        try {
            // The null check covers a stop that happens before any resume has created a tracker.
            if (locationTracker != null) locationTracker.stopTracking();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();
    }

    /**
     * Resolves a number to a contact name with AppUtils.getContactName off the main thread, then
     * writes the result into the target view on the main thread.
     */
    class LookupNameTask extends AsyncTask<String, Void, String> {
        Context context;
        String  number;
        TextView nameTarget;

        public LookupNameTask(Context context, String number, TextView nameTarget) {
            this.context = context;
            this.number = number;
            this.nameTarget = nameTarget;
        }

        @Override
        protected String doInBackground(String... arg0) {

            return AppUtils.getContactName(context, number);

        }

        @Override
        protected void onPostExecute(String result) {

            // The result is written unchanged, so a lookup that finds nothing replaces any name
            // shown earlier.
            nameTarget.setText(result);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }
    }


}
