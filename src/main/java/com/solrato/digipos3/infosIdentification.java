/*
 * Screen that collects a user's identification details: full name, CNI number, activity sector,
 * country, city and address. It confirms them with a PIN in a dialog and posts them to a service.
 * The validate button first checks for a network connection, then checks each field in turn; only
 * when all six are filled does showConfirmDialog open, and its OK button calls submitInfos with
 * the typed PIN. submitInfos builds the request from a JniCall descriptor and the stored userId
 * and runs it with HttpRequestTask. responseCallback then shows a success dialog that closes the
 * screen, or a failure dialog that leaves it open.
 */
package com.solrato.digipos3;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.Arrays;
import java.util.List;

public class infosIdentification extends android.support.v7.app.AppCompatActivity{
    static {
        // A static initializer runs once when the class is loaded, so this call happens before
        // submitInfos can ask JniCall for its descriptor.
        JniCall.Load();
    }

    private final String logTag = infosIdentification.class.getSimpleName();
    private NetworkChecker connectionChecker;
    private Context context;
    /**
     * Opened in onCreate; submitInfos reads "userId" from it, so it must not run before onCreate.
     */
    private SharedPreferences prefs;

    private EditText nomPrenomField;
    private EditText numCniField;
    private EditText secteurField;
    private EditText paysField;
    private EditText villeField;
    private EditText adresseField;

    private Button validateButton;
    private ProgressBar progressBar = null;


