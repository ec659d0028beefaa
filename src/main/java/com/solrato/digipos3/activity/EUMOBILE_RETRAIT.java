/*
 * Runs a withdrawal screen where the user enters or picks a phone number and an amount, validates
 * them, and sends a signed request to a server. The validate button checks the number and amount,
 * reads a GPS fix and looks up a matching history record. That lookup decides between a details
 * dialog and a retry confirmation, and the OK button of either dialog calls sendRequest.
 * sendRequest stores the task in requestTask and the sent values in sentNumber and sentAmount. The
 * responseListener callback reads those values, records a history entry marked ok or ko, shows the
 * outcome and clears requestTask so a new request can start.
 */
package com.solrato.digipos3.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Watches only the phone field for text changes, which it uses to show the matching contact name.
 */
public class EUMOBILE_RETRAIT extends BaseActivity implements TextWatcher 
{
	private Button validateButton;
	private EditText phoneNumberInput, amountInput;
	private GpsTracker locationTracker;
	private ProgressBar progressBar;
	/**
	 * Set to this activity in onCreate; used by the GPS fetch, the response callback and its
	 * dialogs.
	 */
	private Context context;

	private ImageView contactButton;
	private TextView contactNameView;

	private final String tag = EUMOBILE_RETRAIT.class.getSimpleName();
	/**
	 * Acts as a busy flag: non-null while a request is being prepared or is in flight.
	 */
	private ServerRequestTask requestTask = null;
	/**
	 * Captured by sendRequest so the response callback records the values that were actually sent.
	 */
	private String sentNumber, sentAmount;

	static {
		// Runs once when the class is initialized, before any instance method calls
		// JniCall.getCall, getServerIp or getSecretKey.
		JniCall.Load();
	}

	/**
	 * Shown when Historiques.getTransfert returns a record for the same number and amount, so the
	 * user must confirm a repeat withdrawal; Cancel just closes the dialog.
	 */
	private void showConfirmDialog(final GpsData gpsData) {
		AlertDialog.Builder alertBuilder;

		alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle("ALERT");
		TextView msgView = new TextView(this);
		msgView.setSingleLine(false);
		msgView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		msgView.setText(getString(R.string.dlg_msg_confirm_retry));
		alertBuilder.setView(msgView);
		alertBuilder.setPositiveButton(getString(R.string.dlg_btn_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						String phone_number = phoneNumberInput.getText()
								.toString();
						String amount = amountInput.getText().toString();
						sendRequest(phone_number, amount, gpsData);
					}
				});

