/*
 * Screen that lists payable bills and pays one of them. Bills come either as serialized extras in
 * the launching intent or from parseBills, which rebuilds the shared bills list from a JSON reply
 * and refreshes the adapter. Tapping a row's pay button opens a PIN dialog. After a GPS fix, a
 * lookup in the local history decides between sending the payment at once and asking for a retry
 * confirmation; submitPayment then sends the request through a ServerRequestTask. paymentCallback
 * records the outcome in the history and reports it in a dialog, while onResume creates the GPS
 * tracker and onStop stops it.
 */
package com.solrato.digipos3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.digipos3.activity.App;
import com.solrato.digipos3.adapters.EneoBillAdapter;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.FactureENEO;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.model.PaiementFacResponse;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;
import com.solrato.digipos3.dialogs.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacturesENEO extends AppCompatActivity
{
	/**
	 * Log tag, also passed to WvHttpClient.checkResponse, FileLogger and App.reportError so their
	 * output names this screen.
	 */
	private final String tag = FacturesENEO.class.getSimpleName();
	private Context context;
	/**
	 * Opened in onCreate and read for userId, currencyId and login; it must be set before any
	 * dialog or callback runs.
	 */
	private SharedPreferences prefs;

	// ************ GPS TRACKING ********
	private GpsTracker locationProvider;
	private ListView listView;


	static
	{
		// Runs once when the class is initialised, so JniCall is ready before submitPayment asks
		// it for the call descriptor, server address and key.
		JniCall.Load();
	}

	/**
	 * The same list instance is handed to the adapter, so it is only ever changed in place and
	 * followed by notifyDataSetChanged; replacing it would detach the list view.
	 */
	List<FactureENEO> bills = new ArrayList<FactureENEO>();
	private EneoBillAdapter adapter;
	/**
	 * Passed to each ServerRequestTask so the request can show progress on this screen.
	 */
	private ProgressBar progressBar = null;
	/**
	 * Filled from the launching intent; onResume closes the screen when numero or type is empty.
	 */
	String numero = "";
	String type = "";
	/**
	 * phone and nom are sent with each payment as subscriber phone and subscriber name.
	 */
	String phone = "";
	String nom = "";

	/**
	 * Holds the in-flight payment request; it is set in submitPayment and set back to null on
	 * every exit path of paymentCallback.
	 */
	private ServerRequestTask paymentTask = null;

	public FacturesENEO()
	{
		super();
	}

	/**
	 * Last created instance, set in onCreate and returned by getInstance.
	 */
	static FacturesENEO instance = null;

	/**
	 * Handles the payment reply: it builds a history record from the bill details, stores it with
	 * status ok or ko, and shows the result. The status is the first ';'-separated token of the
	 * raw body.
	 */
	private DataCallback paymentCallback = new DataCallback()
	{

		@SuppressWarnings("unchecked")
		@Override
		public void onResult(ApiResponse response, String soldeav, String soldeap, List<Object> objs)
		{
			// A null result from checkResponse means the reply was rejected; the task is cleared
			// so another payment can start.
			String returnedData = WvHttpClient.checkResponse(context, tag, response);
			if (returnedData == null)
			{
				paymentTask = null;
				return;
			}

			String resBody = response.getResponse();
			Log.e(tag, "REPONSE  pay bill eneo : " + resBody);
			String billNumber = "";
			PaiementFacResponse payBillResponse = null;
			try
			{
				// Order matches the list built in submitPayment: index 0 is the bill number and
				// index 1 the prefilled PaiementFacResponse.
				billNumber = (String) objs.get(0);
				payBillResponse = (PaiementFacResponse) objs.get(1);

			} catch (Exception e)
			{
				e.printStackTrace();
			}

			String devise = prefs.getString("currencyId", "");
			String unite = AppUtils.currencySuffix(devise);
			//insert in table transfert
			try
			{

				final Historiques historique = new Historiques();

				// If the casts above failed, payBillResponse is still null here; the resulting
				// exception lands in the outer catch below and is reported, and no history row is
				// written.
				historique.setNom(getString(R.string.dlg_tv_fees) + payBillResponse.getFees() + " " + unite + "\r\n"
						+ getString(R.string.tv_custname) + payBillResponse.getComm());
				historique.setNumero(payBillResponse.getBillno() + ";"
						+ payBillResponse.getCustomer_id());
				historique.setOperateur("ENEO");
				historique.setQuantite("1");
				historique.setTypeoperation("Paiement Services");
				historique.setMontant(payBillResponse.getAmount() + " " + unite);

				// The first token selects the branch, e.g. "success", "failed", or anything else
				// for the generic failure.
				StringTokenizer tokenizer = new StringTokenizer(resBody, ";");
				String etatpayment = tokenizer.nextToken();
				if (etatpayment.equalsIgnoreCase("success"))
				{
					String reqid = "";
					//**recupere reqid***//
					String reqidSplit[] = resBody.split(";");
					// The request id is the text after ':' in the third ';' field, e.g.
					// "success;Paid;reqid:42" splits into three parts, and "reqid:42" gives "42";
					// with fewer fields it stays empty.
					if (reqidSplit.length > 2)
					{
						reqidSplit = reqidSplit[2].split(":");
						if (reqidSplit.length > 1)
						{
							reqid = reqidSplit[1];
						}
					}
					historique.setStatus("ok");
					historique.setSoldeav(soldeav);
					historique.setSoldeap(soldeap);
					Historiques.insert(historique, getApplicationContext());
					historique.setReqid(reqid);
					AlertDialog.Builder builder = new AlertDialog.Builder(FacturesENEO.this);
					builder.setTitle("Information");
					String infodet = "";
					// The second token, when present, is shown as extra detail under the bill
					// number.
					if (tokenizer.hasMoreTokens())
					{
						infodet = tokenizer.nextToken() + "\n";
					}
					String infos = getString(R.string.dlg_tv_nofacture) + billNumber + "\n" + infodet
							+ getString(R.string.dlg_msg_paiement_success, "ENEO") + "\n";
					builder.setMessage(infos);
					builder.setIcon(android.R.drawable.ic_dialog_info);
					builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							// Confirming the success dialog opens the print dialog for the stored
							// history record.
							DialogUtils.showPrintDialog(context, historique);
						}
					});

					// Showing a dialog on an activity that is finishing fails, so the dialog is
					// skipped when the screen is closing.
					if (!isFinishing())
					{
						builder.show();
					}
				} else
				{
					String logdetail = "";
					historique.setStatus("ko");
					historique.setSoldeav(soldeav);
					historique.setSoldeap(soldeap);
					Historiques.insert(historique, getApplicationContext());
					AlertDialog.Builder builder = new AlertDialog.Builder(FacturesENEO.this);
					builder.setTitle("Information");
					// Shows up to two further tokens, e.g. "failed;Low balance;code 12" gives
					// "FAILED : Low balance" then "code 12" on the next line.
					if (etatpayment.equalsIgnoreCase("failed"))
					{
						builder.setMessage("FAILED : " + ((tokenizer.hasMoreTokens()) ? tokenizer.nextToken() : "")
								+ ((tokenizer.hasMoreTokens()) ? "\n" + tokenizer.nextToken() : ""));
						logdetail =  resBody;
						FileLogger.appendLog(tag, logdetail);
					}
					else
					{
						// Any other first token gets the generic failure message; in both failure
						// branches the full body is appended to the file log.
						builder.setMessage(getString(R.string.msg_paiement_failed));
						logdetail =  resBody;
						FileLogger.appendLog(tag, logdetail);
					}

					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
						}
					});
					if (!isFinishing())
					{
						builder.show();
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				// Any parsing or UI error is reported with the raw response so the failure can be
				// traced.
				App.reportError(context, tag, response.toString(), e);
			}
			// Cleared after handling so the screen is ready for the next payment.
			paymentTask = null;
		}

	};

	/**
	 * Asks the user to confirm the payment again when the same operation is already recorded.
	 */
	private void showRetryDialog(final String rep, final String billNumber, final String pin,
			final PaiementFacResponse payBillResponse, final String nom, final String phone, final GpsData gpsdata)
	{
		// Confirming resubmits with the same PIN, bill data and GPS fix; cancelling drops the
		// payment without sending anything.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("ALERT");
		String message = getString(R.string.dlg_msg_confirm_retry);

		TextView textView = new TextView(this);
		textView.setSingleLine(false);
		textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		textView.setText(message);
		builder.setView(textView);
		builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				// Uses the activity's current nom and phone fields rather than the parameters.
				submitPayment(rep, billNumber, pin, payBillResponse, FacturesENEO.this.nom, FacturesENEO.this.phone, gpsdata);
			}
		});
		builder.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
			}
		});
		builder.show();

	}

	/**
	 * Show a dialog to ask user to enter the pin
	 *
	 * @param billNumber
	 *            the clicked bill reference
	 * @param amount2
	 * @param amountdebit
	 * @param fees
	 * @param b
	 */
	private void showPinDialog(final String billNumber, String amount2, String amountdebit, String fees,
			final FactureENEO b)
	{
		// The amounts are shown as received from the bill, each followed by a fixed currency
		// label.
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);

		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		final EditText editText = new EditText(context);
		// Numeric password input, so the PIN is masked and the numeric keypad is offered.
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		editText.setHint(getString(R.string.dlg_edt_enterpin));
		builder.setTitle("Paiement de facture ENEO");
		try
		{
			TextView textView = new TextView(context);
			textView.setSingleLine(false);
			textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
			String message = "\n" + getString(R.string.dlg_tv_billno) + billNumber + "\n" + getString(R.string.dlg_tv_amount) + amount2 + " Fcfa\n" + getString(R.string.dlg_tv_fees)
					+ fees + " Fcfa\n" + getString(R.string.dlg_tv_amountdebit) + amountdebit + " Fcfa\n\n"
					+ getString(R.string.Enter_pin);

			textView.setText(message);
			linearLayout.addView(textView);

			linearLayout.addView(editText);
			builder.setView(linearLayout);

			builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					String pin = editText.getText().toString();
					// The GPS fix is taken at confirmation time; when it is null, the payment is
					// neither sent nor retried and the dialog simply closes.
					GpsData gpsdata = GpsTracker.fetchGpsData(context, locationProvider);
					String rep = prefs.getString("userId", "");
					// Prefilled from the selected bill; submitPayment forwards it so the callback
					// can build the history record without another lookup.
					PaiementFacResponse payBillResponse = new PaiementFacResponse();
					payBillResponse.setBill_duedate(b.getExpiration());
					payBillResponse.setAmount(b.getMontant());
					payBillResponse.setCustomer_id(b.getContrat());
					payBillResponse.setComm(b.getAbonne());
					payBillResponse.setPayment_status("");
					payBillResponse.setMessage("");
					payBillResponse.setFees(b.getFrais());
					payBillResponse.setBillno(b.getFacture());
					if (gpsdata != null)
					{
						String devise = prefs.getString("currencyId", "");
						String unite = AppUtils.currencySuffix(devise);
						// Key fields use the same "billno;customer_id" and "amount unit" formats
						// as the record written in paymentCallback, so a bill paid earlier with
						// the same amount is found here.
						String numero = payBillResponse.getBillno() + ";"
								+ payBillResponse.getCustomer_id();
						String montant = payBillResponse.getAmount() + " " + unite;
						String typeoperation = "Paiement Services";
						String operateur = "ENEO";
						Historiques previous = Historiques.getTransfert(getApplicationContext(), numero, montant, operateur, typeoperation);

						// No earlier record means a first attempt, which is sent directly;
						// otherwise the user must confirm a possible duplicate.
						if (previous == null)
						{
							submitPayment(rep, billNumber, pin, payBillResponse, nom, phone, gpsdata);
						}
						else
						{
							showRetryDialog(rep, billNumber, pin, payBillResponse, nom, phone, gpsdata);
						}
					}
				}
			});
			builder.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
				}
			});
			final AlertDialog dialog = builder.create();
			// Keeps the keyboard open when the dialog appears and again whenever the PIN field
			// gains focus.
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			editText.setOnFocusChangeListener(new View.OnFocusChangeListener()
			{
				@Override
				public void onFocusChange(View v, boolean hasFocus)
				{
					if (hasFocus)
					{
						dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});

			// Skips showing the dialog when the activity is already closing.
			if (!((Activity) context).isFinishing())
			{
				dialog.show();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sends the bill payment request to the server.
	 *
	 * @param rep
	 *            the rep id
	 * @param billNumber
	 *            the bill to pay
	 * @param pin
	 *            the user account pin
	 */
	private void submitPayment(String rep, String billNumber, String pin, PaiementFacResponse payBillResponse,
			String nom, String phone, GpsData gpsdata)
	{

		// The descriptor must split into exactly six ';' fields: field 0 becomes the request
		// endpoint and fields 1 to 5 are request parameter names. Any other count skips the
		// request and shows a communication error toast.
		String callDescriptor = JniCall.getCall("checkfactureeneo");
		String jniData[] = callDescriptor.split(";");
		if (jniData != null && jniData.length == 6)
		{

			DeviceID deviceID = AppUtils.buildDeviceId(this);
			// MD5 hex digest of login plus device identifiers.
			String deviceDigest = AppUtils.md5Hex(prefs.getString("login", "") + deviceID.getImei() + deviceID.getNomtelef() + deviceID.getSimSerialNumber());

			// Signed input is the rep id followed by the bill number, e.g. rep "U1" and bill "123"
			// give "U1123".
			String signatureInput = rep + billNumber;
			// The object list is handed back to paymentCallback as objs, with the bill number
			// first and the bill data second.
			paymentTask = new ServerRequestTask(this, progressBar, paymentCallback, 360000,
					new ArrayList<Object>(Arrays.asList(billNumber, payBillResponse)));

			try
			{
				NetworkChecker networkChecker = new NetworkChecker(getApplicationContext());
				// Without an active connection only a toast is shown, and paymentTask stays
				// assigned though never executed.
				if (networkChecker.hasActiveConnection())
				{
					// Set before execute so the task uses this call's endpoint. After the server
					// address, the arguments alternate parameter name and value.
					AppUtils.requestEndpoint = jniData[0];
					paymentTask.execute(JniCall.getServerIp(7), jniData[1], rep, jniData[2], "eneoeupay", jniData[3], billNumber, jniData[4], deviceDigest,
							"pin", pin, "subscribername", nom, "subscriberphone", phone, "xgeo", "" + gpsdata.getLatitude(), "ygeo", "" + gpsdata.getLongitude(),
							jniData[5],
							AppUtils.encodePassword2(signatureInput,JniCall.getSecretKey()));
				}
				else
				{
					Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
				}

			} catch (Exception e)
			{
				// An exception while building or starting the request is reduced to a generic
				// error toast.
				Toast.makeText(getApplicationContext(), getString(R.string.msg_erroroccured), Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns null until the first onCreate has run.
	 */
	public static FacturesENEO getInstance()
	{
		return instance;
	}

	/**
	 * Handles the bill list reply: the trimmed raw body, not the value returned by checkResponse,
	 * is passed to parseBills.
	 */
	StringListCallback getbillscallBill = new StringListCallback()
	{

		@SuppressLint("DefaultLocale")
		@Override
		public void onResult(ApiResponse response, List<String> data)
		{
			String returnedData = WvHttpClient.checkResponse(context, tag, response);
			if (returnedData == null)
			{
				return;
			}
			returnedData = response.getResponse().trim();
			Log.e(tag, "REPONSE liste facture : " + returnedData);
			try
			{
				parseBills(returnedData);

			} catch (Exception e)
			{
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();
			}
		}

	};

	/**
	 * Parses the bills response and fills the list of payable bills.
	 */
	public void parseBills(String input)
	{
		// The list is cleared first, so every call replaces the earlier bills rather than adding
		// to them.
		try
		{
			bills.clear();
			JSONObject reader = new JSONObject(input);
			if (reader.has("status"))
			{
				String status = reader.getString("status");
				JSONArray factures = null;
				// With status OK, each entry of the "bills" array becomes one bill; when the array
				// is missing, the method returns with the list left empty.
				if (status.equalsIgnoreCase("OK"))
				{
					if (reader.has("bills"))
					{
						factures = reader.getJSONArray("bills");
					}
					else
					{
						return;
					}

					for (int i = 0; i < factures.length(); i++)
					{
						JSONObject facture = factures.getJSONObject(i);

						// Keys are matched ignoring case and unknown keys are ignored, e.g.
						// {"billNumber":"123","billAmount":"5000"} gives a bill with facture
						// "123", montant "5000" and every other field unset.
						Iterator<String> billAttrs = facture.keys();
						FactureENEO bill = new FactureENEO();
						while (billAttrs.hasNext())
						{
							String key = billAttrs.next();
							String value = facture.getString(key);

							if (key.equalsIgnoreCase("billNumber"))
							{
								bill.setFacture(value);
							}
							else if (key.equalsIgnoreCase("billDueDate"))
							{
								bill.setExpiration(value);
							}
							else if (key.equalsIgnoreCase("billAmount"))
							{
								bill.setMontant(value);
							}
							else if (key.equalsIgnoreCase("customerName"))
							{
								bill.setAbonne(value);
							}
							else if (key.equalsIgnoreCase("customerId"))
							{
								bill.setContrat(value);
							}
							else if (key.equalsIgnoreCase("billgenerationdate"))
							{
								bill.setFacturation(value);
							}
							else if (key.equalsIgnoreCase("chargeAmount"))
							{
								bill.setMontant_debit(value);
							}
							else if (key.equalsIgnoreCase("fees"))
							{
								bill.setFrais(value);
							}
						}
						bills.add(bill);
					}
					adapter.notifyDataSetChanged();

				}
				else if (status.equalsIgnoreCase("KO"))
				{
					if (reader.has("bills"))
					{
						String message = reader.getString("bills");
						FactureENEO bill = new FactureENEO();
						bill.setAbonne("0###");
						bill.setFacture(message);
						bills.add(bill);

						adapter.notifyDataSetChanged();
					}
					else
					{
						return;
					}

				}
			}

		} catch (JSONException e)
		{
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.factures_eneo);
		// Published for getInstance before the views are set up.
		instance = this;
		context = this;
		progressBar = ((ProgressBar) findViewById(R.id.progressBar1));
		listView = (ListView) findViewById(R.id.listview);

		// Same preferences file as the rest of the app reads for the user, currency and login
		// keys.
		prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
		Intent intent = this.getIntent();
		try
		{
			// The adapter wraps the shared bills list, so later additions only need
			// notifyDataSetChanged.
			adapter = new EneoBillAdapter(bills, this.getLayoutInflater(), context);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// The numero extra decides whether type, phone and nom are read as well.
		if (intent.hasExtra("numero"))
		{
			numero = intent.getStringExtra("numero");
		}
		if (intent.hasExtra("numero"))
		{
			type = intent.getStringExtra("type");
		}
		if (intent.hasExtra("numero"))
		{
			phone = intent.getStringExtra("phone");
		}
		if (intent.hasExtra("numero"))
		{
			nom = intent.getStringExtra("nom");
		}
		// Bills arrive as serializable extras under keys "0" to "taille-1", e.g. taille 2 reads
		// keys "0" and "1".
		if (intent.hasExtra("taille"))
		{
			int taille = intent.getIntExtra("taille", 0);
			if (taille > 0)
			{
				for (int i = 0; i < taille; i++)
				{
					bills.add((FactureENEO) intent.getSerializableExtra("" + i));
				}
			}
		}
		else if (intent.hasExtra("KO"))
		{
			// A single KO row is passed under the key "KO" instead of a count.
			bills.add((FactureENEO) intent.getSerializableExtra("KO"));
		}
		else
		{
			// Without bill extras the list stays empty and onCreate ends here.
			return;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume()
	{
		// Closes the screen when the launch did not supply both numero and type.
		if (type.equalsIgnoreCase("") || numero.equalsIgnoreCase(""))
		{
			finish();
		}
		// A new GpsTracker is created on every resume and stopped in onStop, so tracking runs only
		// while the screen is visible.
		super.onResume();
		// ************ GPS TRACKING ****************
		locationProvider = new GpsTracker(context);
		// **************** END *****************
	}

	public void pay(View view)
	{
		Button but = (Button) view;
		// Each row's pay button carries its list position in its tag, e.g. tag "2" selects
		// bills.get(2).
		int position = Integer.parseInt(but.getTag().toString());

		FactureENEO bill = bills.get(position);
		showPinDialog(bill.getFacture(), bill.getMontant(), bill.getMontant_debit(), bill.getFrais(), bill);
	}



	@Override
	protected void onStop()
	{
		try
		{
			// *********** GPS CANCEL TRACKING *****************
			if (locationProvider != null)
			{
				// Stops location updates started by the tracker created in onResume.
				locationProvider.stopTracking();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		super.onStop();
	}
}