    /***********************************************************
     * command callback
     ***********************************************************/
    StringListCallback responseCallback = new StringListCallback() {
        @SuppressLint("DefaultLocale")
        @Override
        public void onResult(ApiResponse apiResponse, List<String> requestParameters) {
            // When checkResponse returns null the reply is dropped without any dialog, and the
            // screen stays as it was.
            if (WvHttpClient.checkResponse(context, logTag, apiResponse) == null)
                return;

            String response = apiResponse.getResponse();
            response = response.trim();
            Log.e(logTag, "REPONSE DETAILS COMPTE : " + response);

            try {
                // Only a trimmed body of exactly "1" counts as success. Any other text, including
                // an empty body, takes the failure branch, which shows the PIN error message.
                if (response.equals("1")) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(infosIdentification.this);
                    adb.setTitle("SUCCESS");
                    adb.setMessage("Informations d'identification Modifiées avec succès!");
                    adb.setIcon(android.R.drawable.ic_dialog_alert);
                    adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // finish runs only when the success dialog's OK is pressed, so the
                            // user sees the confirmation before the screen closes.
                            finish();
                        }
                    });
                    adb.show();

                } else {
                    try {
                        AlertDialog.Builder adb = new AlertDialog.Builder(infosIdentification.this);
                        adb.setTitle("Information");
                        adb.setMessage("FAILED : " + context.getString(R.string.Error_pin));
                        adb.setIcon(android.R.drawable.ic_dialog_alert);
                        adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        adb.show();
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
     * The descriptor is split on ';' and must have at least nine parts: part 0 is the URL path,
     * part 1 is the node name for userId, and parts 2 to 8 name the seven values. The values are
     * sent in the order name, CNI, city, country, sector, address, PIN, which is not the parameter
     * order, so each node must stay next to its value.
     */
    public void submitInfos(String nomCompletDig, String numCniDig, String secteurActDig, String paysDig,
                            String villeDig, String adresseQuartierDig, String pin) {
        String callDescriptor = JniCall.getCall("identif");
        String[] parts = callDescriptor.split(";");
        String serverUrl = JniCall.getServerIp(4) + parts[0];
        String action = parts[1];
        // If no userId is stored, the empty string is sent.
        String userId = prefs.getString("userId", "");
        String nodeInfo1 = parts[2];
        String nodeInfo2 = parts[3];
        String nodeInfo3 = parts[4];
        String nodeInfo4 = parts[5];
        String nodeInfo5 = parts[6];
        String nodeInfo6 = parts[7];
        String nodeInfo7 = parts[8];

        try {
            // After the URL, the varargs alternate a node name and its value; adding or moving a
            // field shifts every later pair.
            new HttpRequestTask(this, progressBar, responseCallback, 0, Arrays.asList(""),
                WvHttpClient.Method.JSON).execute(serverUrl, action, userId, nodeInfo1, nomCompletDig,
                    nodeInfo2, numCniDig, nodeInfo3, villeDig, nodeInfo4, paysDig, nodeInfo5, secteurActDig,
                    nodeInfo6, adresseQuartierDig, nodeInfo7, pin);
        } catch (Exception e1) {
            e1.printStackTrace();
            Toast.makeText(this, "erreur service", Toast.LENGTH_LONG).show();
            return;
        }
    }
    /**
     * Builds a dialog that lists the six values and asks for a PIN, and calls submitInfos only
     * from its OK button. Cancel just closes the dialog.
     */
    private void showConfirmDialog(final String nomComplet, final String numCni, final String secteurAct, final String pays,
                                   final String ville, final String adresse){

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final EditText edittext = new EditText(this);
        // Combines a number class with the password variation, so the PIN is typed on a numeric
        // keypad and shown masked.
        edittext.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        edittext.setHint(getString(R.string.dlg_edt_enterpin));

        alertDialog.setTitle(getString(R.string.Identification_infos));
        try {
            final TextView txt = new TextView(this);
            txt.setSingleLine(false);
            txt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            String msg = "\n" +
                        "Noms et Prénoms : " + nomComplet + "\n" +
                        "Numéro CNI : " + numCni + "\n" +
                        "Secteur d'activité: " + secteurAct + "\n" +
                        "Pays : " + pays + "\n" +
                        "Ville : " + ville + "\n" +
                        "Adresse ou Quartier : " + adresse + "\n\n\n" +
                                    getString(R.string.Enter_pin);
            txt.setText(msg);

            container.addView(txt);
            container.addView(edittext);
            alertDialog.setView(container);

            alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The PIN is read when OK is pressed and sent whatever it holds, even if
                    // empty; no check is made here.
                    final String valueInput = edittext.getText().toString();

                    submitInfos(nomComplet, numCni, secteurAct, pays, ville, adresse, valueInput);
                }
            });

            alertDialog.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //cancel the dialog
                }
            });

            final AlertDialog dialog = alertDialog.create();
            // The soft keyboard is asked to show when the dialog opens, and again each time the
            // PIN field gains focus.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infos_identification);


        this.context = this;
        // The prefs file name must match the one where "userId" is stored, or submitInfos sends an
        // empty userId.
        prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);

        nomPrenomField = (EditText) findViewById(R.id.edt_nomprenom);
        numCniField = (EditText) findViewById(R.id.edt_numcni);
        secteurField = (EditText) findViewById(R.id.edt_secteurA);
        paysField = (EditText) findViewById(R.id.edt_pays);
        villeField = (EditText) findViewById(R.id.edt_ville);
        adresseField = (EditText) findViewById(R.id.edt_adresseQ);

        validateButton = (Button) findViewById(R.id.btn_valider);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        connectionChecker = new NetworkChecker(context);

        //----------- action btn vald-----------------------------------------------
        validateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Network availability is checked before the fields, so with no connection no
                // field errors are shown, only the no-internet toast.
                Boolean isInternetPresent = connectionChecker.hasActiveConnection();
                String nomCompletDig, numCniDig, secteurActDig, paysDig,
                         villeDig, adresseQuartierDig;



                //check if Internet present
                if (isInternetPresent == true) {
                    // Fields are checked in screen order. The first empty one gets focus, an
                    // inline error and a toast, and the handler returns before the confirm dialog
                    // opens.
                    nomCompletDig = nomPrenomField.getText().toString();
                    if (TextUtils.isEmpty(nomCompletDig)){
                        nomPrenomField.requestFocus();
                        nomPrenomField.setError("Entrer le nom complet");
                        Toast.makeText(infosIdentification.this, "Entrer le nom complet", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    numCniDig = numCniField.getText().toString();
                    if (TextUtils.isEmpty(numCniDig)){
                        numCniField.requestFocus();
                        numCniField.setError("Entrer le numero de la CNI");
                        Toast.makeText(infosIdentification.this, "Entrer Numero CNI", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    secteurActDig = secteurField.getText().toString();
                    if (TextUtils.isEmpty(secteurActDig)){
                        secteurField.requestFocus();
                        secteurField.setError("Entrer Secteur d'Activité");
                        Toast.makeText(infosIdentification.this, "Entrer Secteur d'Activité", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    paysDig = paysField.getText().toString();
                    if (TextUtils.isEmpty(paysDig)){
                        paysField.requestFocus();
                        paysField.setError("Entrer Pays");
                        Toast.makeText(infosIdentification.this, "Entrer Pays", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    villeDig = villeField.getText().toString();
                    if (TextUtils.isEmpty(villeDig)){
                        villeField.requestFocus();
                        villeField.setError("Entrer Ville");
                        Toast.makeText(infosIdentification.this, "Entrer Ville", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    adresseQuartierDig = adresseField.getText().toString();
                    if (TextUtils.isEmpty(adresseQuartierDig)){
                        adresseField.requestFocus();
                        adresseField.setError("Entrer Adresse ou Quartier");
                        Toast.makeText(infosIdentification.this, "Entrer Adresse ou Quartier", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Reached only when all six fields are non-empty; the values are passed as
                    // typed, without trimming.
                    showConfirmDialog(nomCompletDig, numCniDig, secteurActDig, paysDig, villeDig, adresseQuartierDig);

                } else {
                    String msg = infosIdentification.this.getString(R.string.msg_nointernet);
                    Toast.makeText(infosIdentification.this, msg, Toast.LENGTH_LONG).show();
                }
            }
            //end action btn valid
        });
    } //end of onCreate
}