		alertBuilder.setNegativeButton(getString(R.string.dlg_btn_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

		alertBuilder.show();
	}

	/**
	 * Shows the number and amount for review before the first send; any exception while building
	 * the dialog is printed and no dialog appears.
	 */
	private void showDetailsDialog(final String phone_number,
			final String amount, final GpsData gpsData) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle("Details " + getString(R.string.tv_retraiteumobile_title));
		try {
			TextView msgView = new TextView(this);
			msgView.setSingleLine(false);
			msgView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
			StringBuilder messageBuilder = new StringBuilder();
			messageBuilder.append(getString(R.string.dlg_tv_number))
					.append(phone_number).append("\n");
			try {
				messageBuilder.append(getString(R.string.dlg_tv_amount))
						.append(amount).append(" " + "Fcfa").append("\n");
			} catch (Exception e) {
				messageBuilder.append(getString(R.string.dlg_tv_amount))
						.append(amount).append(" " + "Fcfa").append("\n");
				e.printStackTrace();
			}
			msgView.setText(messageBuilder.toString());
			alertBuilder.setView(msgView);
			alertBuilder.setPositiveButton(getString(R.string.dlg_btn_ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// The fields are re-read here; validation has already rewritten the
							// phone field with the digits of the prefixed number shown above.
							String phone_number = phoneNumberInput.getText()
									.toString();
							String amount = amountInput.getText().toString();
							sendRequest(phone_number, amount, gpsData);
						}
					});

			alertBuilder.setNegativeButton(getString(R.string.dlg_btn_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});

			alertBuilder.show();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	/**
	 * The Editable's hash is compared with the phone field's text to confirm the source; for any
	 * other source, size stays 0 and nothing happens.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		TextView view = contactNameView;
		CharSequence number = null;
		int size = 0;

		if (s.hashCode() == phoneNumberInput.getText().hashCode()) {
			view = contactNameView;
			size = phoneNumberInput.getText().toString().length();
			number = phoneNumberInput.getText().toString();
		}
		// The contact lookup starts at 8 characters: "1234567" does nothing, "12345678" looks up a
		// name; a lookup failure shows its message as a toast.
		if (size > 0 && size >= 8) {
			try {
				view.setText(AppUtils.getContactName(
						getApplicationContext(), number.toString()));
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Handles the contact picker result: the picked row id is the last segment of the returned URI
	 * and is used to query the phone table.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		if (data != null) {
			Uri contactData = data.getData();
			Log.v("JOJO", "Got a result: " + contactData.toString());
			String id = contactData.getLastPathSegment();
			Cursor cursor = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone._ID + "=?",
					new String[] { id }, null);
			int phoneIdx = cursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			// A number is used only when exactly one row matches; zero or several rows leave the
			// phone field unchanged.
			if (cursor.getCount() == 1) {
				if (cursor.moveToFirst() == true) {
					String num_tel = cursor.getString(phoneIdx);
					Log.v("JOJO", "Got phone number: " + num_tel);
					switch (reqCode) {
					case 0:
						// Only digits are written, and the setText fires afterTextChanged, which
						// then shows the contact name.
						phoneNumberInput.setText(AppUtils.stripNonDigits(num_tel));
						break;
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
		setContentView(R.layout.eumobile_retrait);
		validateButton = (Button) findViewById(R.id.btn_valider);
		phoneNumberInput = (EditText) findViewById(R.id.edt_numero);
		amountInput = (EditText) findViewById(R.id.edt_montant);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		getSharedPreferences("wvrechargecamprefs", Activity.MODE_PRIVATE);
		context = this;
		contactButton = (ImageView) findViewById(R.id.btn_contact1);
		contactNameView = (TextView) findViewById(R.id.txv_nomContact1);
		// The amount field gets no watcher, so only phone edits trigger name lookups.
		phoneNumberInput.addTextChangedListener(this);

		contactButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				// Request code 0 is the one onActivityResult handles for the phone field.
				startActivityForResult(intent, 0);
			}
		});

		validateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// requestTask is non-null from the moment sendRequest builds a task until
				// responseListener clears it or the request is not sent, so taps during that window are ignored.
				if(requestTask != null)//a request is presently running
					return;
				String phone_number = phoneNumberInput.getText().toString();
				String amount = amountInput.getText().toString();

				// The national prefix comes from the same preferences file that holds login and
				// userId, with "" as the default.
				String prefix = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE).getString("prefixNational", "");
				
				phone_number = AppUtils.prefixPhone(prefix, phone_number);
				// Rewriting the field also fires afterTextChanged; validation continues on the
				// prefixed value, not the stripped one.
				phoneNumberInput.setText(AppUtils.stripNonDigits(phone_number));

				if (phone_number == null || phone_number.equals(""))
					Toast.makeText(getApplicationContext(),
							getString(R.string.msg_errornumber),
							Toast.LENGTH_LONG).show();
				else {
					// Only numbers starting with "237" are accepted, and they must be exactly 12
					// characters, e.g. "237" followed by 9 digits; any other prefix gets the
					// prefix error.
					if (phone_number.startsWith("237")) {
						if (phone_number.length() != 12) {
							Toast.makeText(getApplicationContext(),
									getString(R.string.msg_errornumbercount),
									Toast.LENGTH_LONG).show();
						} else {
							// The amount is only checked for being empty here; its format is not
							// validated.
							if (amount == null || amount.equals(""))
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.msg_erroramount),
										Toast.LENGTH_LONG).show();
							else {
								// If no GPS data is returned, the click ends silently with no
								// dialog and no request.
								GpsData gpsData = GpsTracker.fetchGpsData(context, locationTracker);
								if (gpsData != null) {
									String montant = amount + " "+ "Fcfa";
									// The amount carries the " Fcfa" suffix because
									// responseListener stores history amounts that way, so both
									// must match for the lookup to find a record.
									Historiques historique = Historiques.getTransfert(getApplicationContext(), phone_number, montant, "EXPRESS UNION MONEY", "Retrait EU Money");
									if (historique == null){
										showDetailsDialog(phone_number, amount, gpsData);
									} else {
										showConfirmDialog(gpsData);
									}
								}
							}
						}
					} else
						Toast.makeText(getApplicationContext(),
								getString(R.string.msg_errorallnumberprefix),
								Toast.LENGTH_LONG).show();

				}

			}
		});
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new tracker is made on each resume and stopped in onStop, so the validate button
		// always reads from a tracker of the current foreground period.
		locationTracker = new GpsTracker(context);
		
	}

	@Override
	protected void onStop() {
		try {
			if (locationTracker != null) 
				locationTracker.stopTracking();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		super.onStop();
	}

	/**
	 * Called when the task finishes; if checkResponse returns null, nothing is recorded and only
	 * requestTask is cleared.
	 */
	DataCallback responseListener = new DataCallback() {

		@Override
		public void onResult(final ApiResponse apiResult, String soldeBefore, String soldeAfter, List<Object> extras) 
		{
			if (WvHttpClient.checkResponse(context, tag, apiResult) != null) 
			{
				String response = apiResult.getResponse();
				Log.e(tag, "REPONSE retrait : " + response);
				// The history entry takes the number and amount as they were when the request was sent.
				final String numero = sentNumber;
				final String montant = sentAmount;
				final Historiques historique = new Historiques();

				historique.setMontant(montant + " " + "Fcfa");
				historique.setNumero(numero);
				historique.setNom(AppUtils.getContactName(getApplicationContext(),
						historique.getNumero()));
				historique.setOperateur("EXPRESS UNION MONEY");
				historique.setQuantite("1");
				historique.setTypeoperation("Retrait EU Money");

				try {
					// The status is the second ';' field, e.g. "x;success" succeeds; a response
					// with no ';' yields "" and takes the failure branch.
					String data[] = response.split(";");
					String status = data.length > 1 ? data[1] : "";

					if (status.equalsIgnoreCase("success")) 
					{
						String dlgmsg = "";
						historique.setStatus("ok");
						historique.setSoldeav(soldeBefore);
						historique.setSoldeap(soldeAfter);
						// A success entry is marked "ok" with the balances before and after
						// supplied by the task, then saved before the dialog appears.
						Historiques.insert(historique, getApplicationContext());
						
						AlertDialog.Builder builder = new AlertDialog.Builder(EUMOBILE_RETRAIT.this);
						builder.setTitle("Information");
						// The dialog text starts with the status field on its own line, followed
						// by the success message.
						dlgmsg = data.length > 1 ? (data[1] + "\n") : "";
						dlgmsg += getString(R.string.dlg_msg_retraiteumobile_success);
						
						builder.setMessage(dlgmsg);
						builder.setIcon(android.R.drawable.ic_dialog_info);
						builder.setPositiveButton(getString(R.string.dlg_btn_ok),new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int id)
							{
								// Pressing OK on the success dialog opens the print dialog for the
								// saved record.
								DialogUtils.showPrintDialog(context, historique);
							}
						});
						
						builder.show();
						
					}

					else 
					{
						String dlgmsg = "";
						dlgmsg = getString(R.string.msg_retry);
						// On failure, the status field is shown above the retry text, e.g.
						// "failed\n" plus msg_retry.
						dlgmsg = data.length > 1 ? (data[1] + "\n" + dlgmsg) : dlgmsg;
						historique.setStatus("ko");
						historique.setQuantite("1");
						historique.setSoldeav(soldeBefore);
						historique.setSoldeap(soldeAfter);
						Historiques.insert(historique, getApplicationContext());
						DialogUtils.showFailure(context, dlgmsg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Parsing or dialog errors are reported with the raw response so the server
					// reply can be inspected.
					App.reportError(context, tag, response, e);
				}
			}
			// Runs on every path after the check, so the validate button works again once a
			// response arrives.
			requestTask = null;
		}
	};

	/**
	 * Builds and launches one signed request; it returns without sending when the descriptor is
	 * malformed, there is no connection, or any step throws.
	 */
	@SuppressWarnings("unchecked")
	private void sendRequest(String phone_number, String amount, GpsData gpsData)
	{
		// The call descriptor must split into exactly 7 ';'-separated fields. Fields 1 to 6 are
		// parameter names that alternate with values in execute, and field 0 is stored in
		// AppUtils.requestEndpoint.
		String callLayout = JniCall.getCall("eum_retrait");
		String[] call = callLayout.split(";");
		if (call == null || call.length != 7) 
		{
			// requestTask stays null here, so the user can retry straight away.
			Toast.makeText(EUMOBILE_RETRAIT.this, "communication error", Toast.LENGTH_LONG).show();
		} 
		else 
		{
			// The task is created before the connectivity check; requestTask is cleared again
			// when the request is not sent.
			requestTask = new ServerRequestTask(this, progressBar, responseListener, 6 * 60 * 1000, new ArrayList<String>(Arrays.asList(amount)));
			sentNumber = phone_number;
			sentAmount = amount;
			try 
			{
				// requestTask is set before this check, which is why each exit below sets it back
				// to null.
				if (new NetworkChecker(getApplicationContext()).hasActiveConnection()) 
				{
					SharedPreferences user_preferences = getSharedPreferences("wvrechargecamprefs", Activity.MODE_PRIVATE);
					String login = user_preferences.getString("login", "");
					DeviceID deviceId = AppUtils.buildDeviceId(this);
					// deviceDigest is the MD5 hex of the login joined with the IMEI, phone name and SIM
					// serial, in that order.
					String deviceDigest = AppUtils.md5Hex(login + deviceId.getImei()
							+ deviceId.getNomtelef() + deviceId.getSimSerialNumber());
					String user_id = user_preferences.getString("userId", "");
					/* Sign the request */
					AppUtils.requestEndpoint = call[0];
					// The signature covers the user id, phone number and amount joined with no
					// separator, so changing any of them or their order breaks server-side checks.
					String dataToEncrypt = user_id + phone_number + amount;
					// After the server address, the arguments form name/value pairs; the literal
					// "xgeo" and "ygeo" pairs carry latitude and longitude as strings between the
					// device digest and the signature.
					requestTask.execute(JniCall.getServerIp(7), call[1], "cashout",
							call[2], user_id, call[3], phone_number, call[4],
							amount, call[5], deviceDigest, "xgeo", gpsData.getLatitude()
									+ "", "ygeo", gpsData.getLongitude() + "",
							call[6],
							AppUtils.encodePassword2(dataToEncrypt, JniCall.getSecretKey()));
				} 
				else 
				{
					requestTask = null;
					Toast.makeText(getApplicationContext(),getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				// Any exception, e.g. while building the device id, clears the busy flag and shows
				// a generic error.
				requestTask = null;
				Toast.makeText(EUMOBILE_RETRAIT.this,getString(R.string.msg_erroroccured), Toast.LENGTH_LONG).show();
			}
		}
	}
}
