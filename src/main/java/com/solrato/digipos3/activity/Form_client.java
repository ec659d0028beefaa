/*
 * Collects the payer's name and phone number for a school fee payment, then confirms and submits
 * it. The school, class, fee and student come from static fields of AppUtils that must be set
 * before this screen starts. The confirm button checks the input, builds a summary text and
 * requires a GPS fix. A history lookup then picks either the PIN dialog or a retry warning that
 * leads back to it. The PIN dialog's OK button calls submitPayment, which starts a
 * ServerRequestTask. That task reports to the lesinterfaces callback, which records a Historiques
 * entry, shows the outcome and clears task.
 */
package com.solrato.digipos3.activity;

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

import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.Etablissement;
import com.solrato.digipos3.model.Frais;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.model.Niveau;
import com.solrato.digipos3.model.Personne;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class Form_client extends AppCompatActivity {

	private final String TAG = Form_client.class.getSimpleName();
	private Context context;
    /**
     * Replaced on every onResume and stopped in onStop, so the GPS reads in the click handlers use
     * the tracker of the current visible session.
     */
    private GpsTracker locationTracker;
	private ProgressBar progressBar;
    private TextView sousTitreTxt, classeTxt, fraisTxt;
    private EditText nomTxt, telephoneTxt;
	private Button confirmer;
    /**
     * Opened in onCreate; submitPayment reads "login" and "userId" from it, so no payment can be
     * sent before onCreate has run.
     */
    private SharedPreferences prefs;

	/**
	 * Holds the running request: set in submitPayment and reset to null at the end of every
	 * callback, even when checkResponse rejects the result.
	 */
	private ServerRequestTask task = null;

	/**
	 * Runs JniCall.Load once when the class is loaded, before any instance exists, so it always
	 * precedes the JniCall lookups in submitPayment.
	 */
	static
	{
		JniCall.Load();
	}
	/**
	 * Callback passed to ServerRequestTask. The response is a semicolon-separated string whose
	 * first token is the status; "success", "failed" and any other value each lead to a different
	 * dialog.
	 */
	DataCallback lesinterfaces = new DataCallback() {

		@Override
		public void onResult(ApiResponse result, String balanceBefore, String balanceAfter, List<Object> objects) {
            // When checkResponse returns null, nothing is recorded or shown, but task is still
            // cleared below.
            if (WvHttpClient.checkResponse(context, TAG, result) != null) {
                String response = result.getResponse();
				Log.e(TAG, "REPONSE Paiement Frais Scolaire: " + response);
				String number = "";
				// The first element of objects becomes the history number; a null or empty list,
				// or a non-String element, throws here and leaves number as "".
				try {
					number = (String) objects.get(0);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				final Historiques histo;
				AlertDialog.Builder diabox;
				try {
                    // Starts from placeholder values shared by both outcomes; the success branch
                    // later replaces the name with the reference.
                    histo = new Historiques();
                    histo.setMontant("#");
                    histo.setNumero(number);
                    histo.setNom("dest_number");
                    histo.setOperateur("MINESEC");
                    histo.setQuantite("1");
                    histo.setTypeoperation("Frais Scolarite");

                    // An empty response makes nextToken throw, which the outer catch reports, and
                    // then no history entry is inserted.
                    StringTokenizer tokenizer = new StringTokenizer(response, ";");
                    String statut = tokenizer.nextToken();
					if (statut.equalsIgnoreCase("success")) {

						// The reference is the text after the first colon of the third field, e.g.
						// "success;x;ref:ABC123" gives "ABC123". With fewer than three fields, or
						// no colon, ref stays "".
						String ref = "";
						String[] a = response.split(";");
						if (a.length > 2) {
                            String[] b = a[2].split(":");
                            if (b.length>1)
                                ref = b[1];
                        }
                        histo.setNom(ref);
                        histo.setStatus("ok");
                        histo.setSoldeav(balanceBefore);
                        histo.setSoldeap(balanceAfter);
                        histo.setReqid(ref);
                        // The entry is stored before any dialog, so it is recorded even when the
                        // activity is finishing and no dialog appears.
                        Historiques.insert(histo, getApplicationContext());
                        diabox = new AlertDialog.Builder(Form_client.this);
                        diabox.setTitle("Information");
                        diabox.setMessage(getString(R.string.dlg_msg_success2));
                        diabox.setIcon(android.R.drawable.ic_dialog_info);
                        diabox.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // OK opens the print dialog for the entry that was just stored.
                                DialogUtils.showPrintDialog(context, histo);
                            }
                        });
                        // Showing a dialog on a finishing activity fails because its window is
                        // going away, so the dialog is skipped in that case.
                        if (!isFinishing())
                            diabox.show();
                    } else
					{
                        // A failed or unknown status is still recorded, as "ko", with the balances
                        // but without a request id.
                        histo.setStatus("ko");
                        histo.setSoldeav(balanceBefore);
                        histo.setSoldeap(balanceAfter);
                        Historiques.insert(histo, getApplicationContext());

                        diabox = new AlertDialog.Builder(Form_client.this);
                        diabox.setTitle("Information");
                        // For "failed", the next two tokens become the message, e.g. "failed;Low
                        // balance;TX1" shows "FAILED : Low balance" and "TX1" on a second line. A
                        // missing token becomes "".
                        if (statut.equalsIgnoreCase("failed")) {
                            String descrip = tokenizer.hasMoreTokens()?tokenizer.nextToken():"";
                            String tx = tokenizer.hasMoreTokens()?"\n"+tokenizer.nextToken():"";
                            diabox.setMessage("FAILED : "+descrip+tx);
                            FileLogger.appendLog(TAG, response);
                        } else {
                            // Any other status shows the generic failure text; both failure paths
                            // append the raw response to the file log.
                            diabox.setMessage(getString(R.string.msg_paiement_failed));
                            FileLogger.appendLog(TAG, response);
                        }

                        diabox.setIcon(android.R.drawable.ic_dialog_alert);
                        diabox.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        if (!isFinishing())
                            diabox.show();
					}
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any exception while parsing or showing is reported together with the whole
                    // result.
                    App.reportError(context, TAG, result.toString(), ex);
                }
            }
            task = null;
		}
	};


	/**
	 * Shows the payment summary with a PIN field. GPS data and the PIN are read only when OK is
	 * pressed, and both are passed on to submitPayment.
	 */
	private void showPaymentDialog(final Personne client, final Personne etudiant, final Etablissement etablissement,
                                   final Niveau niveau, final Frais frais) {

		AlertDialog.Builder diabox = new AlertDialog.Builder(Form_client.this);
		LinearLayout layout= new LinearLayout(Form_client.this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		final EditText pin = new EditText(Form_client.this);
        // A numeric password variation gives a digit keypad and masks the typed PIN.
        pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pin.setHint(getString(R.string.dlg_edt_enterpin));

        diabox.setTitle("Paiement des Frais Scolaires");

        try {
            TextView lblTitre = new TextView(Form_client.this);
            lblTitre.setSingleLine(false);
            lblTitre.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1
                    )
            );

            // Unlike the summaries built in onCreate and submitPayment, this one shows the service
            // fee last and ends with the PIN prompt.
            String  mclientDialog = "\n"
                    +context.getResources().getString(R.string.etablissement) +etablissement.getNom()+"\n"
                    +context.getResources().getString(R.string.classe) +niveau.getNom()+"\n"
                    +context.getResources().getString(R.string.frais) +frais.getNom()+"\n"
                    +context.getResources().getString(R.string.montant) +frais.getMontant()+" Fcfa\n"
                    +context.getResources().getString(R.string.name_student) +etudiant.getNom()+"\n"
                    +context.getResources().getString(R.string.first_name_student) +etudiant.getPrenom()+"\n"
                    +context.getResources().getString(R.string.date_of_birth) +etudiant.getDatenaissance()+"\n"
                    +context.getResources().getString(R.string.phone_student) +etudiant.getTelephone()+"\n"
                    +context.getResources().getString(R.string.name_customer) +client.getNom()+"\n"
                    +context.getResources().getString(R.string.phone_customer) +client.getTelephone()+"\n"
                    +context.getResources().getString(R.string.services_fees) +frais.getService()+" Fcfa"
                    +"\n\n\n"+
                    getString(R.string.Enter_pin);

            lblTitre.setText(mclientDialog);
            layout.addView(lblTitre);
            layout.addView(pin);
            diabox.setView(layout);

            diabox.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // The location is read again at click time. If it comes back null,
                    // data.getLatitude() in submitPayment throws inside its try, and the generic
                    // error toast is shown.
                    GpsData data = GpsTracker.fetchGpsData(context, locationTracker);
                    String mypin = pin.getText().toString();

                    submitPayment(client,etudiant,etablissement,niveau,frais,mypin, data);

                }
            });

            diabox.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            // The dialog is created before it is shown so its window exists, which lets the soft
            // keyboard be forced visible. The mode is applied again whenever the PIN field gains
            // focus.
            final AlertDialog alertDialog = diabox.create();

            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            pin.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    if (hasFocus)
                    {
                        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });

            alertDialog.show();
        }
		catch (Exception ex)
		{
			// On any exception the dialog is simply not shown.
			ex.printStackTrace();
		}
	}


	/**
	 * Builds and starts the payment request. The string list from JniCall, the device signature,
	 * the user id and the form values are passed as task arguments.
	 */
	private void submitPayment(Personne client,Personne etudiant,Etablissement etablissement,
                               Niveau niveau, Frais frais, String mypin, GpsData data)
	{
		// The native call string must split into exactly 21 fields; any other count shows a toast
		// and sends nothing.
		String [] p = JniCall.getCall("feesschool").split(";");
		if (p == null || p.length!=21) {
			Toast.makeText(Form_client.this, "communication error", Toast.LENGTH_LONG).show();
			return;
		}

		DeviceID deviceId = AppUtils.buildDeviceId(Form_client.this);
		// The signature is the MD5 hex of the login, IMEI, phone name and SIM serial joined
		// without separators; a missing login contributes "".
		String signature = AppUtils.md5Hex(prefs.getString("login","") + deviceId.getImei()
				+ deviceId.getNomtelef() + deviceId.getSimSerialNumber());

        String userPrefId = prefs.getString("userId", "");

        // The values are joined without separators in this order. For example, user "U1", fee
        // "F2", school "E3", level "N4", name "DOE", amount "25000" and service "500" give
        // "U1K9Z8H0DVM71838931". The result is encoded with the secret key as the last task
        // argument.
        String signatureInput = userPrefId + frais.getId()+etablissement.getId()+niveau.getId()+etudiant.getNom()+frais.getMontant()+frais.getService();

        // This summary has the same order as the one built in onCreate, and it is handed to the
        // task as its only message.
        String  mclientDialog = "\n"
                +context.getResources().getString(R.string.etablissement) +etablissement.getNom()+"\n"
                +context.getResources().getString(R.string.classe) +niveau.getNom()+"\n"
                +context.getResources().getString(R.string.frais) +frais.getNom()+"\n"
                +context.getResources().getString(R.string.montant) +frais.getMontant()+" Fcfa\n"
                +context.getResources().getString(R.string.services_fees) +frais.getService()+" Fcfa\n"
                +context.getResources().getString(R.string.name_student) +etudiant.getNom()+"\n"
                +context.getResources().getString(R.string.first_name_student) +etudiant.getPrenom()+"\n"
                +context.getResources().getString(R.string.date_of_birth) +etudiant.getDatenaissance()+"\n"
                +context.getResources().getString(R.string.phone_student) +etudiant.getTelephone()+"\n"
                +context.getResources().getString(R.string.name_customer) +client.getNom()+"\n"
                +context.getResources().getString(R.string.phone_customer) +client.getTelephone();

        ArrayList<String> messages = new ArrayList<>(Arrays.asList(mclientDialog));
        task = new ServerRequestTask(Form_client.this, progressBar, lesinterfaces, 360000, messages);

		try {
			NetworkChecker netcheck = new NetworkChecker(getApplicationContext());
			// Only with an active connection are the endpoint set and the task started; otherwise
			// the no-internet toast appears and task stays assigned but unexecuted.
			if (netcheck.hasActiveConnection()) {
                // The static endpoint is set from p[0] just before execute, so it is in place when
                // the task starts.
                AppUtils.requestEndpoint = p[0];
				// The first argument is a server address from JniCall. After it, entries of p
				// alternate with values (p[1] before the user id, p[2] before the PIN, and so on
				// to p[20]). Next come "tuitionpay", then p[3], then the encoded signatureInput.
				// Coordinates are turned into strings by concatenation.
				task.execute(
                        JniCall.getServerIp(7),
                        p[1], userPrefId, p[2], mypin, p[4], signature,
                        p[5], "" + data.getLatitude(), p[6], "" + data.getLongitude(), p[7],
                        frais.getId(), p[8], etablissement.getId(), p[9], niveau.getId(), p[10], niveau.getNom(), p[11],
                        etudiant.getNom(), p[12], etudiant.getPrenom(), p[13], etudiant.getDatenaissance(), p[14],
                        etudiant.getSexe(), p[15], etudiant.getTelephone(), p[16], client.getNom(),
                        p[17], client.getTelephone(), p[18], frais.getMontant(), p[19], frais.getService(), p[20],

                        "tuitionpay",
                        p[3],
                        AppUtils.encodePassword2(signatureInput, JniCall.getSecretKey()));
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
			}

		}
		catch (Exception ex)
		{
			// Any exception here, including a null GpsData, ends in the generic error toast.
			Toast.makeText(getApplicationContext(),getString(R.string.msg_erroroccured), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Warns with a fixed confirmation text. OK reopens the payment dialog with the same objects,
	 * and Cancel only closes it.
	 */
	private void showRetryDialog(String msg, final Personne client,final Personne etudiant,final Etablissement etablissement,
                                 final Niveau niveau, final Frais frais, final GpsData loc)
	{
		TextView lblMessage = new TextView(this);
		lblMessage.setSingleLine(false);
		lblMessage.setLayoutParams(
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						1
				)
		);
		lblMessage.setText(getString(R.string.dlg_msg_confirm_retry));

		AlertDialog diabox = new AlertDialog.Builder(this)
				.setTitle("ALERT")
				.setView(lblMessage)
				.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
                        showPaymentDialog(client,etudiant,etablissement,niveau,frais);

					}

				})

				.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{

					}
				}).create();

		diabox.show();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.form_client);


        context = Form_client.this;
		sousTitreTxt = (TextView) findViewById(R.id.txtv_sous_titre);
        classeTxt = (TextView) findViewById(R.id.txtv_classe);
        fraisTxt = (TextView) findViewById(R.id.txtv_frais);

		nomTxt = (EditText) findViewById(R.id.nom);
		telephoneTxt = (EditText) findViewById(R.id.tel);

		confirmer = (Button) findViewById(R.id.btn_valider);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        // The header reads the static establishment, level and fees; if any is null, onCreate
        // throws here.
        sousTitreTxt.setText(AppUtils.establishment.getNom());
        classeTxt.setText(getString(R.string.classe) + AppUtils.level.getNom());
        fraisTxt.setText(AppUtils.fees.getNom() + " : "+ AppUtils.fees.getMontant()+" FCFA");

		prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);

		// Validation stops at the first failing check, so only one field shows an error at a time.
		confirmer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String nom = nomTxt.getText().toString().trim();
				String tel = telephoneTxt.getText().toString().trim();

                if (nom.equalsIgnoreCase("")) {
                    nomTxt.setError(context.getResources().getString(R.string.nom_vide));
                    nomTxt.requestFocus();
                }
                else if (tel.equalsIgnoreCase("")) {
                    telephoneTxt.setError(context.getResources().getString(R.string.tel_vide));
                    telephoneTxt.requestFocus();
                }
                else if (!tel.startsWith("237")) {
                    telephoneTxt.setError(context.getResources().getString(R.string.msg_errornumberprefix));
                    telephoneTxt.requestFocus();
                }
                else {
                    // The payer's name and phone are written into the shared AppUtils.personTwo
                    // object, so they stay set after this screen closes.
                    AppUtils.personTwo.setNom(nom);
                    AppUtils.personTwo.setTelephone(tel);

                    Personne client, etudiant;
                    Etablissement etablissement;
                    Niveau niveau;
                    Frais frais;

                    client = AppUtils.personTwo;
                    etudiant = AppUtils.personOne;

                    etablissement = AppUtils.establishment;
                    niveau = AppUtils.level;
                    frais = AppUtils.fees;

                    // The same summary text is passed to the history lookup, together with the
                    // amount, operator and type values that the callback stores.
                    String  mclientDialog = "\n"
                            +context.getResources().getString(R.string.etablissement) +etablissement.getNom()+"\n"
                            +context.getResources().getString(R.string.classe) +niveau.getNom()+"\n"
                            +context.getResources().getString(R.string.frais) +frais.getNom()+"\n"
                            +context.getResources().getString(R.string.montant) +frais.getMontant()+" Fcfa\n"
                            +context.getResources().getString(R.string.services_fees) +frais.getService()+" Fcfa\n"
                            +context.getResources().getString(R.string.name_student) +etudiant.getNom()+"\n"
                            +context.getResources().getString(R.string.first_name_student) +etudiant.getPrenom()+"\n"
                            +context.getResources().getString(R.string.date_of_birth) +etudiant.getDatenaissance()+"\n"
                            +context.getResources().getString(R.string.phone_student) +etudiant.getTelephone()+"\n"
                            +context.getResources().getString(R.string.name_customer) +client.getNom()+"\n"
                            +context.getResources().getString(R.string.phone_customer) +client.getTelephone();

                    GpsData gpsData = GpsTracker.fetchGpsData(context, locationTracker);

                    // With no GPS fix, nothing further happens and no message is shown.
                    if (gpsData!=null)
                    {
                        // A non-null result means a matching earlier transaction exists, so the
                        // user must confirm through the retry dialog before paying again.
                        Historiques histo = Historiques.getTransfert(getApplicationContext(), mclientDialog,
                                "#", "MINESEC", "Frais Scolarite");
                        if (histo == null)  // no earlier matching transaction
                            showPaymentDialog(client,etudiant,etablissement,niveau,frais);

                        else
                            showRetryDialog(mclientDialog, client, etudiant, etablissement,
                                niveau, frais, gpsData);
                    }

                }
			}
		});

	}

  @Override
  protected void onResume()
  {
    super.onResume();

    // A new tracker is made on each resume, after onStop has stopped the previous one.
    locationTracker = new GpsTracker(context);
  }

    @Override
    protected void onStop() {
        // Errors from stopTracking are caught so super.onStop always runs.
        try {
            if (locationTracker!=null)
                locationTracker.stopTracking();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

}
