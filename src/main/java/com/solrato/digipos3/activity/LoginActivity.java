/*
 * Runs the login screen: the connect button checks permissions, network, fields, SIM and GPS, then
 * starts LoginTask, whose background thread calls performLogin and, after a version check,
 * handleAuthorisation, which writes RULE_ flags and AppUtils.pendingItems before opening Home. The
 * setup button registers the device instead: runSetup sends an HttpRequestTask whose result comes
 * back through setupCallback, which stores a DeviceID and the file that FileLogger.dpFileExists
 * checks. Every request takes its endpoint and its parameter names from a ';'-separated string
 * returned by JniCall.getCall, and writes the endpoint to the shared AppUtils.requestEndpoint
 * before JniCall.getServerIp(7) is read. The connecting, setupTask and authFailCount fields carry
 * state between clicks and background work, and account data goes to the "wvrechargecamprefs"
 * preferences.
 */
package com.solrato.digipos3.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.DeviceIdCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.Autorise;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.HardwareID;
import com.solrato.digipos3.model.RestRequestAutorisation;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.IntegrityChecker;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.WvHttpClient;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Activité d'authentification de l'application DigiPos.
 * <p>
 * Gère la connexion de l'utilisateur, la vérification des permissions,
 * la détection de carte SIM valide et la logique de setup/autorisation JNI.
 */
public class LoginActivity extends BaseActivity {

    static {
        // Runs once when the class is loaded, before any instance exists, so the JniCall methods
        // used below (getCall, getServerIp, getSecretKey) are ready by the time any click handler
        // or task calls them.
        JniCall.Load();
    }

    /**
     * Passed as the tag to WvHttpClient.validateResponse and App.reportError as well as to Log, so
     * errors reported from this screen carry the class name.
     */
    private final String TAG = LoginActivity.class.getSimpleName();

    // ── UI Components ──────────────────────────────────────────────────────
    private Button connectBtn = null;
    /**
     * The view fields are looked up in onCreate and stay null before it runs, so no handler or
     * task may touch them earlier.
     */
    private EditText loginField = null;
    private EditText pwdField = null;
    private Button setupBtn = null;
    private ProgressBar progressBar = null;

    // ── State ──────────────────────────────────────────────────────────────
    private int authFailCount = 0;
    /**
     * Non-null while a setup request is in flight. The setup click handler returns early while it
     * is set, which stops a second registration. setupCallback and the failure branches of
     * runSetup set it back to null.
     */
    private HttpRequestTask setupTask = null;
    /**
     * True from the moment a LoginTask is started until its onPostExecute runs, or until
     * performLogin or handleAuthorisation hit a network failure. The connect handler ignores
     * clicks while it is true.
     */
    private boolean connecting = false;
    private TextView protectionLink = null;
    /**
     * Assigned to the activity itself in onCreate. It is used as the Context for preferences,
     * DeviceID storage and the background tasks.
     */
    private Context context;
    private SharedPreferences prefs;
    /**
     * Created in onResume only when the permission request reports success, so it can still be
     * null when the connect handler passes it to GpsTracker.fetchGpsData. onStop stops it.
     */
    private GpsTracker gpsTracker;
    private NetworkChecker networkChecker;

