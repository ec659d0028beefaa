/*
 * Runs the screen for an international airtime transfer. The user types or picks a number, enters
 * an amount and confirms. GPS data is captured and an info request is sent; infoCallback shows a
 * details dialog with a PIN field. Its OK button checks the local history and may ask for a retry
 * before sendTransfer runs, and transferCallback records the outcome and shows it. Request fields
 * come from semicolon-separated JniCall strings. runningTask blocks the confirm button while set,
 * and gpsData and sentNumber carry values from the confirm and OK steps to later ones.
 */
package com.solrato.digipos3.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.callbacks.SimpleCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.model.TransfertIntInfo;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class TransfertAirtimeInternationalActivity extends BaseActivity
		implements TextWatcher {

	/**
	 * Holds the contact name found by afterTextChanged; the details dialog shows it and
	 * transferCallback stores it in the history entry.
	 */
	TextView nameView;
	private EditText numberField, amountField;
	private Context context;
	private ImageView contactButton;
	private Button confirmButton;
	private ProgressBar progressBar;
	/**
	 * Replaced on every onResume and stopped in onStop; the confirm button passes it to
	 * GpsTracker.fetchGpsData.
	 */
	private GpsTracker gpsTracker;
	private SharedPreferences preferences;
	
	/**
	 * Only sendTransfer sets this. While it is non-null the confirm button does nothing, and both
	 * callbacks set it back to null when they finish.
	 */
	private ServerRequestTask runningTask = null;
	/**
	 * Field text as it stood when the details dialog's OK was pressed; transferCallback saves it
	 * as the history number and shows its digits.
	 */
	private String sentNumber;
	/**
	 * Captured on each confirm click and passed through showTransferDetails to sendTransfer, where
	 * its latitude and longitude are sent.
	 */
	private GpsData gpsData;
	private final String logTag = TransfertAirtimeInternationalActivity.class.getSimpleName();

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	static {
		// Runs once when the class is initialised, before any instance calls getCall, getSecretKey
		// or getServerIp.
		JniCall.Load();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// A fresh tracker is built on each resume because onStop stops the previous one.
		gpsTracker = new GpsTracker(context);
	}

	@Override
	protected void onStop() {

		// Errors from stopping are only logged, so super.onStop still runs.
		try {
			if (gpsTracker != null)
				gpsTracker.stopTracking();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The name lookup runs only once the field holds at least 8 characters; with shorter text
		// nameView keeps whatever name it showed before.
		if (numberField.getText().toString().length() >= 8) {
			try {
				String name = AppUtils.getContactName(
						getApplicationContext(), numberField.getText()
								.toString());
				nameView.setText(name);
			} catch (Exception e) {
				// A failed lookup shows the exception message instead of letting it escape the
				// text watcher.
				Toast.makeText(getApplicationContext(), e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}

	}
	
	/**
	 * Handles the reply to the info request. When validateResponse returns null, nothing is shown
	 * and only the busy flag is reset.
	 */
	SimpleCallback infoCallback = new SimpleCallback() {
		
		@Override
		public void onResult(ApiResponse apiResponse) {
			Toast toast;
			
			if (WvHttpClient.validateResponse(context, logTag, apiResponse) != null) {
				String response = apiResponse.getResponse().trim();
	            Log.e(logTag, "REPONSE getinfo : " + response);
			
	            try {
	            	if (response == null) {
	            		toast = Toast.makeText(TransfertAirtimeInternationalActivity.this, getString(R.string.msg_nointernet), Toast.LENGTH_LONG);
	            		toast.show();
	            	} else {
	            		// A reply starting with "{" is read as TransfertIntInfo JSON; any other
	            		// reply is treated as semicolon-separated text.
	            		if (response.startsWith("{")) {
	            			TransfertIntInfo info = new Gson().fromJson(response, TransfertIntInfo.class);
	            			if (info == null) {
	            				toast = Toast.makeText(TransfertAirtimeInternationalActivity.this,
	            						getString(R.string.msg_nointernet),
                                        Toast.LENGTH_LONG);
	            				toast.show();
                            } else {
								// The price is compared as text. Exactly "0.0" is shown as a wrong
								// number, and any other price opens the details dialog with the
								// gpsData captured at confirm time.
								if (!info.getPrice().equals("0.0")) {
	            					showTransferDetails(info.getCountry(), info.getOperator(), info.getAmount(), info.getCurrency(), 
                                            info.getPrice(), gpsData);
	            				} else {
	            					toast = Toast.makeText(TransfertAirtimeInternationalActivity.this,
	            								getString(R.string.msg_trans_int_wrongnumber),
                                                Toast.LENGTH_LONG);
                                    toast.show();
	            				}
	            			}
	    				} else {
	    					// A reply such as "FAILED;X" shows just X, with FAILED matched in any
	    					// case; any other text is shown whole.
	    					final String[] data = response.split(";");
	    		            if (data[0].equalsIgnoreCase("FAILED"))
	    		            	toast = Toast.makeText(TransfertAirtimeInternationalActivity.this,
	    		            			data[1],
                                        Toast.LENGTH_LONG);
                            else
                                toast = Toast.makeText(TransfertAirtimeInternationalActivity.this,
                                        response,
                                        Toast.LENGTH_LONG);
                            toast.show();
                        }
	            	}

                } catch (Exception e) {
	                e.printStackTrace();
					// Parse failures are reported together with the full response for diagnosis.
					App.reportError(context, logTag, apiResponse.toString(), e);
                }
			}
			// Runs on every path, including an invalid response, so the confirm button works
			// again.
			runningTask = null;
		}
	};

	/**
	 * Handles the reply to sendTransfer. transactionInfo is the list built there, holding
	 * operator, amount and currency in that order.
	 */
	DataCallback transferCallback = new DataCallback() {

		@Override
		public void onResult(ApiResponse apiResponse, String balanceBefore, String balanceAfter, List<Object> transactionInfo) {

			String status = "";
			Toast toast;
			if (WvHttpClient.validateResponse(context, logTag, apiResponse) != null) {
				String response = apiResponse.getResponse();
	            Log.e(logTag, "REPONSE alltransfert : " + response);

	            // Historiques
	            final String operator = (String) transactionInfo.get(0);
	            final String amount = (String) transactionInfo.get(1);
	            final String currency = (String) transactionInfo.get(2);
	            // The entry is filled before the reply is parsed, so each outcome below records
	            // the same data and differs only in status and what is shown.
	            final Historiques history = new Historiques();
	            history.setMontant((amount + " " + currency));
	            history.setNom(nameView.getText().toString());
	            history.setNumero(sentNumber);
	            history.setOperateur(operator);
	            history.setQuantite("1");
	            history.setTypeoperation("Transfert international");

	            try {

	                final StringTokenizer stk = new StringTokenizer(
	                        response, ";");
	                // The first semicolon-separated token is the status, matched without regard to
	                // case.
	                status = stk.nextToken();

	                if (status.equalsIgnoreCase("ok")) {
	                    history.setStatus("ok");
	                    history.setSoldeav(balanceBefore);
	                    history.setSoldeap(balanceAfter);
	                    Historiques.insert(history, getApplicationContext());

	                    // Show dialog
	                    final AlertDialog.Builder alertbox = new AlertDialog.Builder(TransfertAirtimeInternationalActivity.this);
	                    try {
	                        alertbox.setTitle(getString(R.string.tv_trans_int_success));

	                        // The success dialog shows only the digits of the number that was
	                        // sent.
	                        final String num = AppUtils.toDigits(sentNumber);
	                        final TextView textView = new TextView(TransfertAirtimeInternationalActivity.this);
	                        textView.setSingleLine(false);

	                        textView.setLayoutParams(new LinearLayout.LayoutParams(
	                                ViewGroup.LayoutParams.MATCH_PARENT,
	                                ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

	                        textView.setText(getString(R.string.dlg_tv_number)
	                                + num
	                                + "\n"
	                                + getString(R.string.dlg_tv_amount)
	                                + amount
	                                + "\n"
	                                + getString(R.string.dlg_tv_message)
	                                + getString(R.string.dlg_msg_success));

	                        alertbox.setView(textView);

	                        alertbox.setPositiveButton(getString(R.string.dlg_btn_ok),
	                                new DialogInterface.OnClickListener() {
	                                    @Override
	                                    public void onClick(DialogInterface arg0, int arg1) {
											// OK opens the print dialog for the same history
											// record that was just inserted.
											DialogUtils.showPrintDialog(context, history);
	                                    }
	                                });

	                        alertbox.show();
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                        Toast.makeText(TransfertAirtimeInternationalActivity.this,
	                                getString(R.string.msg_erroroccured),
                                    Toast.LENGTH_LONG).show();
	                    }
	                } else if (status.equalsIgnoreCase("FAILED")) {
	                    history.setStatus("ko");
	                    history.setQuantite("1");
	                    history.setSoldeav(balanceBefore);
	                    history.setSoldeap(balanceAfter);
	                    Historiques.insert(history, getApplicationContext());

	                    // The toast text is "FAILED " followed by the second field of the reply.
	                    String message = "FAILED " + stk.nextToken();
	                    toast = Toast.makeText(TransfertAirtimeInternationalActivity.this,
	                            message, Toast.LENGTH_LONG);
	                    toast.show();
	                } else {
	                    // Any status other than ok or FAILED is recorded as "ko" and shows a
	                    // generic retry-later message.
	                    history.setStatus("ko");
	                    history.setQuantite("1");
	                    history.setSoldeav(balanceBefore);
	                    history.setSoldeap(balanceAfter);
	                    Historiques.insert(history, getApplicationContext());
	                    toast = Toast.makeText(TransfertAirtimeInternationalActivity.this,
	                            "Impossible d'effectuer le transfert essayer plus tard",
                                Toast.LENGTH_LONG);
                        toast.show();
	                }
	            } catch (Exception e) {
	                // An empty reply also ends here, because nextToken throws when there is no
	                // token; the transfer is recorded as "ko" and reported.
	                e.printStackTrace();
	                history.setStatus("ko");
	                history.setQuantite("1");
	                history.setSoldeav(balanceBefore);
	                history.setSoldeap(balanceAfter);
	                Historiques.insert(history, getApplicationContext());
					App.reportError(context, logTag, apiResponse.toString(), e);
	            }
			}
			// Reset on every path, including an invalid response.
			runningTask = null;
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);
		// A cancelled picker returns no Intent, so nothing changes.
		if (i != null) {
			// get the contact
			Uri result = i.getData();
			Log.v("TOTO", "Got a result: " + result.toString());

			// The last segment of the picked URI is used as the Phone._ID to look up the number.
			String id = result.getLastPathSegment();

			Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone._ID + "=?",
					new String[] { id }, null);
			int column = c
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

			// The number is used only when exactly one row matches that id.
			if (c.getCount() == 1) {
				if (c.moveToFirst()) {
					String num = c.getString(column);
					Log.v("TOTO", "Got phone number: " + num);

					// Request code 0 is the one the contact button uses. Prefixes are stripped in
					// order: "+", then "00", then "237". For example "0023712345678" becomes
					// "23712345678" and then "12345678".
					if (requestCode == 0) {
						if (num.startsWith("+"))
							num = num.substring(1);

						if (num.startsWith("00"))
							num = num.substring(2);

						if (num.startsWith("237"))
							num = num.substring(3);

						// strip non numeric
						num = AppUtils.stripNonDigits(num);

						// Setting the text fires afterTextChanged, which looks up the contact name
						// for the new number.
						numberField.setText(num);
					}

				} else {
					Log.e("TOTO", "No results");
				}
			}

		}
	}

	/**
	 * Demande a l'utilisateur de confirmer une nouvelle tentative du transfert.
     */
	private void showRetryConfirm(final String phone, final String amount,
								  final String pin, final String operator,
								  final String currency, final GpsData gpsData) {

		// OK resends with exactly the arguments given; cancel only closes the dialog, and
		// runningTask is left unchanged.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("ALERT");
		TextView tv = new TextView(this);
		tv.setSingleLine(false);
		tv.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		tv.setText(getString(R.string.dlg_msg_confirm_retry));
		alert.setView(tv);

		alert.setPositiveButton(getString(R.string.dlg_btn_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						sendTransfer(phone, amount, pin, operator, currency, gpsData);
					}
				});
		alert.setNegativeButton(getString(R.string.dlg_btn_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
		alert.show();
	}

	/**
	 * Builds a dialog that shows the quoted transfer and collects the PIN. Its OK button either
	 * sends at once or asks for a retry confirmation first.
	 */
	private void showTransferDetails(final String country, final String operator,
									  final String amount, final String currency,
									  final String price, final GpsData gpsData) {

		String debitPrice = "";
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Details " + getString(R.string.tv_trans_int_title));
		try {
			// The debit price is rounded up and printed as a double, so "1234.2" becomes "1235.0".
			// If the text cannot be parsed, it is shown unchanged.
			debitPrice += "" + Math.ceil(Double.parseDouble(price));
		} catch (Exception e) {
			e.printStackTrace();
			debitPrice = price;
        }
		try {

			LinearLayout dialogLayout = new LinearLayout(this);
			dialogLayout.setOrientation(LinearLayout.VERTICAL);
			dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			final EditText pinField = new EditText(this);
			pinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			pinField.setHint(getString(R.string.dlg_edt_enterpin));

			// The debit amount is labelled with the currency stored in preferences (empty if
			// missing), while the transfer amount uses the currency from the reply.
			String currencyLabel = preferences.getString("currency", "");

			TextView tv = new TextView(this);
			tv.setSingleLine(false);
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

			final String nameStr = nameView.getText().toString();
			// The number in the dialog is reduced to digits, the same form later sent as phone.
			final String numero = AppUtils.toDigits(numberField.getText().toString());
			tv.setText(getString(R.string.dlg_tv_name)
					+ nameStr
					+ "\n"
					+ getString(R.string.dlg_tv_pays)
					+ country
					+ "\n"
					+ getString(R.string.dlg_tv_operateur)
					+ operator
					+ "\n"
					+ getString(R.string.dlg_tv_number)
					+ numero
					+ "\n"
					+ getString(R.string.dlg_tv_amounttransfer)
					+ amount
					+ "  "
					+ currency
					+ "\n"
					+ getString(R.string.dlg_tv_amountdebit)
					+ debitPrice
					+ "  "
					+ currencyLabel + "\n");

			dialogLayout.addView(tv);

			dialogLayout.addView(pinField);

			alert.setView(dialogLayout);

			alert.setPositiveButton(getString(R.string.dlg_btn_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Number and amount are read from the screen fields when OK is
							// pressed, not taken from the values sent in the info request.
							String pin = pinField.getText().toString();
							String phone = AppUtils.toDigits(numberField.getText().toString());
							String amt = amountField.getText().toString();
							// The field text phone was built from; transferCallback records it.
							sentNumber = numberField.getText().toString();

							// This looks for an earlier transfer with the same phone, amount and
							// operator, as transferCallback records them. If one exists, a retry
							// confirmation is shown instead of sending straight away.
							Historiques h = Historiques.getTransfert(getApplicationContext(), phone, amt + " " + currency, operator, "Transfert international");

							AppUtils.hideKeyboard(context);

							// a matching transfer already exists: ask before sending again
							if (h == null)
								sendTransfer(phone, amt, pin, operator, currency, gpsData);
							else
								showRetryConfirm(phone, amt, pin, operator, currency, gpsData);
						}
					});
			alert.setNegativeButton(getString(R.string.dlg_btn_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});

			final AlertDialog dialog = alert.create();
			// Keeps the soft keyboard visible so the PIN can be typed; the focus listener below
			// applies this again whenever the PIN field gains focus.
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			pinField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						dialog.getWindow()
								.setSoftInputMode(
										WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.msg_erroroccured),
                    Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Sends the quote request through HttpRequestTask with infoCallback as its handler. No PIN is
	 * sent, and runningTask is not set here.
	 */
	private void requestTransferInfo(final String phone, final String amount) {
		
		// The native call returns a semicolon-separated list. Exactly six fields are required: the
		// first is stored in AppUtils.requestEndpoint and the other five are passed to the request in
		// order. Any other count shows "communication error".
		final String []data = JniCall.getCall("topupintgetinfo").split(";");
		
		String message = "communication error";
		
		if (data != null && data.length == 6) {
			final String userId = preferences.getString("userId", "");
			final DeviceID devid = AppUtils.buildDeviceId(this);

	        // The device hash is the MD5 of the login, IMEI, phone name and SIM serial joined with
	        // no separators.
	        final String deviceIdHash = AppUtils.md5Hex(preferences.getString("login", "") + devid.getImei() + devid.getNomtelef() + devid.getSimSerialNumber());
			
			if (new NetworkChecker(this).hasActiveConnection()) {
				AsyncTask<String, Void, ApiResponse> task = new HttpRequestTask(
						this, progressBar, infoCallback,
						0);
				try {
					// The endpoint is stored in the shared static AppUtils.requestEndpoint before
					// the task runs.
					AppUtils.requestEndpoint = data[0];
					// The signature covers userId + phone + amount. The same three values must be
					// sent unchanged, or the encoded value will not match them.
					final String signature = AppUtils.encodePassword2(userId + phone + amount, JniCall.getSecretKey());

					// The argument order is fixed. The server address comes first, then each
					// native field before the value it precedes (userId, phone, amount, device
					// hash, signature). Reordering breaks the request.
					task.execute(JniCall.getServerIp(7),
									 data[1],
									 userId,
									 data[2],
									 phone,
									 data[3],
									 amount,
									 data[4],
									 deviceIdHash,
									 data[5],
									 signature);

				} catch (Exception e) {
					e.printStackTrace();
					message = getString(R.string.msg_erroroccured);
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
				}
			} else {
				// Without an active connection no request is made and only this toast appears.
				message = "PAS DE CONNEXION INTERNET";
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			}
		} else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Sends the transfer itself, including the PIN and coordinates, through ServerRequestTask with
	 * transferCallback as its handler.
	 */
	private void sendTransfer(final String phone, final String amount,
			final String pin, final String operator, final String currency,
			final GpsData gpsData) {

		String message = "communication error";

		// This needs seven fields, one more than the info request, because data[6] goes just
		// before the signature in the send request.
		final String []data = JniCall.getCall("topupintsend").split(";");
		if (data != null && data.length == 7) {
			
			// Reads the same preferences file that onCreate opens into preferences.
			final SharedPreferences preference = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
			final String userId = preference.getString("userId", "");
			
			final DeviceID devid = AppUtils.buildDeviceId(context);

	        final String deviceIdHash = AppUtils.md5Hex(preference.getString("login", "") + devid.getImei() + devid.getNomtelef() + devid.getSimSerialNumber());
	        
			// The task is created before the connection check, so runningTask is cleared again
			// when nothing is executed. The list of operator, amount and currency comes back as
			// transactionInfo in transferCallback, in that order.
			runningTask = new ServerRequestTask(this, progressBar,
					                                transferCallback,
					                                0,
					                                new ArrayList<Object>(Arrays.asList(operator, amount, currency)));

			try {

				// The endpoint is set on the shared static field before the connection check, so
				// it is updated even when nothing is sent.
				AppUtils.requestEndpoint = data[0];
				
				if (new NetworkChecker(getApplicationContext()).hasActiveConnection()) {

					final String signature = AppUtils.encodePassword2(userId + phone + amount, JniCall.getSecretKey());

					// After the device hash field come the PIN, the literal keys "xgeo" and "ygeo"
					// each followed by its coordinate, then data[6] and the signature. The
					// signature still covers only userId, phone and amount.
					runningTask.execute(JniCall.getServerIp(7), data[1],
							                userId,
							                data[2],
							                phone,
							                data[3],
							                amount,
							                data[4],
							                deviceIdHash,
							                data[5],
							                pin,
							                "xgeo",
							                "" + gpsData.getLatitude(),
							                "ygeo",
							                "" + gpsData.getLongitude(),
							                data[6],
							                signature);

				} else {
					runningTask = null;
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.msg_nointernet),
                            Toast.LENGTH_LONG).show();
				}
				// This return skips the final toast for both the sent and no-connection cases. The
				// final toast therefore appears only for a wrong field count or an exception.
				return;
			} catch (Exception e) {
				e.printStackTrace();
				runningTask = null;
				message = getString(R.string.msg_erroroccured);
			}
		}
		
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Wires up the screen: the number watcher, the contact picker, and the confirm button that
	 * starts the info request.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trasfert_credit_int);

		confirmButton = (Button) findViewById(R.id.btn_valider);
		preferences = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
		numberField = (EditText) findViewById(R.id.edt_numero);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		contactButton = (ImageView) findViewById(R.id.btn_contact1);

		// Callbacks and GpsTracker use this field, so it must be set before any listener can fire.
		context = TransfertAirtimeInternationalActivity.this;

		amountField = (EditText) findViewById(R.id.edt_montant);
		nameView = (TextView) findViewById(R.id.txtv_nom);
		
		numberField.addTextChangedListener(this);

		contactButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// fire intent to get contact

				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				startActivityForResult(intent, 0);
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A pending send blocks new confirms until transferCallback clears the flag.
				if (runningTask != null)
					return;


				final String phone = numberField.getText().toString();
				final String amount = amountField.getText().toString();

				// strip non numeric
                numberField.setText(AppUtils.stripNonDigits(phone));

				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(getApplicationContext(),
                            getString(R.string.msg_errornumber),
                            Toast.LENGTH_LONG).show();
				} else if (!TextUtils.isEmpty(amount)) {
					// When no GPS data is returned, no request is made and nothing is shown here.
					gpsData = GpsTracker.fetchGpsData(context, gpsTracker);

					if (gpsData != null)
						requestTransferInfo(phone, amount);
				} else {
					Toast.makeText(getApplicationContext(),
                            getString(R.string.msg_erroramount),
                            Toast.LENGTH_LONG).show();
				}
			}
		});

	}

}
