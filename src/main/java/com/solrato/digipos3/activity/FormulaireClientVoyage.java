/*
 * Collects the paying customer's details for a trip already chosen, where the trip is
 * AppUtils.voyage and the traveller is AppUtils.personThree. It validates the form, then opens a
 * PIN dialog and sends the booking to the server. A click on validate builds a summary text and
 * reads GPS. It then checks the stored history for a matching purchase and shows either a retry
 * confirmation or the PIN dialog. The PIN dialog calls sendBooking, which starts a
 * ServerRequestTask whose answer arrives in responseListener; that listener stores a Historiques
 * record and shows the outcome. The GPS tracker is created in onResume and stopped in onStop.
 */
package com.solrato.digipos3.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RadioButton;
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
import com.solrato.digipos3.model.Personne;
import com.solrato.digipos3.model.Voyage;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class FormulaireClientVoyage extends AppCompatActivity {

	/**
	 * Set to this activity in onCreate and used by the callbacks and GPS calls, which run after
	 * onCreate.
	 */
	private Context activityContext;
	/**
	 * Opened in onCreate; sendBooking reads "login" and "userId" from it, falling back to empty
	 * strings.
	 */
	private SharedPreferences preferences;
	private ProgressBar progressBar;
	private final String tag = FormulaireClientVoyage.class.getSimpleName();
	/**
	 * Holds "M" or "F", written by the radio listeners; onCreate sets "M", so the empty-sex check
	 * in validation only fires if that default is removed.
	 */
	String sex = "";
	/**
	 * The request in progress; responseListener resets it to null at the end whatever the outcome.
	 */
	private ServerRequestTask requestTask = null;

	/* Load JNI libraries */
	static {
		JniCall.Load();
	}

	/**
	 * Handles the booking answer: it records a history entry with status ok or ko plus the
	 * balances before and after, then shows a dialog, which leads to printing only on success.
	 */
	DataCallback responseListener = new DataCallback() {
		@Override
		public void onResult(ApiResponse response, String sbefore, String safter, List<Object> values) {
			String reference = "";
			// A null result from checkResponse skips all handling, so no history row is written
			// for that response.
			if (WvHttpClient.checkResponse(activityContext, tag, response) != null) {
				String responseBody = response.getResponse();
				Log.e(tag, "REPONSE Achat Billet Voyage: " + responseBody);

				String numero = "";
				// The first callback value is taken as the number to record; an empty list or a
				// non-String value is caught and leaves numero empty.
				try {
					numero = (String) values.get(0);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					/* build historique object */
					final Historiques historique = new Historiques();
					// The "#" amount, operator and operation-type literals are the same ones
					// onCreate passes to Historiques.getTransfert when looking for an earlier
					// matching purchase.
					historique.setMontant("#");
					historique.setMontant_frais("\n"+getString(R.string.dlg_tv_amount)+AppUtils.voyage.getMontant()+" FCFA"+"\n"+getString(R.string.dlg_tv_fees)+AppUtils.voyage.getFrais()+" FCFA");
					historique.setNumero(numero);
					historique.setNom("dest_number");
					historique.setOperateur("ACHAT BILLET VOYAGE");
					historique.setQuantite("1");
					historique.setTypeoperation("Achat Billet Voyage");
					// The status is the text before the first ';'; an empty body makes nextToken
					// throw, and the outer catch reports it.
					StringTokenizer stringTokenizer=new StringTokenizer(responseBody,";");
					String statut = stringTokenizer.nextToken();
					AlertDialog.Builder dialog;
						
					if (statut.equalsIgnoreCase("success")) {
						// The reference is the part after the first ':' in the third ';' field,
						// e.g. "success;x;ref:AB12" gives "AB12"; if either part is missing it
						// stays empty.
						String[] cmd=responseBody.split(";");
						if(cmd.length>2) {
							String[] cmd2 = cmd[2].split(":");
							if(cmd2.length>1) {
								reference = cmd2[1];
							}
						}
						
						historique.setNom(reference);
						historique.setStatus("ok");
						historique.setSoldeav(sbefore);
						historique.setSoldeap(safter);
						Historiques.insert(historique, getApplicationContext());

						// Set after the insert call, on the same object the OK button later passes
						// to the print dialog.
						historique.setReqid(reference);
						dialog = new AlertDialog.Builder(FormulaireClientVoyage.this);
						dialog.setTitle("Information");
						dialog.setMessage(getString(R.string.dlg_msg_success2));
						dialog.setIcon(android.R.drawable.ic_dialog_info);
						dialog.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								DialogUtils.showPrintDialog(activityContext, historique);
							}
						});
						dialog.setCancelable(false);
						// Showing a dialog on a finishing activity would fail, so it is skipped
						// then.
						if (!FormulaireClientVoyage.this.isFinishing()) {
							dialog.show();
						}

					} else {
						historique.setStatus("ko");
						historique.setSoldeav(sbefore);
						historique.setSoldeap(safter);
						Historiques.insert(historique, getApplicationContext());

						dialog = new AlertDialog.Builder(FormulaireClientVoyage.this);
						dialog.setTitle("Information");

						if (statut.equalsIgnoreCase("failed")) {
							// For "failed;No funds" the message is "FAILED : No funds"; for
							// "failed;A;B" it is "FAILED : A" then "B" on a new line. With no
							// third token, reference is appended, which is still empty in this
							// branch.
							String part1 = stringTokenizer.hasMoreTokens() ? stringTokenizer.nextToken() : "";
							String part2 = stringTokenizer.hasMoreTokens() ? "\n" + stringTokenizer.nextToken() : reference;
							dialog.setMessage("FAILED : " + part1 + part2);
							FileLogger.appendLog(tag, responseBody);
						} else {
							// Any status other than success or failed gets the generic
							// payment-failed text.
							dialog.setMessage(getString(R.string.msg_paiement_failed));
							FileLogger.appendLog(tag, responseBody);
						}
							
						dialog.setIcon(android.R.drawable.ic_dialog_alert);
						dialog.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        dialog.setCancelable(false);
                        if (!FormulaireClientVoyage.this.isFinishing()) {
                            dialog.show();
                        }
                    }
					
				} catch (Exception e) {
					e.printStackTrace();
					App.reportError(activityContext, tag, response.toString(), e);
				}
			}
			
			requestTask = null;
		}
	};

	/**
	 * Shown when a matching purchase already exists; OK goes on to the same PIN dialog as a first
	 * attempt, and Cancel just closes it.
	 */
	private void confirmRetry(Personne personne, Personne personne2, Voyage voyage) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("ALERT");

		TextView tv = new TextView(this);
		tv.setSingleLine(false);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
		tv.setLayoutParams(lp);
		tv.setText(getString(R.string.dlg_msg_confirm_retry));

		alertDialog.setView(tv);

		alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				showPinDialog(personne, personne2, voyage);
			}
		});

		alertDialog.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		alertDialog.show();
	}

	/******************* GPS Data to apply for voyage *************************/
	private GpsTracker gpsTracker;
	private TextView routeText;
	private EditText firstNameField;
	private EditText lastNameField;

	private EditText emailField;
	private EditText phoneField;
	private RadioButton maleRadio;
	private RadioButton femaleRadio;
	private Button validateButton;

	private TextView dateText;

	/**
	 * Builds and sends the booking request. A toast is shown only when the native parameter list
	 * is wrong or sending throws; a missing connection gets its own toast, and a successful start
	 * returns early.
	 */
	private void sendBooking(Personne client, Personne voyageur, Voyage voyage, String pin, final GpsData gps) {
		// The native call must yield exactly 16 ';'-separated fields: index 0 becomes the endpoint
		// and 1 to 15 are placed in the request.
		String[] params = JniCall.getCall("taketrip").split(";");

		Toast toast;
		if (params == null || params.length != 16) {
			toast = Toast.makeText(this, "communication error", Toast.LENGTH_LONG);
		} else {
			String documentType = "";
			// Each comparison can overwrite the previous result, so the last matching label wins;
			// a label that matches none leaves documentType empty.
			documentType = voyageur.getDocument().equalsIgnoreCase(getString(R.string.CNI_)) ? "cni" : documentType;

			documentType = voyageur.getDocument().equalsIgnoreCase(getString(R.string.PASSPORT)) ? "passport" : documentType;

			documentType = voyageur.getDocument().equalsIgnoreCase(getString(R.string.carte_etudiant)) ? "scolaire " : documentType;

			documentType = voyageur.getDocument().equalsIgnoreCase(getString(R.string.mineur)) ? "mineur" : documentType;

			/******************* Proccess signature */
            DeviceID deviceID = AppUtils.buildDeviceId(this);
			// The signature is the MD5 hex of the login followed by the device IMEI, name and SIM
			// serial, joined with no separators.
			String chaine_securise = preferences.getString("login", "") + deviceID.getImei() + deviceID.getNomtelef() + deviceID.getSimSerialNumber();
			String signature = AppUtils.md5Hex(chaine_securise);
			String userId = preferences.getString("userId", "");

			// Booking fields joined in this fixed order with no separators; the result is encoded
			// with the native secret key and sent as the last value.
			String clientData = userId + voyage.getId() + client.getNom() + client.getPrenom() + client.getSexe() + client.getEmail() + client.getTelephone() + documentType + voyageur.getNumdoc() + voyageur.getNom();

			Log.e(tag, "REPONSE Achat Billet Voyage: " + clientData);

			// Same summary text as onCreate builds for the history lookup, since it is built from
			// the same objects; it travels to the task as a one-element value list.
			String message = "\n"+getString(R.string.date_depart)+voyage.getDate()
					+ "\n"+getString(R.string.agence)+voyage.getAgence()
					+ "\n"+getString(R.string.depart)+voyage.getDepart()
					+ "\n"+getString(R.string.lieu_depart)+voyage.getDepart_location()
					+ "\n"+getString(R.string.heure_depart)+voyage.getHeureD()
					+ "\n"+getString(R.string.arrivé)+voyage.getArrivee()
					+ "\n"+getString(R.string.lieu_arrive)+voyage.getArricee_location()
					+ "\n"+getString(R.string.heure_arrive)+voyage.getHeureA()
					+ "\n"+getString(R.string.dlg_tv_amount)+voyage.getMontant()+" FCFA"
					+ "\n"+getString(R.string.dlg_tv_fees)+voyage.getFrais()+" FCFA"
					+ "\n"+getString(R.string.nom_passager)+voyageur.getNom()
					+ "\n"+getString(R.string.document)+voyageur.getDocument()
					+ "\n"+getString(R.string.num_ro_du_document)+voyageur.getNumdoc()
					+ "\n"+getString(R.string.name_customer)+": "+client.getNom()
					+ "\n"+getString(R.string.prenom_du_client)+": "+client.getPrenom()
					+ "\n"+getString(R.string.sexe)+client.getSexe()
					+ "\nEmail : "+client.getEmail()
					+ "\n"+getString(R.string.téléphone)+client.getTelephone();

			requestTask = new ServerRequestTask(this, progressBar, responseListener, 360000, new ArrayList<Object>(Arrays.asList(message)));

			try {
				NetworkChecker networkChecker = new NetworkChecker(getApplicationContext());
				// With no connection the task is never executed; the return below still skips the
				// final toast.
				if (!networkChecker.hasActiveConnection()) {
					Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
				} else {
					// Stored in shared AppUtils state before the request starts.
					AppUtils.requestEndpoint = params[0];

					// Each params entry from 1 to 15 comes directly before one value, just as the
					// literal "action" comes before "lochebooking"; latitude and longitude are
					// turned into strings by concatenation.
					requestTask.execute(JniCall.getServerIp(7), "action", "lochebooking", params[1], voyage.getId(), params[2], client.getNom(), params[3], client.getPrenom(), params[4], client.getSexe(), params[5], client.getEmail(), params[6], client.getTelephone(), params[7],
							documentType, params[8], voyageur.getNumdoc(), params[9], voyageur.getNom(), params[10], userId, params[11], signature, params[12], pin, params[13], "" + gps.getLatitude(), params[14], "" + gps.getLongitude(), params[15], AppUtils.encodePassword2(clientData, JniCall.getSecretKey()));
				}
				// Leaves before toast.show, so the toast variable, unset on this path, is never
				// touched.
				return;
			} catch (Exception e) {
				// Any exception while checking the network or starting the task ends up as the
				// generic error toast.
				toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_erroroccured), Toast.LENGTH_LONG);
			}

		}
		toast.show();
	}

	/**
	 * Shows the full trip and customer summary with a numeric PIN field; OK reads a fresh GPS fix
	 * and hands everything to sendBooking.
	 */
	private void showPinDialog(final Personne client, final Personne voyageur, final Voyage voyage) {
		// The result is discarded here; the OK handler fetches GPS again when it sends.
		GpsTracker.fetchGpsData(activityContext, gpsTracker);
		AlertDialog.Builder builderInner = new AlertDialog.Builder(this);
		LinearLayout lay = new LinearLayout(this);
		lay.setOrientation(LinearLayout.VERTICAL);
		lay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		final EditText pinField = new EditText(this);
		// Digits only, with the characters masked as they are typed.
		pinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		pinField.setHint(getString(R.string.dlg_edt_enterpin));
		builderInner.setTitle("Paiement de billet de voyage");
		try {
			TextView tv = new TextView(FormulaireClientVoyage.this);
			tv.setSingleLine(false);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			tv.setLayoutParams(lp);

			String pin_msg = "\n"+getString(R.string.date_depart)+voyage.getDate()
					+ "\n"+getString(R.string.agence)+voyage.getAgence()
					+ "\n"+getString(R.string.depart)+voyage.getDepart()
					+ "\n"+getString(R.string.lieu_depart)+voyage.getDepart_location()
					+ "\n"+getString(R.string.heure_depart)+voyage.getHeureD()
					+ "\n"+getString(R.string.arrivé)+voyage.getArrivee()
					+ "\n"+getString(R.string.lieu_arrive)+voyage.getArricee_location()
					+ "\n"+getString(R.string.heure_arrive)+voyage.getHeureA()
					+ "\n"+getString(R.string.dlg_tv_amount)+voyage.getMontant()+" FCFA"
					+ "\n"+getString(R.string.dlg_tv_fees)+voyage.getFrais()+" FCFA"
					+ "\n"+getString(R.string.nom_passager)+voyageur.getNom()
					+ "\n"+getString(R.string.document)+voyageur.getDocument()
					+ "\n"+getString(R.string.num_ro_du_document)+voyageur.getNumdoc()
					+ "\n"+getString(R.string.name_customer)+": "+client.getNom()
					+ "\n"+getString(R.string.prenom_du_client)+": "+client.getPrenom()
					+ "\n"+getString(R.string.sexe)+client.getSexe()
					+ "\nEmail : "+client.getEmail()
					+ "\n"+getString(R.string.téléphone)+client.getTelephone()
					+ "\n\n\n"+getString(R.string.Enter_pin);

			tv.setText(pin_msg);
			lay.addView(tv);
			lay.addView(pinField);

			builderInner.setView(lay);

			builderInner.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The PIN is passed as typed; an empty PIN is not blocked here.
					GpsData gpsData = GpsTracker.fetchGpsData(activityContext, gpsTracker);
					String pin = pinField.getText().toString();
					sendBooking(client, voyageur, voyage, pin, gpsData);
				}
			});

			builderInner.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			final AlertDialog dialog = builderInner.create();
			// show keyboard
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			// Asks again for the keyboard each time the PIN field gains focus, in addition to the
			// setting made just after the dialog is created.
			pinField.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if (arg1 == true) {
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
	 * Paiement de billet de voyage
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Binds the form, fills in the trip date and route from AppUtils.voyage, and wires up
		// validation; AppUtils.voyage must already be set or these calls throw.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.formulaire_client_voyage);
		activityContext = this;

		routeText = (TextView) findViewById(R.id.trajet);
		validateButton = (Button) findViewById(R.id.btn_valider);
		lastNameField = (EditText) findViewById(R.id.nom);
		firstNameField = (EditText) findViewById(R.id.prenom);
		emailField = (EditText) findViewById(R.id.email);
		phoneField = (EditText) findViewById(R.id.numero);
		maleRadio = (RadioButton) findViewById(R.id.facture);
		femaleRadio = (RadioButton) findViewById(R.id.contrat);
		dateText = (TextView) findViewById(R.id.date);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);

		dateText.setText(AppUtils.voyage.getDate());
		routeText.setText(AppUtils.voyage.getDepart() + " - " + AppUtils.voyage.getArrivee());
		// Male is preselected, which matches the initial value of sex.
		maleRadio.setChecked(true);
		sex = "M";

		preferences = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);

		maleRadio.setError(null);
		femaleRadio.setError(null);

		// Only the listener of the button being checked writes sex; both listeners clear any error
		// shown on the radios.
		maleRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					sex = "M";
				}
				
				maleRadio.setError(null);
				femaleRadio.setError(null);
			}
		});

		femaleRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					sex = "F";
				}

				maleRadio.setError(null);
				femaleRadio.setError(null);
			}
		});

		validateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks the fields in order: last name, first name, sex, email present and valid,
				// phone present, "237" prefix, then length 12. It stops at the first failure and
				// marks that field with an error.
				View focusView = null;

				String lastName = lastNameField.getText().toString();
				String firstName = firstNameField.getText().toString();
				String phone = phoneField.getText().toString();
				String email = emailField.getText().toString();

				if (TextUtils.isEmpty(lastName)) {
					focusView = lastNameField;
					focusView.requestFocus();
					lastNameField.setError(getString(R.string.no_client_N));
					return;
				}

				if (TextUtils.isEmpty(firstName)) {
					focusView = firstNameField;
					focusView.requestFocus();
					firstNameField.setError(getString(R.string.no_client_P));
					return;
				}

				if(TextUtils.isEmpty(sex)) {
					Toast.makeText(FormulaireClientVoyage.this, getString(R.string.set_sex), Toast.LENGTH_SHORT).show();
					return;
				}

				// Email is trimmed before its checks, while the name and phone checks use the raw
				// text.
				if (TextUtils.isEmpty(emailField.getText().toString().trim())) {
					focusView = emailField;
					focusView.requestFocus();
					emailField.setError(getString(R.string.no_email));
					return;
				} else if (!AppUtils.isValidEmail(emailField.getText().toString().trim())) {
					focusView = emailField;
					focusView.requestFocus();
					emailField.setError(getString(R.string.email_incorrect));
					return;
				}

				if (TextUtils.isEmpty(phone)) {
					focusView = phoneField;
					focusView.requestFocus();
					phoneField.setError(getString(R.string.num_notif_miss));
					return;
				}
				String numero = phoneField.getText().toString();

				// E.g. "237612345678" passes: it has the prefix and 3 + 9 = 12 characters.
				// "612345678" fails the prefix check.
				if (!numero.startsWith("237")) {
					focusView = phoneField;
					focusView.requestFocus();
					phoneField.setError(getString(R.string.msg_errornumberprefix));
					return;
				} else {// validate phone number length
					// Unlike the other checks, this one sets the error without moving focus to the
					// field.
					if (phoneField.getText().toString().length() != 12) {
						phoneField.setError(getString(R.string.msg_errornumbercount));
						return;
					}
				}

				// Trimmed values build the customer stored in AppUtils.personFour, which is passed
				// on as the client in the later steps.
				lastName = lastNameField.getText().toString().trim();
				firstName = firstNameField.getText().toString().trim();
				phone = phoneField.getText().toString().trim();
				email = emailField.getText().toString().trim();
				AppUtils.personFour = new Personne(lastName, firstName, phone, sex, email);

				String message = "\n"+getString(R.string.date_depart)+AppUtils.voyage.getDate()
						+ "\n"+getString(R.string.agence)+AppUtils.voyage.getAgence()
						+ "\n"+getString(R.string.depart)+AppUtils.voyage.getDepart()
						+ "\n"+getString(R.string.lieu_depart)+AppUtils.voyage.getDepart_location()
						+ "\n"+getString(R.string.heure_depart)+AppUtils.voyage.getHeureD()
						+ "\n"+getString(R.string.arrivé)+AppUtils.voyage.getArrivee()
						+ "\n"+getString(R.string.lieu_arrive)+AppUtils.voyage.getArricee_location()
						+ "\n"+getString(R.string.heure_arrive)+AppUtils.voyage.getHeureA()
						+ "\n"+getString(R.string.dlg_tv_amount)+AppUtils.voyage.getMontant()+" FCFA"
						+ "\n"+getString(R.string.dlg_tv_fees)+AppUtils.voyage.getFrais()+" FCFA"
						+ "\n"+getString(R.string.nom_passager)+AppUtils.personThree.getNom()
						+ "\n"+getString(R.string.document)+AppUtils.personThree.getDocument()
						+ "\n"+getString(R.string.num_ro_du_document)+AppUtils.personThree.getNumdoc()
						+ "\n"+getString(R.string.name_customer)+": "+AppUtils.personFour.getNom()
						+ "\n"+getString(R.string.prenom_du_client)+": "+AppUtils.personFour.getPrenom()
						+ "\n"+getString(R.string.sexe)+AppUtils.personFour.getSexe()
						+ "\nEmail : "+AppUtils.personFour.getEmail()
						+ "\n"+getString(R.string.téléphone)+AppUtils.personFour.getTelephone();

				// If no GPS fix is returned, the click does nothing further and shows no message.
				GpsData gps = GpsTracker.fetchGpsData(activityContext, gpsTracker);
				if (gps != null) {
					// an existing matching transaction asks for confirmation before retrying
					Historiques h = Historiques.getTransfert(getApplicationContext(), message, "#", "ACHAT BILLET VOYAGE", "Achat Billet Voyage");
					// No earlier record goes straight to the PIN dialog; a found record goes
					// through confirmRetry first.
					if (h == null) {
						showPinDialog(AppUtils.personFour, AppUtils.personThree, AppUtils.voyage);
					} else {
						confirmRetry(AppUtils.personFour, AppUtils.personThree, AppUtils.voyage);
					}
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new tracker is made on every resume, so the one stopped in onStop is replaced when the
		// activity comes back.
		gpsTracker = new GpsTracker(activityContext);
	}

	@Override
	protected void onStop() {
		// Stops the current tracker; any error from stopping is only printed, so super.onStop
		// still runs.
		try {
			if(gpsTracker != null) {
				gpsTracker.stopTracking();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onStop();
	}

}