    // ── Callback for setup requests ────────────────────────────────────────
    DeviceIdCallback setupCallback = new DeviceIdCallback() {

        // Receives the result of the HttpRequestTask started by runSetup, together with the
        // DeviceID that runSetup filled with the typed login and password.
        @Override
        public void onResult(ApiResponse result, DeviceID deviceId) {
            // A null return from validateResponse means the response cannot be used. setupTask is
            // cleared so that the user can press setup again.
            if (WvHttpClient.validateResponse(context, TAG, result) == null) {
                setupTask = null;
                return;
            }

            String response = result.getResponse();

            Log.e(TAG, "REPONSE setup : " + response);

            try {
                // The setup reply is a ';'-separated text whose first token is a status. A reply
                // with no token makes nextToken throw NoSuchElementException, which the outer
                // catch reports.
                StringTokenizer st = new StringTokenizer(response, ";");
                String status = st.nextToken();

                if (status.equalsIgnoreCase("")) {
                    // Marks the device with the same status value that LoadButtonStateTask and
                    // LoginTask compare against when they decide whether setup has been completed.
                    deviceId.setStatus("");
                    // Stays -1 when deleteAll or insert throws, and then the retry toast below is
                    // shown instead of the success path.
                    long id = -1;

                    try {
                        // deleteAll runs before insert, so the inserted DeviceID follows a
                        // clearing of the earlier records instead of being added next to them.
                        DeviceID.deleteAll(context);
                        id = DeviceID.insert(deviceId, getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (id != -1) {
                        // The setup button is hidden after a successful store. LoadButtonStateTask
                        // decides its visibility again on the next onResume.
                        setupBtn.setVisibility(View.GONE);

                        // LoginTask treats the existence of this file as one proof that setup is
                        // done, so it is created here when it is missing.
                        if (!FileLogger.dpFileExists())
                            FileLogger.createDpFile();

                        Toast.makeText(LoginActivity.this, getString(R.string.msg_setup),
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(LoginActivity.this, getString(R.string.msg_retry),
                                Toast.LENGTH_LONG).show();
                    }
                } else if (!status.equalsIgnoreCase("failed")) {
                    // Any status other than the matched one and "failed" is treated as unexpected
                    // and reported with the full result text.
                    App.reportError(context, TAG, result.toString(), null);
                } else {
                    // A "failed" reply carries the user-facing message as its second token. When
                    // that token is missing, nextToken throws and the catch below reports the
                    // response.
                    String msg = st.nextToken();
                    Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The whole ApiResponse text and the exception are handed to App.reportError. The
                // method then returns at once, so the final clearing of setupTask is skipped.
                App.reportError(context, TAG, result.toString(), e);
                return;
            }

            // Reached after every handled status, so a new setup can start.
            setupTask = null;
        }
    };

    // ── Permissions Arrays ─────────────────────────────────────────────────
    private String[] legacyPermissionRationales = new String[]{
            "", "",
            "", "",
            "", ""
    };

    /**
     * Built from string resources through App.getAppContext() while the activity object is being
     * constructed, so the application context must already exist at that point. The array is
     * passed to AppUtils.requestPermissions on API levels up to O.
     */
    private String[] legacyPermissions = new String[]{
            App.getAppContext().getString(R.string.READ_PHONE_STATE),
            App.getAppContext().getString(R.string.WRITE_EXTERNAL_STORAGE),
            App.getAppContext().getString(R.string.READ_CONTACTS),
            App.getAppContext().getString(R.string.ACCESS_FINE_LOCATION),
            App.getAppContext().getString(R.string.ACCESS_COARSE_LOCATION)
    };

    /**
     * Passed along with modernPermissions to AppUtils.requestPermissions. It holds six entries
     * while the permission array holds five.
     */
    private String[] modernPermissionRationales = new String[]{
            "", "",
            "", "",
            "", ""
    };

    /**
     * Holds the same five permission names as legacyPermissions. It is used when
     * Build.VERSION.SDK_INT is above O.
     */
    private String[] modernPermissions = new String[]{
            App.getAppContext().getString(R.string.READ_PHONE_STATE),
            App.getAppContext().getString(R.string.WRITE_EXTERNAL_STORAGE),
            App.getAppContext().getString(R.string.READ_CONTACTS),
            App.getAppContext().getString(R.string.ACCESS_FINE_LOCATION),
            App.getAppContext().getString(R.string.ACCESS_COARSE_LOCATION)
    };

    // ── JNI Call Processing ────────────────────────────────────────────────

    /**
     * Handle authorization after a successful login.
     */
    private String handleAuthorisation(Context context, String login, String password, SharedPreferences sharedPreferences) {
        // Starts empty. On success it stays empty, and LoginTask.onPostExecute only shows a toast
        // for a non-empty value, so a success produces no message.
        String err = "";

        // userId was stored by performLogin from the login reply just before this method is
        // reached, so the default empty value appears only if that write was skipped.
        String userId = sharedPreferences.getString("userId", "");
        // The userId, the login and the JniCall key are joined in that order. For example, userId
        // "42" and login "bob" give "42bob" followed by the key. The result is encoded with
        // encodePassword2 using a null second argument.
        String strToEncode = userId + login + JniCall.getSecretKey();

        try {
            // The "autorisation" descriptor must split into exactly four parts. Part 0 is the
            // endpoint and parts 1 to 3 are placed in front of the login, the userId and the
            // encoded value.
            String data = JniCall.getCall("autorisation");
            String[] datas = data.split(";");

            if (datas != null && datas.length == 4) {
                // The endpoint goes into the shared static AppUtils.requestEndpoint before the
                // server URL is fetched and the request sent. Every request method in this class
                // follows the same order.
                AppUtils.requestEndpoint = datas[0];

                String serverUrl = JniCall.getServerIp(7);
                // The URL goes first, followed by descriptor entries alternating with their
                // values. The call is synchronous and runs on the LoginTask background thread.
                ApiResponse retourne = WvHttpClient.sendRequest(serverUrl,
                        new String[]{serverUrl, datas[1], login, datas[2], userId, datas[3],
                                AppUtils.encodePassword2(strToEncode, null)},
                        0, WvHttpClient.Method.POST, null);

                // A null result, code -2 or a non-200 reply all return the check-internet message.
                // connecting is cleared here and again in LoginTask.onPostExecute.
                if (retourne == null || retourne.getCode() == -2 || !retourne.getIs200ok()) {
                    connecting = false;
                    return (getString(R.string.msg_checkinternet));
                } else {
                    String autoriz = retourne.getResponse();
                    Log.e(TAG, "REPONSE autorisations : " + autoriz);
                    // Gson parses the reply as JSON. Malformed text throws, and an empty reply
                    // yields null, which fails at the next getStatus call. Both land in the outer
                    // catch and produce msg_erroroccured.
                    RestRequestAutorisation autorisation = new Gson().fromJson(autoriz, RestRequestAutorisation.class);

                    Log.i("TOTO", "status " + autorisation.getStatus());
                    Log.i("TOTO", "message " + autorisation.getMessage());
                    Log.i("TOTO", "size authorization  " + autorisation.getAutorisations().size());

                    // Only a "SUCCESS" status, compared case-insensitively, grants rules and opens
                    // Home. Any other status returns the server message.
                    if (autorisation.getStatus().equalsIgnoreCase("SUCCESS")) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The shared list is emptied so that it holds only the entries added for
                        // this reply and none from an earlier login in the same process.
                        AppUtils.pendingItems.clear();

                        // Each authorisation entry can set flags through its codecat and,
                        // independently, through its operateur_id. Flags are only ever set to true
                        // here, so the resetRuleFlags call made before this method decides what
                        // ends up false.
                        for (Autorise autoriz_res : autorisation.getAutorisations()) {
                            if (autoriz_res.getCodecat().equalsIgnoreCase("")) {
                                editor.putBoolean("RULE_CALLINGCARD", true);
                            }
                            if (autoriz_res.getCodecat().equalsIgnoreCase("")) {
                                editor.putBoolean("RULE_TRANSFERTCREDIT", true);
                            }
                            if (autoriz_res.getCodecat().equalsIgnoreCase("MMM")) {
                                editor.putBoolean("RULE_MOMO", true);
                            }
                            if (autoriz_res.getCodecat().equalsIgnoreCase("")) {
                                editor.putBoolean("RULE_ORANGEMONEY", true);
                            }
                            if (autoriz_res.getCodecat().equalsIgnoreCase("")) {
                                editor.putBoolean("", true);
                            }
                            if (autoriz_res.getCodecat().equalsIgnoreCase("")) {
                                editor.putBoolean("RULE_SERVICES", true);
                            }
                            if (autoriz_res.getCodecat().equalsIgnoreCase("")) {
                                Log.e("TOTO", "RULE_EU.... int ok");
                                editor.putBoolean("RULE_EU", true);
                            }
                            if (autoriz_res.getCodecat().equalsIgnoreCase("")) {
                                Log.e("TOTO", "RULE_DATABUNDLE.... int ok");
                                editor.putBoolean("RULE_DATABUNDLE", true);
                            }
                            if (autoriz_res.getCodecat().equalsIgnoreCase("")) {
                                Log.e("TOTO", "RULE_YOOMEE");
                                editor.putBoolean("RULE_YOOMEE", true);
                            }

                            // Operator ids without a case fall through to default and grant
                            // nothing. The case order has no effect on the result, so 86 placed
                            // after 87 behaves like any other case.
                            switch (autoriz_res.getOperateur_id()) {
                                case 1:
                                    editor.putBoolean("RULE_RECHARGE", true);
                                    AppUtils.pendingItems.add("Recharge Résidentiel");
                                    break;

                                case 2:
                                    editor.putBoolean("RULE_DATABUNDLE_MTN", true);
                                    AppUtils.pendingItems.add("Forfait Data MTN");
                                    break;

                                case 3:
                                    editor.putBoolean("RULE_TRANSFERTCREDIT_ORANGE", true);
                                    AppUtils.pendingItems.add("Transfert Credit ORANGE");
                                    break;

                                case 5:
                                    editor.putBoolean("RULE_TRANSFERTCREDIT_MTN", true);
                                    AppUtils.pendingItems.add("Transfert Credit MTN");
                                    break;

                                // Ids 13 and 14 both grant RULE_CALLINGCARD and add no entry to
                                // pendingItems.
                                case 13:
                                case 14:
                                    editor.putBoolean("RULE_CALLINGCARD", true);
                                    break;

                                case 17:
                                    editor.putBoolean("RULE_TRANSFERTCREDIT_NEXTTEL", true);
                                    AppUtils.pendingItems.add("Transfert Credit NEXTELL");
                                    break;

                                case 38:
                                    editor.putBoolean("RULE_MOMO_DEPOT", true);
                                    AppUtils.pendingItems.add("");
                                    break;

                                case 39:
                                    editor.putBoolean("RULE_MOMO_RETRAIT", true);
                                    // Stores the operator id as text next to the flag. For
                                    // example, id 39 stores the string "39".
                                    editor.putString("RULE_MOMO_RETRAIT_CODE", "" + autoriz_res.getOperateur_id());
                                    AppUtils.pendingItems.add("");
                                    break;

                                case 52:
                                    editor.putBoolean("RULE_PRINT", true);
                                    AppUtils.pendingItems.add("Impression Reçu");
                                    break;

                                case 53:
                                    editor.putBoolean("RULE_FACTURES_ENEO", true);
                                    AppUtils.pendingItems.add("Paiement Facture ENEO");
                                    break;

                                case 54:
                                    editor.putBoolean("RULE_FACTURES_CDE", true);
                                    AppUtils.pendingItems.add("Paiement Facture CAMWATER");
                                    break;

                                case 55:
                                    editor.putBoolean("RULE_SERVICES_CAMRAIL", true);
                                    AppUtils.pendingItems.add("Ticket CAMRAIL");
                                    break;

                                case 56:
                                    editor.putBoolean("RULE_SERVICES_CANALPLUS", true);
                                    AppUtils.pendingItems.add("Abonnement CANAL+");
                                    break;

                                case 60:
                                    // Id 60 sets RULE_TRANSFERTCREDIT_INT but adds nothing to
                                    // pendingItems, unlike most other cases.
                                    Log.e("TOTO", "autorisations.... int ok");
                                    editor.putBoolean("RULE_TRANSFERTCREDIT_INT", true);
                                    break;

                                case 67:
                                    editor.putBoolean("RULE_TRANSFERTCREDIT_CAMTEL", true);
                                    AppUtils.pendingItems.add("Transfert Credit CAMTEL");
                                    break;

                                case 68:
                                    editor.putBoolean("RULE_MOMO_RECHARGE", true);
                                    editor.putString("RULE_MOMO_RECHARGE_CODE", "" + autoriz_res.getOperateur_id());
                                    AppUtils.pendingItems.add("");
                                    break;

                                case 69:
                                    editor.putBoolean("RULE_TRANSFERTCREDIT_YOOMEE", true);
                                    AppUtils.pendingItems.add("Transfert Credit YOOMEE");
                                    break;

                                case 70:
                                    editor.putBoolean("RULE_ORANGEMONEY_DEPOT", true);
                                    AppUtils.pendingItems.add("");
                                    break;

                                case 71:
                                    editor.putBoolean("RULE_ORANGEMONEY_RETRAIT", true);
                                    editor.putString("RULE_ORANGEMONEY_RETRAIT_CODE", "" + autoriz_res.getOperateur_id());
                                    AppUtils.pendingItems.add("Retrait OM");
                                    break;

                                case 74:
                                    editor.putBoolean("RULE_ORANGEMONEY_RECHARGE", true);
                                    editor.putString("RULE_ORANGEMONEY_RECHARGE_CODE", "" + autoriz_res.getOperateur_id());
                                    AppUtils.pendingItems.add("Recharge OM");
                                    break;

                                case 76:
                                    editor.putBoolean("RULE_RECHARGE_COMMISSIONS", true);
                                    AppUtils.pendingItems.add("Recharge Commission");
                                    break;

                                case 77:
                                    Log.e("TOTO", "RULE_EU_MOBILE_DEPOT.... int ok");
                                    editor.putBoolean("RULE_EU_MOBILE_DEPOT", true);
                                    AppUtils.pendingItems.add("EU MOBILE Dépôt");
                                    break;

                                case 78:
                                    editor.putBoolean("RULE_EU_MOBILE_RETRAIT", true);
                                    AppUtils.pendingItems.add("EU MOBILE Retrait");
                                    break;

                                case 80:
                                    editor.putBoolean("RULE_EU_ESPECES_DEPOT", true);
                                    AppUtils.pendingItems.add("EU Envois d’argent");
                                    break;

                                case 81:
                                    editor.putBoolean("RULE_EU_ESPECES_RETRAIT", true);
                                    AppUtils.pendingItems.add("EU Retrait d’argent");
                                    break;

                                case 83:
                                    editor.putBoolean("RULE_YUP_DEPOT", true);
                                    AppUtils.pendingItems.add("YUP DEPOT");
                                    break;

                                case 84:
                                    editor.putBoolean("RULE_YUP_RETRAIT", true);
                                    AppUtils.pendingItems.add("YUP RETRAIT");
                                    break;

                                case 85:
                                    editor.putBoolean("RULE_YUP_RECHARGE", true);
                                    AppUtils.pendingItems.add("YUP PAIEMENT");
                                    break;

                                case 87:
                                    editor.putBoolean("RULE_YOOMEE_DEPOT", true);
                                    AppUtils.pendingItems.add("Depot YOOMEE");
                                    break;

                                case 86:
                                    editor.putBoolean("RULE_FRAIS_DE_SCOLARITE", true);
                                    AppUtils.pendingItems.add("Frais Scolarite");
                                    break;

                                case 88:
                                    editor.putBoolean("RULE_YOOMEE_RETRAIT", true);
                                    AppUtils.pendingItems.add("Retrait YOOMEE");
                                    break;

                                case 90:
                                    editor.putBoolean("RULE_ACHAT_TICKET_VOYAGE", true);
                                    AppUtils.pendingItems.add("Achat Ticket Voyage");
                                    break;

                                default:
                                    break;
                            }
                        }

                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so Home, started below, reads the new flags from the
                        // same SharedPreferences instance.
                        editor.apply();

                        // When no DeviceID is stored yet, a new one is built from the device,
                        // given the login, password and setup status, and inserted. Failures are
                        // only printed, and the login still goes on to Home.
                        if (DeviceID.getDeviceID(context) == null) {
                            try {
                                DeviceID.deleteAll(context);
                                DeviceID deviceId = AppUtils.buildDeviceId(context);
                                deviceId.setLogin(login);
                                deviceId.setPwd(password);
                                deviceId.setStatus("");

                                DeviceID.insert(deviceId, getApplicationContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Creates the file that LoginTask accepts as proof of setup, so later
                        // logins pass that check even without a DeviceID record.
                        if (!FileLogger.dpFileExists())
                            FileLogger.createDpFile();

                        // This method runs on the LoginTask background thread, so the activity
                        // start is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(LoginActivity.this, Home.class);
                                // CLEAR_TOP with SINGLE_TOP reuses a Home instance that is already
                                // in the back stack and removes the activities above it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        });
                    } else {
                        err = autorisation.getMessage();
                    }
                }
            } else {
                // Returned when the "autorisation" descriptor does not split into exactly four
                // parts. No request is sent in that case.
                err = "communication error";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Catches any failure, including a parse failure or a missing field in the reply, and
            // turns it into the generic error message.
            err = getString(R.string.msg_erroroccured);
        }
        return err;
    }

    /**
     * Perform login to obtain userId and validate credentials.
     */
    private String performLogin(Context context, String login, String password, DeviceID deviceId, GpsData gpsData) {
        String err = "";

        // The password is followed by the login, so password "pw" and login "bob" give "pwbob". It
        // is encoded with the JniCall key as the second argument of encodePassword2.
        String strToEncode = password + login;

        try {
            String call = JniCall.getCall("login");
            String[] datas = call.split(";");

            // The "login" descriptor must split into exactly eleven parts: the endpoint and ten
            // names that precede the value fields of the request.
            if (datas != null && datas.length == 11) {
                HardwareID hardwareId = AppUtils.buildHardwareId(context);
                // An MD5 hex digest of the login, IMEI, nomtelef and SIM serial in that order.
                // runSetup and the version check below compute the same digest.
                String deviceHash = AppUtils.md5Hex(login + deviceId.getImei()
                        + deviceId.getNomtelef() + deviceId.getSimSerialNumber());
                // Read from the version string resource. It is sent with the login request and
                // again with the checkversion request.
                String version = context.getResources().getString(R.string.version);

                AppUtils.requestEndpoint = datas[0];
                String serverUrl = JniCall.getServerIp(7);

                // After the descriptor-paired fields, the app version, latitude and longitude are
                // appended, each after its own name entry. Latitude and longitude are turned into
                // text with string concatenation.
                ApiResponse retourne = WvHttpClient.sendRequest(serverUrl,
                        new String[]{serverUrl, datas[1], login, datas[2], password, datas[3],
                                AppUtils.encodePassword2(strToEncode, JniCall.getSecretKey()),
                                datas[4], deviceHash,
                                datas[5], deviceId.getImei(),
                                datas[6], deviceId.getSimSerialNumber(),
                                datas[7], deviceId.getNomtelef(),
                                datas[8], hardwareId.getHardwareid(),
                                datas[9], hardwareId.getPhonenumber(),
                                datas[10], hardwareId.getSubscriberid(),
                                "", version, "", "" + gpsData.getLatitude(), "", "" + gpsData.getLongitude()},
                        0, WvHttpClient.Method.POST, null);

                // On a network failure the method returns before any preference is written, so the
                // stored account data stays as it was.
                if (retourne == null || retourne.getCode() == -2 || !retourne.getIs200ok()) {
                    connecting = false;
                    return (getString(R.string.msg_checkinternet));
                } else {
                    String response = retourne.getResponse();
                    Log.e(TAG, "REPONSE connect : " + response);

                    try {
                        // Uses the same preferences file that onCreate reads into prefs and that
                        // resetRuleFlags clears.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
                        // A successful reply is read as tokens in this order: status, userId,
                        // balance, currencyId, email, phone.
                        StringTokenizer st = new StringTokenizer(response, ";");
                        String status = st.nextToken();

                        if (status.equalsIgnoreCase("")) {
                            // The userId stored here is read back right away by the version check
                            // and by handleAuthorisation.
                            sharedPreferences.edit().putString("userId", st.nextToken()).apply();
                            Double solde_instant = 0.0;

                            try {
                                // A balance token that is not a number leaves solde_instant at 0.0
                                // and the login continues.
                                solde_instant = Double.parseDouble(st.nextToken());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // A missing currency token throws, and the catch below only prints it.
                            // err stays empty in that case, so no message reaches the user.
                            String currencyId = st.nextToken();
                            String currency = AppUtils.currencySuffix(currencyId);

                            sharedPreferences.edit().putString("currencyId", currencyId).apply();
                            sharedPreferences.edit().putString("currency", currency).apply();

                            // Currency id "2" scales the balance, so a balance of 10 becomes
                            // 6559.56. Any other id keeps the parsed value.
                            if (currencyId.equalsIgnoreCase("2")) {
                                solde_instant = solde_instant * 655.956;
                            }

                            // Email and phone are optional. A missing token throws and skips the
                            // remaining writes in this block, including soldeWvcard, and the login
                            // goes on.
                            try {
                                String email = st.nextToken();
                                sharedPreferences.edit().putString("email", email).apply();

                                String phone = st.nextToken();
                                sharedPreferences.edit().putString("phone", phone).apply();
                                // commit writes synchronously. The stored name is whatever
                                // AppUtils.getContactName finds for the phone number.
                                sharedPreferences.edit().putString("telef_nom", AppUtils.getContactName(getApplicationContext(), phone)).commit();

                                // Stores the balance after any currency scaling as text. For
                                // example, 6559.56 becomes "6559.56".
                                String wvcard = "" + solde_instant;
                                sharedPreferences.edit().putString("soldeWvcard", wvcard).apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The block runs only when the stored login differs from the one just
                            // accepted, including a first login while the stored value is empty.
                            // Only the solde_differe edit ends with apply.
                            if (!sharedPreferences.getString("login", "").equalsIgnoreCase(login)) {
                                try {
                                    sharedPreferences.edit().putString("soldeWvcard", "0");
                                    sharedPreferences.edit().putString("solde_instant", "0");
                                    sharedPreferences.edit().putString("solde_differe", "0").apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The login stored here is what onCreate pre-fills and what the
                            // connect handler later requires the typed login to match.
                            sharedPreferences.edit()
                                    .putString("login", login)
                                    .remove("").commit();

                            // Check for version upgrade
                            try {
                                String userId = sharedPreferences.getString("userId", "");
                                // The "checkversion" descriptor must split into exactly five
                                // parts. It reuses the datas variable, replacing the login
                                // descriptor.
                                String calls = JniCall.getCall("checkversion");
                                datas = calls.split(";");

                                if (datas != null && datas.length == 5) {
                                    String versionHash = AppUtils.md5Hex(login + deviceId.getImei()
                                            + deviceId.getNomtelef() + deviceId.getSimSerialNumber());
                                    // The userId is followed by the app version, so userId "42"
                                    // gives "42" followed by the version string. It is encoded
                                    // with the JniCall key.
                                    String codeVers = userId + version;
                                    AppUtils.requestEndpoint = datas[0];
                                    String versionServerUrl = JniCall.getServerIp(7);

                                    retourne = WvHttpClient.sendRequest(versionServerUrl,
                                            new String[]{versionServerUrl, datas[1], userId, datas[2], version,
                                                    datas[3],
                                                    AppUtils.encodePassword2(codeVers, JniCall.getSecretKey()),
                                                    datas[4], versionHash},
                                            0, WvHttpClient.Method.POST, null);

                                    // Returns the check-internet message. The account data stored
                                    // above stays in place, but no rules are granted.
                                    if (retourne == null || retourne.getCode() == -2 || !retourne.getIs200ok()) {
                                        connecting = false;
                                        return (getString(R.string.msg_checkinternet));
                                    } else {
                                        response = retourne.getResponse();
                                        Log.e(TAG, "REPONSE checkversion : " + response);

                                        try {
                                            // A reply matching the expected value leads to the
                                            // authorisation step. Any other reply shows the update
                                            // dialog on the UI thread and leaves err empty, so no
                                            // error toast appears.
                                            if (response.equalsIgnoreCase("")) {
                                                // resetRuleFlags uses commit, so every RULE_ flag is
                                                // false on disk before handleAuthorisation sets the
                                                // granted ones to true. Without this, flags from a
                                                // previous user would remain.
                                                resetRuleFlags();
                                                err = handleAuthorisation(context, login, password, sharedPreferences);
                                            } else {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showUpdateDialog();
                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // Returned when the "checkversion" descriptor does not split
                                    // into five parts. The login data has already been stored by
                                    // then.
                                    err = "communication error";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                err = getString(R.string.msg_erroroccured);
                            }
                        } else {
                            // For a rejected login the second token is the server message returned
                            // to the user. A missing token throws and ends in the catch below with
                            // err left as the status.
                            err = st.nextToken();

                            if (err.contains("AUTHENTIFICATION")) {
                                // The counter belongs to this activity instance and is never
                                // reset. The setup button appears on exactly the second failure
                                // whose message contains "AUTHENTIFICATION". For example, the
                                // first failure only shows the message, the second also reveals
                                // the button, and the third changes nothing.
                                authFailCount++;
                                if (authFailCount == 2) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Posted to the UI thread because performLogin runs on
                                            // the LoginTask background thread.
                                            setupBtn.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Errors while reading the reply are only printed, so the value already
                        // held in err is returned.
                        e.printStackTrace();
                    }
                }
            } else {
                // Returned when the "login" descriptor does not split into exactly eleven parts.
                // No request is sent.
                err = "communication error";
            }
        } catch (Exception e) {
            e.printStackTrace();
            err = getString(R.string.msg_erroroccured);
        }
        return err;
    }

    /**
     * Run the setup task for device registration.
     */
    private void runSetup(DeviceID deviceId) {
        // The login, IMEI, nomtelef and SIM serial in this order, the same fields performLogin
        // hashes.
        String strToEncode = deviceId.getLogin() + deviceId.getImei()
                + deviceId.getNomtelef() + deviceId.getSimSerialNumber();

        String hash = AppUtils.md5Hex(strToEncode);
        // On API 29 and above the IMEI value comes from JniCall.getCall("imei"). Below Q it is
        // replaced by the IMEI stored in the DeviceID.
        String imei = JniCall.getCall("imei");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            imei = deviceId.getImei();
        }

        // The same variable is reused for the signed value: password, login, the chosen IMEI and
        // the hash, encoded with the JniCall key.
        strToEncode = deviceId.getPwd() + deviceId.getLogin() + imei + hash;
        // The task is created before the descriptor is checked, so setupTask is already non-null
        // and must be cleared on every failure branch below for the setup button to work again.
        setupTask = new HttpRequestTask(this, progressBar, setupCallback,
                0, deviceId);

        try {
            String call = JniCall.getCall("setup");

            String[] datas = call.split(";");

            // The "setup" descriptor must split into exactly six parts: the endpoint and five
            // names paired with login, password, IMEI, hash and the signed value.
            if (datas != null && datas.length == 6) {
                AppUtils.requestEndpoint = datas[0];
                Log.i("TOTO", "setup : " + deviceId.getLogin() + "/" + imei + "///"
                        + deviceId.getNomtelef() + "////" + hash);
                // execute runs the request asynchronously. The reply reaches setupCallback, which
                // receives the same deviceId so that it can store it.
                setupTask.execute(new String[]{JniCall.getServerIp(7),
                        datas[1], deviceId.getLogin(), datas[2], deviceId.getPwd(), datas[3],
                        imei,
                        datas[4], hash, datas[5],
                        AppUtils.encodePassword2(strToEncode, JniCall.getSecretKey())});
            } else {
                // A descriptor of the wrong length cancels the setup before anything is sent and
                // allows another attempt.
                setupTask = null;
                Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception while reading the descriptor or starting the task clears setupTask and
            // shows a short error toast.
            setupTask = null;
            e.printStackTrace();
            Toast.makeText(this, "erreur service", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Show SIM error dialog and exit app.
     */
    private void showSimError() {
        // Builds the dialog in code, with a vertical layout holding one multi-line message. The
        // only button ends the app.
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("ERROR");

            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView message = new TextView(this);
            message.setSingleLine(false);
            message.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            message.setText(getString(R.string.msg_sim_err) + "\n"
                    + getString(R.string.msg_insertsim_err) + "\n");
            layout.addView(message);

            alertDialogBuilder.setView(layout);

            alertDialogBuilder.setPositiveButton(getString(R.string.dlg_btn_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // killProcess ends the whole app process immediately, not just this
                            // activity, so the user cannot continue without a valid SIM.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });

            alertDialogBuilder.show();
        } catch (Exception e) {
            // If the dialog cannot be shown, only a toast appears and the app keeps running.
            Toast.makeText(this, getString(R.string.msg_insertsim_err), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Check if the device is unsupported.
     */
    private boolean isUnsupportedDevice() {
        // The "support" descriptor must split into at least fifteen parts. A shorter one makes the
        // indexing below throw out of this method, because nothing here catches it.
        String call = JniCall.getCall("support");
        String[] datas = call.split(";");

        // && binds tighter than ||, so the first test needs both BRAND and DEVICE to start with
        // part 0. Any other single test matching is enough to report the device as unsupported.
        return Build.BRAND.startsWith(datas[0]) && Build.DEVICE.startsWith(datas[0])
                || Build.FINGERPRINT.startsWith(datas[0])
                || Build.FINGERPRINT.startsWith(datas[1])
                || Build.HARDWARE.contains(datas[2])
                || Build.HARDWARE.contains(datas[3])
                || Build.MODEL.contains(datas[4])
                || Build.MODEL.contains(datas[5])
                || Build.MODEL.contains(datas[6])
                || Build.MANUFACTURER.contains(datas[7])
                || Build.PRODUCT.contains(datas[8])
                || Build.PRODUCT.contains(datas[9])
                || Build.PRODUCT.contains(datas[10])
                || Build.PRODUCT.contains(datas[11])
                || Build.PRODUCT.contains(datas[12])
                || Build.PRODUCT.contains(datas[13])
                || Build.PRODUCT.contains(datas[14]);
    }

    /**
     * Show a dialog asking the user to update the app.
     */
    private void showUpdateDialog() {
        // The positive button opens the app's store page with a market URI and falls back to the
        // web store page when no app handles that URI. The negative button only closes the dialog.
        DialogUtils.showAlert(this, "Information", true,
                getString(R.string.openplaystore),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String pkg = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + pkg)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * Reset all RULE flags to false.
     */
    private void resetRuleFlags() {
        // Writes false for the rule keys set by handleAuthorisation, plus two that it never sets.
        // The _CODE string entries are left as they are. commit makes the reset synchronous.
        SharedPreferences sharedPreferences = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean("RULE_CALLINGCARD", false);
        editor.putBoolean("", false);
        editor.putBoolean("RULE_RECHARGE", false);
        editor.putBoolean("RULE_TRANSFERTCREDIT", false);
        editor.putBoolean("RULE_SERVICES", false);
        editor.putBoolean("RULE_CARTERECHARGE_RESIDENTIEL", false);
        editor.putBoolean("RULE_MOMO", false);
        editor.putBoolean("RULE_MOMO_DEPOT", false);
        editor.putBoolean("RULE_MOMO_RETRAIT", false);
        editor.putBoolean("RULE_MOMO_RECHARGE", false);
        editor.putBoolean("RULE_EU", false);
        editor.putBoolean("RULE_EU_MOBILE_DEPOT", false);
        editor.putBoolean("RULE_EU_MOBILE_RETRAIT", false);
        editor.putBoolean("RULE_EU_ESPECES_DEPOT", false);
        editor.putBoolean("RULE_EU_ESPECES_RETRAIT", false);
        editor.putBoolean("RULE_ORANGEMONEY", false);
        editor.putBoolean("RULE_ORANGEMONEY_DEPOT", false);
        editor.putBoolean("RULE_ORANGEMONEY_RETRAIT", false);
        editor.putBoolean("RULE_ORANGEMONEY_RECHARGE", false);
        editor.putBoolean("RULE_PRINT", false);
        editor.putBoolean("RULE_FACTURES_ENEO", false);
        editor.putBoolean("RULE_FACTURES_CDE", false);
        editor.putBoolean("RULE_SERVICES_CAMRAIL", false);
        editor.putBoolean("RULE_SERVICES_CANALPLUS", false);
        editor.putBoolean("RULE_TRANSFERTCREDIT_INT", false);
        editor.putBoolean("RULE_TRANSFERTCREDIT_MTN", false);
        editor.putBoolean("RULE_TRANSFERTCREDIT_ORANGE", false);
        editor.putBoolean("RULE_TRANSFERTCREDIT_NEXTTEL", false);
        editor.putBoolean("RULE_TRANSFERTCREDIT_CAMTEL", false);
        editor.putBoolean("RULE_TRANSFERTCREDIT_YOOMEE", false);
        editor.putBoolean("RULE_RECHARGE_COMMISSIONS", false);
        editor.putBoolean("RULE_DATABUNDLE", false);
        editor.putBoolean("RULE_DATABUNDLE_MTN", false);
        editor.putBoolean("", false);
        editor.putBoolean("RULE_YUP_DEPOT", false);
        editor.putBoolean("RULE_YUP_RETRAIT", false);
        editor.putBoolean("RULE_YUP_RECHARGE", false);
        editor.putBoolean("RULE_YOOMEE", false);
        editor.putBoolean("RULE_YOOMEE_DEPOT", false);
        editor.putBoolean("RULE_YOOMEE_RETRAIT", false);
        editor.putBoolean("RULE_YOOMEE_RECHARGE", false);
        editor.putBoolean("RULE_FRAIS_DE_SCOLARITE", false);
        editor.putBoolean("RULE_ACHAT_TICKET_VOYAGE", false);
        editor.commit();
    }

    /**
     * Restart the application.
     */
    private void restartApp() {
        // Starts the app's own launch activity again. NEW_TASK with CLEAR_TOP brings it up as a
        // fresh entry point after the permission answers.
        Intent intent = getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(getApplicationContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // ── Lifecycle Methods ──────────────────────────────────────────────────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish only schedules closing the activity, so the rest of onCreate still runs and sets
        // up the views.
        if (isUnsupportedDevice()) {
            finish();
        }

        Log.e("", "");
        setContentView(R.layout.login_activity);

        prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
        connectBtn = findViewById(R.id.connect_btn);
        setupBtn = findViewById(R.id.setup_btn);
        loginField = findViewById(R.id.login_tf);
        pwdField = findViewById(R.id.pwd_tf);
        protectionLink = findViewById(R.id.protection);
        progressBar = findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.GONE);
        context = LoginActivity.this;
        networkChecker = new NetworkChecker(context);

        // Pre-fills the login saved by the last successful performLogin. The connect handler later
        // insists that the typed login matches this value.
        String lastLogin = prefs.getString("login", "");
        String lastPassword = prefs.getString("", "");
        loginField.setText(lastLogin);
        pwdField.setText(lastPassword);

        try {
            // The stored date uses the yyyy/MM/dd format and is written only when it differs from
            // today, so it changes at most once per day.
            String lastLaunchDate = prefs.getString("LAST_LAUNCH_DATE", "");
            String today = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date());

            if (!lastLaunchDate.equals(today)) {
                prefs.edit().putString("LAST_LAUNCH_DATE",
                        new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date())).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opens the divulgation activity.
        protectionLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent d = new Intent(LoginActivity.this, divulgation.class);
                startActivity(d);
            }
        });

        setupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds above Oreo use the modern arrays and older builds use the legacy arrays.
                // The two branches otherwise run the same steps in the same order.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    // A non-null result starts a permission request with code 101 and stops the
                    // click. The answer arrives in onRequestPermissionsResult, which then restarts
                    // the app.
                    if (AppUtils.filterUngrantedPermissions(context, new String[]{}) != null) {
                        AppUtils.requestPermissions(LoginActivity.this,
                                101, modernPermissions,
                                modernPermissionRationales);
                        return;
                    }

                    // A setup request is already waiting for setupCallback, so a second one is not
                    // started.
                    if (setupTask != null)
                        // setup request already running
                        return;

                    boolean isOnline = networkChecker.hasActiveConnection();
                    if (!isOnline) {
                        Toast.makeText(LoginActivity.this, getString(R.string.msg_nointernet),
                                Toast.LENGTH_LONG).show();
                        return;
                    }

                    String login = loginField.getText().toString();
                    String password = pwdField.getText().toString();

                    // Uses trim, so a login made only of spaces is rejected here, whereas the
                    // connect handler's TextUtils.isEmpty check accepts it.
                    if (login == null || login.trim().length() == 0) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.edt_login_err), Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (password == null || password.trim().length() == 0) {
                        pwdField.requestFocus();
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.edt_pwd_err), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // A fresh DeviceID is read from the device for every attempt, so the SIM check
                    // uses the current SIM rather than a stored one.
                    DeviceID deviceId = AppUtils.buildDeviceId(context);

                    if (!AppUtils.isSimValid(context, deviceId)) {
                        showSimError();
                        return;
                    }

                    // Login and password are attached so that runSetup can hash and sign them and
                    // setupCallback can store them.
                    deviceId.setLogin(login);
                    deviceId.setPwd(password);
                    runSetup(deviceId);
                } else {
                    // Same checks and order as the branch above, but with the legacy permission
                    // arrays.
                    if (AppUtils.filterUngrantedPermissions(context, new String[]{}) != null) {
                        AppUtils.requestPermissions(LoginActivity.this,
                                101, legacyPermissions,
                                legacyPermissionRationales);
                        return;
                    }

                    if (setupTask != null)
                        return;

                    boolean isOnline = networkChecker.hasActiveConnection();
                    if (!isOnline) {
                        Toast.makeText(LoginActivity.this, getString(R.string.msg_nointernet),
                                Toast.LENGTH_LONG).show();
                        return;
                    }

                    String login = loginField.getText().toString();
                    String password = pwdField.getText().toString();

                    if (login == null || login.trim().length() == 0) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.edt_login_err), Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (password == null || password.trim().length() == 0) {
                        pwdField.requestFocus();
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.edt_pwd_err), Toast.LENGTH_LONG).show();
                        return;
                    }

                    DeviceID deviceId = AppUtils.buildDeviceId(context);

                    if (!AppUtils.isSimValid(context, deviceId)) {
                        showSimError();
                        return;
                    }

                    deviceId.setLogin(login);
                    deviceId.setPwd(password);
                    runSetup(deviceId);
                }
            }
        });

        connectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast toast;

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    if (AppUtils.filterUngrantedPermissions(context, new String[]{}) != null) {
                        AppUtils.requestPermissions(LoginActivity.this,
                                101, modernPermissions,
                                modernPermissionRationales);
                        return;
                    }

                    // Ignores repeated clicks while a LoginTask is running.
                    if (connecting)
                        return;

                    String lastLogin = prefs.getString("login", "");
                    boolean isOnline = networkChecker.hasActiveConnection();

                    if (!isOnline) {
                        toast = Toast.makeText(LoginActivity.this, getString(R.string.msg_nointernet),
                                Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }

                    String login = loginField.getText().toString();
                    String password = pwdField.getText().toString();

                    // TextUtils.isEmpty only rejects an empty field. A login or password made of
                    // spaces passes on to the server.
                    if (TextUtils.isEmpty(login)) {
                        toast = Toast.makeText(getApplicationContext(),
                                getString(R.string.edt_login_err), Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }

                    if (TextUtils.isEmpty(password)) {
                        pwdField.requestFocus();
                        toast = Toast.makeText(getApplicationContext(),
                                getString(R.string.edt_pwd_err), Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }

                    // Once a login has been stored, only that login may connect on this device.
                    // For example, with "bob" stored, typing "alice" is refused, while a device
                    // with no stored login accepts any login.
                    if (!TextUtils.isEmpty(lastLogin) && !login.equals(lastLogin)) {
                        loginField.requestFocus();
                        toast = Toast.makeText(getApplicationContext(),
                                getString(R.string.edt_login_incorrect_err), Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }

                    DeviceID deviceId = AppUtils.buildDeviceId(context);

                    if (!AppUtils.isSimValid(context, deviceId)) {
                        showSimError();
                        return;
                    }

                    // gpsTracker may still be null if the permission request in onResume did not
                    // succeed. A null result ends the click without a toast from this handler.
                    GpsData gpsData = GpsTracker.fetchGpsData(context, gpsTracker);

                    if (gpsData == null)
                        return;

                    // Set before the task starts so that a second click arriving before
                    // doInBackground begins is still rejected.
                    connecting = true;
                    new LoginTask(context, login, password, deviceId, gpsData).execute();
                    toast = Toast.makeText(LoginActivity.this, getString(R.string.msg_connecting),
                            Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    // Same sequence as the branch above, with the legacy permission arrays.
                    if (AppUtils.filterUngrantedPermissions(context, new String[]{}) != null) {
                        AppUtils.requestPermissions(LoginActivity.this,
                                101, legacyPermissions,
                                legacyPermissionRationales);
                        return;
                    }

                    if (connecting)
                        return;

                    String lastLogin = prefs.getString("login", "");
                    boolean isOnline = networkChecker.hasActiveConnection();

                    if (!isOnline) {
                        toast = Toast.makeText(LoginActivity.this, getString(R.string.msg_nointernet),
                                Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }

                    String login = loginField.getText().toString();
                    String password = pwdField.getText().toString();

                    if (TextUtils.isEmpty(login)) {
                        toast = Toast.makeText(getApplicationContext(),
                                getString(R.string.edt_login_err), Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }

                    if (TextUtils.isEmpty(password)) {
                        pwdField.requestFocus();
                        toast = Toast.makeText(getApplicationContext(),
                                getString(R.string.edt_pwd_err), Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }

                    if (!TextUtils.isEmpty(lastLogin) && !login.equals(lastLogin)) {
                        loginField.requestFocus();
                        toast = Toast.makeText(getApplicationContext(),
                                getString(R.string.edt_login_incorrect_err), Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }

                    DeviceID deviceId = AppUtils.buildDeviceId(context);

                    if (!AppUtils.isSimValid(context, deviceId)) {
                        showSimError();
                        return;
                    }

                    GpsData gpsData = GpsTracker.fetchGpsData(context, gpsTracker);

                    if (gpsData == null)
                        return;

                    connecting = true;
                    new LoginTask(context, login, password, deviceId, gpsData).execute();
                    toast = Toast.makeText(LoginActivity.this, getString(R.string.msg_connecting),
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every path through this method ends in restartApp, except when phone-state or location
        // permission is refused.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.e("perm", "Login permission 1:" + requestCode);

        if (requestCode == 101) {
            // granted keeps the same indices as permissions, so permissions[index] names the entry
            // being checked.
            List<Boolean> granted = new ArrayList<>();

            if (grantResults != null) {
                for (int index = 0; index < grantResults.length; index++) {
                    granted.add(index, grantResults[index] == PackageManager.PERMISSION_GRANTED);
                }
            }

            // An empty result, as when the request is cancelled, skips the checks and the version
            // upgrade and goes straight to restartApp.
            if (granted.size() > 0) {
                for (int index = 0; index < granted.size(); index++) {
                    boolean isGranted = granted.get(index);

                    if (!isGranted) {
                        Log.e("perm", "Login permission phone state:" + permissions[index]);

                        // After a denial where the system would not show a rationale, a flag is
                        // stored under "notaskagain" plus the permission name, for example
                        // "notaskagainandroid.permission.READ_CONTACTS".
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, permissions[index])) {
                            prefs.edit().putBoolean("notaskagain" + permissions[index], true).apply();
                        }

                        // stop processing when phone state or location permission is refused
                        if (permissions[index].equals("android.permission.READ_PHONE_STATE")
                                || permissions[index].equals("android.permission.ACCESS_FINE_LOCATION")
                                || permissions[index].equals("android.permission.ACCESS_COARSE_LOCATION")) {
                            // Refusing phone state or either location permission ends here without
                            // restarting. Refusing storage or contacts lets the loop continue.
                            return;
                        }
                    }
                }

                // Runs only when no blocking refusal was found among the results.
                AppUtils.checkVersionUpgrade(getApplicationContext());
            }
        }

        // Also reached for request codes other than 101.
        restartApp();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // As in onCreate, finish does not stop the rest of onResume from running.
        if (isUnsupportedDevice()) {
            finish();
        }

        boolean permsOk;

        // AppUtils.requestPermissions returns whether the app may proceed. Only then is a new
        // GpsTracker created, one on each such resume, to be stopped again in onStop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            permsOk = AppUtils.requestPermissions(LoginActivity.this, 101,
                    modernPermissions, modernPermissionRationales);
        } else {
            permsOk = AppUtils.requestPermissions(LoginActivity.this, 101,
                    legacyPermissions, legacyPermissionRationales);
        }

        if (permsOk) {
            gpsTracker = new GpsTracker(context);
            AppUtils.checkVersionUpgrade(getApplicationContext());
        }

        // When the integrity check reports the app as compromised, the process is ended at once
        // and the remaining steps do not run.
        if (IntegrityChecker.isCompromised(IntegrityChecker.inspect(context))) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        Intent launchIntent = getIntent();

        if (launchIntent != null) {
            String quit = launchIntent.getStringExtra("quit");

            // A "quit" extra equal to "true" sends the user to the home screen. The extra is
            // removed so that the next resume does not repeat the jump.
            if (quit != null && quit.equalsIgnoreCase("true")) {
                launchIntent.removeExtra("quit");
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        }

        String login = loginField.getText().toString();
        String password = pwdField.getText().toString();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            // An empty login gets focus and the keyboard first, then an empty password. When both
            // fields are filled the keyboard is kept hidden.
            if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password)) {
                View view;

                if (TextUtils.isEmpty(login)) {
                    loginField.requestFocus();
                    view = loginField;
                } else {
                    pwdField.requestFocus();
                    view = pwdField;
                }

                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }

        try {
            // Refreshes the setup button's visibility from the stored DeviceID each time the
            // screen resumes.
            new LoadButtonStateTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // Stops location tracking while the screen is hidden. onResume creates a new tracker if
        // permissions are still granted.
        try {
            if (gpsTracker != null) {
                gpsTracker.stopTracking();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    // ── AsyncTasks ─────────────────────────────────────────────────────────

    class LoadButtonStateTask extends AsyncTask<String, Void, DeviceID> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected DeviceID doInBackground(String... arg0) {
            // Reads the stored DeviceID on the background thread so that storage access stays off
            // the UI thread.
            return DeviceID.getDeviceID(context);
        }

        @Override
        protected void onPostExecute(DeviceID deviceID) {
            // The setup button stays visible unless a stored DeviceID carries the status value
            // written by setupCallback. A missing record or a null status shows it.
            if (deviceID == null || deviceID.getStatus() == null || !deviceID.getStatus().equals("")) {
                setupBtn.setVisibility(View.VISIBLE);
            } else {
                setupBtn.setVisibility(View.GONE);
            }
        }
    }

    class LoginTask extends AsyncTask<String, Void, String> {

        String login, password;
        DeviceID deviceId = null;
        GpsData gpsData = null;
        /**
         * Holds the context weakly, so contextRef.get() can return null if the context has been
         * collected. That value is passed on unchanged.
         */
        private WeakReference<Context> contextRef;

        public LoginTask(Context context, String login, String password,
                         DeviceID deviceId, GpsData gpsData) {
            this.login = login;
            this.password = password;
            this.deviceId = deviceId;
            this.gpsData = gpsData;
            contextRef = new WeakReference<>(context);
        }

        @Override
        protected String doInBackground(String... arg0) {
            String err = "";

            try {
                boolean isSetup = false;

                // Setup counts as done when the file created by setupCallback or
                // handleAuthorisation exists. Otherwise a stored DeviceID with the setup status is
                // required.
                if (!FileLogger.dpFileExists()) {
                    DeviceID devId = DeviceID.getDeviceID(contextRef.get());

                    if (devId != null && devId.getStatus() != null
                            && devId.getStatus().equals(""))
                        isSetup = true;
                } else {
                    isSetup = true;
                }

                if (!isSetup) {
                    // getString is safe to call from the background thread. Only the view change
                    // below is posted to the UI thread.
                    err = getString(R.string.msg_setupnotdone);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setupBtn.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // performLogin makes its network calls synchronously here, including the
                    // version check and the authorisation request, and returns the message to
                    // display.
                    err = performLogin(contextRef.get(), login, password, deviceId, gpsData);
                }
            } catch (Exception e) {
                // An unexpected exception is only printed, and the empty err means onPostExecute
                // shows no message.
                e.printStackTrace();
            }

            return err;
        }

        @Override
        protected void onPostExecute(String err) {
            try {
                // Runs on the UI thread after every login attempt, including a successful one that
                // has already started Home, and releases the connecting guard.
                progressBar.setVisibility(View.GONE);
                connecting = false;

                // The toast uses the application context so that it still appears if this activity
                // has finished in the meantime.
                if (!TextUtils.isEmpty(err))
                    Toast.makeText(App.getAppContext(), err, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground. The progress bar stays visible until
            // onPostExecute hides it.
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
