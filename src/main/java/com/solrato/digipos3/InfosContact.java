/*
 * Collects a user's contact details (principal number, WhatsApp number, email, and optional MoMo
 * and OM numbers), checks them when the submit button is tapped, asks for a PIN in a dialog that
 * recaps the values, then sends everything in one JSON HTTP request. The click handler set up in
 * onCreate runs its checks in a fixed order and stops at the first failure with a field error and
 * a toast; only when all pass does showPinDialog open, and its OK button calls submitContact.
 * submitContact builds the request from a semicolon-separated string obtained through JniCall plus
 * the stored userId, and responseHandler reads the reply: a trimmed "1" shows a success dialog
 * that closes the activity, anything else a failure dialog. The static block runs JniCall.Load
 * when the class is initialised, before any instance calls getCall or getServerIp.
 */
package com.solrato.digipos3;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.Arrays;
import java.util.List;

public class InfosContact extends AppCompatActivity {
    private final String tag = InfosContact.class.getSimpleName();
    private EditText emailField;
    private EditText principalPhoneField;
    private EditText whatsappField;
    private EditText omPhoneField;
    private EditText momoPhoneField;
    private Button submitButton;
    /**
     * Created in onCreate and queried on every submit tap before any field is read.
     */
    private NetworkChecker connectivityChecker;
    private SharedPreferences prefs;
    /**
     * Assigned in onCreate and used by responseHandler for WvHttpClient.checkResponse, so it is
     * null until onCreate has run.
     */
    private Context context;
    /**
     * Handed to each HttpRequestTask built in submitContact; it holds the layout's progress bar
     * once onCreate has run.
     */
    private ProgressBar progressBar = null;
    /**
     * Callback given to every HttpRequestTask created by submitContact; the args list is not read
     * here.
     */
    StringListCallback responseHandler = new StringListCallback() {
        @Override
        @SuppressLint("DefaultLocale")
        public void onResult(ApiResponse httpResponse, List<String> args) {
            // A null result from checkResponse ends handling here, so neither dialog is shown for
            // that reply.
            if (WvHttpClient.checkResponse(context, tag, httpResponse) == null) return;
            String response = httpResponse.getResponse();
            // Trimming lets a reply such as "1\n" still match the success test below.
            response = response.trim();
            Log.e(tag, "REPONSE CONTACT : " + response);
            try {
                // Only the exact text "1" counts as success; "0", "01", an empty body or a JSON
                // body all take the failure branch.
                if (response.equals("1")) {//Succes
                    AlertDialog.Builder dlg = new AlertDialog.Builder(InfosContact.this);
                    dlg.setTitle("SUCCESS");
                    dlg.setMessage("Informations du contact Modifiées avec succès!");

                    dlg.setIcon(android.R.drawable.ic_dialog_alert);
                    dlg.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Finishing closes this screen, returning to the activity that
                                    // started it, such as MonCompte through its contact button.
                                    InfosContact.this.finish();
                                }
                            });
                    dlg.show();
                }
                else {//Failed
                    try {
                        AlertDialog.Builder dlg = new AlertDialog.Builder(InfosContact.this);
                        dlg.setTitle("Information");
                        // The failure text is always the Error_pin string, whatever the reply
                        // actually contained.
                        dlg.setMessage("FAILED : " + getString(R.string.Error_pin));
                        dlg.setIcon(android.R.drawable.ic_dialog_alert);
                        dlg.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {

                                    // The empty listener means OK only dismisses the dialog,
                                    // leaving the user on the filled form to try again.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        dlg.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Builds the dialog in code as a vertical LinearLayout holding a recap text and a PIN field.
     * The values arrive already checked by the submit handler, and nothing is sent until OK is
     * pressed.
     */
    private void showPinDialog(String number, String whatsapp, String email, String momoNumber, String omNumber)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerParams);
        final EditText pinField=new EditText(this);
        // Numeric keypad with masked digits, so the PIN is not shown on screen.
        pinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinField.setHint(getString(R.string.dlg_edt_enterpin));
        builder.setTitle(getString(R.string.Contact_infos));
        try {
            TextView messageView = new TextView(this);
            messageView.setSingleLine(false);
            messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            // Optional MoMo and OM numbers are listed even when empty, leaving a blank after their
            // labels.
            String txt = "\nNuméro Pricipal : " + number + "\nNuméro Whatsapp : " + whatsapp + "\nEmail : " + email + "\nNuméro MoMo : " + momoNumber + "\nNuméro OM : " + omNumber + "\n\n" + getString(R.string.Enter_pin);
            messageView.setText(txt);
            container.addView(messageView);
            container.addView(pinField);
            builder.setView(container);

            builder.setPositiveButton(getString(R.string.dlg_btn_ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Prepare the request and call
                            String pin = pinField.getText().toString();
                            // The PIN is passed exactly as typed, even when empty; no length or
                            // content check happens here.
                            submitContact(number, whatsapp, email, momoNumber, omNumber, pin);

                        }
                    });

            builder.setNegativeButton(getString(R.string.dlg_btn_cancel),
                    new DialogInterface.OnClickListener() {
                        // Cancel discards the PIN and sends nothing; the form keeps its values.
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
            final AlertDialog dialog = builder.create();
            // The window exists once create() has run, so the keyboard can be forced visible as
            // soon as the dialog appears.
            dialog.getWindow().setSoftInputMode (
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            // Re-applies the keyboard mode whenever the PIN field regains focus, so the keyboard
            // comes back.
            pinField.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the contact update with the user's PIN; the outcome arrives later through
     * responseHandler rather than as a return value.
     */
    public void submitContact(String number, String whatsapp, String email, String momoNumber, String omNumber, String pin) {
        String c = JniCall.getCall("contact");

        // Parts 0 to 7 are read below, so the string needs at least eight parts; fewer raises
        // ArrayIndexOutOfBoundsException inside the try, which shows the "erreur service" toast.
        String[] ctab = c.split(";");

        // Falls back to an empty string when no userId was stored, and that empty value is sent as
        // is.
        String userId =  prefs.getString("userId", "");

        //Construction parametres
        try {
            HttpRequestTask requestTask = new HttpRequestTask(this, progressBar,
                    responseHandler, 0,
                    Arrays.asList(""), WvHttpClient.Method.JSON);
            // The URL is getServerIp(4) followed by part 0; each later argument pair is one part
            // then one value, in the order user id, principal number, WhatsApp, email, MoMo, OM,
            // PIN.
            requestTask.execute(JniCall.getServerIp(4) + ctab[0], ctab[1], userId, ctab[2], number,
                    ctab[3], whatsapp, ctab[4], email, ctab[5], momoNumber, ctab[6], omNumber,
                    ctab[7], pin);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(this, "erreur service",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.infos_contact);
        // Same preferences file that MonCompte reads, so both screens use the same stored userId.
        prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
        emailField = (EditText) findViewById(R.id.edt_email);
        principalPhoneField = (EditText) findViewById(R.id.edt_telprincipal);
        whatsappField = (EditText) findViewById(R.id.edt_telwhatsapp);
        omPhoneField = (EditText) findViewById(R.id.edt_telOM);
        momoPhoneField = (EditText) findViewById(R.id.edt_telMoMo);
        submitButton = (Button) findViewById(R.id.btn_valider);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        context = this;
        connectivityChecker = new NetworkChecker(context);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Connectivity is checked first; when offline the fields are not read and only the
                // no-internet toast is shown.
                Boolean bDataOk = connectivityChecker.hasActiveConnection();
                Toast toast;
                if(bDataOk) {
                    String number = principalPhoneField.getText().toString();
                    String whatsapp = whatsappField.getText().toString();
                    String email = emailField.getText().toString();
                    String omNumber = omPhoneField.getText().toString();
                    String momoNumber = momoPhoneField.getText().toString();
                    // Principal number, WhatsApp number and email are required; each missing one
                    // sets an error on its field, focuses it and prepares a toast that the shared
                    // show call at the end displays.
                    if (!number.isEmpty() && number != "") {
                        if (!whatsapp.isEmpty() && whatsapp != "") {
                            if (!email.isEmpty() && email != "") {
                                // Format check delegated to AppUtils.isValidEmail once the email
                                // is known to be non-empty.
                                if (AppUtils.isValidEmail(email)) {
                                    // Principal and WhatsApp numbers must carry the 237 prefix:
                                    // "699123456" is rejected, "237699123456" passes.
                                    if(!number.startsWith("237")) {
                                        principalPhoneField.requestFocus();
                                        principalPhoneField.setError(getString(R.string.msg_errornumberprefix));

                                        toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_errornumberprefix), Toast.LENGTH_LONG);
                                        toast.show();
                                        return;
                                    }
                                    else if(!whatsapp.startsWith("237")) {
                                        whatsappField.requestFocus();
                                        whatsappField.setError(getString(R.string.msg_errornumberprefix));

                                        toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_errornumberprefix), Toast.LENGTH_LONG);
                                        toast.show();
                                        return;
                                    }
                                    else if(!omNumber.startsWith("237") && !omNumber.isEmpty()) {
                                        omPhoneField.requestFocus();
                                        omPhoneField.setError(getString(R.string.msg_errornumberprefix));

                                        toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_errornumberprefix), Toast.LENGTH_LONG);
                                        toast.show();
                                        return;
                                    }
                                    else if(!momoNumber.startsWith("237") && !momoNumber.isEmpty()) {
                                        momoPhoneField.requestFocus();
                                        momoPhoneField.setError(getString(R.string.msg_errornumberprefix));

                                        toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_errornumberprefix), Toast.LENGTH_LONG);
                                        toast.show();
                                        return;
                                    }
                                    else {
                                        //Demande du code PIN
                                        showPinDialog(number, whatsapp, email, momoNumber, omNumber);
                                        // No toast is assigned on this path, so returning here
                                        // keeps the shared show call below from running.
                                        return;
                                    }
                                }
                                else {//Email invalide
                                    emailField.setError("Email Non Valide");
                                    emailField.requestFocus();
                                    toast = Toast.makeText(InfosContact.this, "Email Non Valide",
                                            Toast.LENGTH_SHORT);
                                }
                            }
                            else {//Email manquant
                                emailField.setError("Email Manquant");
                                emailField.requestFocus();
                                toast = Toast.makeText(InfosContact.this, "Email Manquant",
                                        Toast.LENGTH_SHORT);
                            }
                        }
                        else {//Numero whatsapp manquant
                            whatsappField.setError("Numero Whatsapp Manquant");
                            whatsappField.requestFocus();
                            toast = Toast.makeText(InfosContact.this, "Numero Whatsapp Manquant",
                                    Toast.LENGTH_SHORT);
                        }
                    }
                    else {//Numero principal manquant
                        principalPhoneField.setError("Numero Principal Manquant");
                        principalPhoneField.requestFocus();
                        toast = Toast.makeText(InfosContact.this, "Numero Principal Manquant",
                                Toast.LENGTH_SHORT);
                    }

                }
                else
                {//Pas de connexion internet
                    toast = Toast.makeText(InfosContact.this, getString(R.string.msg_nointernet),
                            Toast.LENGTH_LONG);
                }
                // Shows the toast built by whichever missing-field, invalid-email or offline
                // branch ran; the prefix branches show their own toast and return before reaching
                // this.
                toast.show();
            }

        });

        // Replaces the email field's input type from the layout with the email-address variation.
        emailField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    static {
        // Runs once when the class is initialised, before any JniCall method in this class is
        // used.
        JniCall.Load();
    }
}
