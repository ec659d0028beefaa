/*
 * Runs a purchase screen for prepaid cards or coupons. onResume reads the product label from the
 * launching intent and computes the total. A buy click checks the email, takes a GPS fix and
 * builds an "operator;amount;quantity" token. If a matching purchase is already in the history, a
 * retry dialog asks first; otherwise submitPurchase is called directly. submitPurchase takes
 * request field names from a 22-entry list returned by JniCall, signs the values and runs a
 * ServerRequestTask. responseCallback then records the result in Historiques and reports it in a
 * dialog. onResume must run before a click, because product and totalAmount are only filled there.
 */
package com.solrato.digipos3.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.AchatCarteResponse;
import com.solrato.digipos3.model.Carte;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.List;

/**
 * Also acts as the TextWatcher of the number field, so a matching contact name appears as the user
 * types.
 */
public class BuyCouponInternet2 extends AppCompatActivity implements TextWatcher {
	
	static {
		JniCall.Load();
	}

	/**
	 * Used as the log tag and passed to checkResponse and reportError.
	 */
	private final String tag = BuyCouponInternet2.class.getSimpleName();
	private Button buyButton = null;

	private EditText numberField = null;

	private EditText emailField = null;

	private EditText commentField = null;

	private TextView nameText;

	private TextView topText = null;

	/**
	 * Label expected as "<amount> <currency>", e.g. "1000 XAF"; it is split on the space for both
	 * the amount and the currency.
	 */
	private String product = "";

	private SharedPreferences prefs;

	/**
	 * Private and never reassigned here, so every total, token and record uses a quantity of 1.
	 */
	private static String quantity = "1";

	/**
	 * Filled only when the server reports SUCCESS.
	 */
	private List<Carte> cartes = null;

	private ProgressBar progressBar;

	private GpsTracker locationTracker;

	private Context context;

	private LinearLayout typeLayout;

	private String typeOp = "";

	private TextView totalAmountText;

	/**
	 * Holds "" until onResume computes it; it is also the amount used for the duplicate lookup and
	 * stored in history records.
	 */
	private String totalAmount = "";

	/**
	 * Digits-only number of the last submitted purchase. The callback reads it because the field
	 * may have changed while the request was running.
	 */
	private String sentNumber;

	private ImageView contactButton;

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		if (data != null) {
			Uri uri = data.getData();
			Log.v("DIGIPOS", "Got a result: " + uri.toString());
			String id = uri.getLastPathSegment();
			String phoneNumber = null;
			// The picked URI's last segment is the Phone row _ID, so the query looks up that one
			// phone entry.
			Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, null, Phone._ID + "=?", new String[] { id }, null);
			int phoneIdx = cursor.getColumnIndex(Phone.NUMBER);
			// The field is filled only when exactly one row matches; any other count leaves it
			// unchanged without a log.
			if (cursor.getCount() == 1) {
				if (cursor.moveToFirst()) {
					phoneNumber = cursor.getString(phoneIdx);
					Log.v("DIGIPOS", "Got phone number: " + phoneNumber);

					// 0 is the request code the contact button uses.
					if (reqCode == 0) {
						numberField.setText(AppUtils.stripNonDigits(phoneNumber));
					}

				} else {
					Log.w("DIGIPOS", "No results");
				}
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_coupon_internet2);

		buyButton = (Button) findViewById(R.id.btn_buycard);
		numberField = (EditText) findViewById(R.id.et_numero_sms);
		emailField = (EditText) findViewById(R.id.et_email);
		commentField = (EditText) findViewById(R.id.et_comment);
		nameText = (TextView) findViewById(R.id.txtv_nom);
		topText = (TextView) findViewById(R.id.toptext);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);
		contactButton = (ImageView) findViewById(R.id.btn_contact1);
		totalAmountText = (TextView) findViewById(R.id.txtv_montanttotal);

		typeLayout = (LinearLayout) findViewById(R.id.ll1);

		context = BuyCouponInternet2.this;
		// product is still "" at this point, so totalAmount starts empty until onResume recomputes
		// it.
		totalAmount = product;

		// The click handler reads the same preferences file for prefixNational and userId.
		prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
		emailField.setText(prefs.getString("email", ""));

		numberField.addTextChangedListener(this);

		contactButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI);

				startActivityForResult(intent, 0);
			}
		});

		buyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String number = numberField.getText().toString().trim();
				String email = emailField.getText().toString().trim();
				String comment = commentField.getText().toString().trim();

				String idop = getIntent().getStringExtra("idoperator");
				SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);

				String normalizedNumber = AppUtils.prefixPhone(prefs.getString("prefixNational", ""), number);
				numberField.setText(AppUtils.stripNonDigits(normalizedNumber));

				// Only the email is required here; an empty number is not checked.
				if (email == null || email.length() == 0) {
					emailField.requestFocus();
					Toast.makeText(getApplicationContext(), getString(R.string.msg_erroremail_invalid), Toast.LENGTH_LONG).show();
					return;
				}

				GpsData gpsData = GpsTracker.fetchGpsData(context, locationTracker);
				if (gpsData == null) {
					return;
				}

				// With idoperator "5" and product "1000 XAF" this gives "5;1000.0;1". If no
				// product extra ever arrived, product is "" and parseDouble throws.
				String token = idop + ";" + Double.parseDouble(product.split(" ")[0]) + ";" + quantity;
				number = numberField.getText().toString().trim();
				String nomOp = getIntent().getStringExtra("nomOp");
				// Looks up the same number, amount, operator and "Achat carte" type that the
				// callback records, whether that record succeeded or failed.
				Historiques previousPurchase = Historiques.getTransfert(getApplicationContext(), number, totalAmount, nomOp, "Achat carte");
				if (previousPurchase == null) {
					String userId = prefs.getString("userId", "");
					submitPurchase(userId, normalizedNumber, email, token, comment, gpsData);
				} else {
					// a matching purchase already exists: ask before retrying
					showConfirmDialog(gpsData);
				}

			}
		});
	}

	@Override
	protected void onResume() {
		// A new tracker is created on every resume, and onStop stops it.
		locationTracker = new GpsTracker(context);
		super.onResume();

		buyButton.setEnabled(true);

		Intent intent = getIntent();
		String prod = intent.getStringExtra("product");
		Log.e("product", "product:" + prod);
		typeOp = intent.getStringExtra("type_op");
		if (typeOp == null) {
			typeOp = "";
		}
		// The type section is shown only when type_op is exactly "coupon internet", so a missing
		// extra hides it.
		if (typeOp != null && !typeOp.equals("coupon internet")) {
			typeLayout.setVisibility(View.GONE);
		}
		// Without a product extra, product and the totals keep their earlier values.
		if (prod != null) {
			product = prod;

			topText.setText(getString(R.string.tv_BuyCoupon_toptext, quantity, product, typeOp));
			totalAmountText.setText(getString(R.string.tv_BuyCards_totalamount) + totalAmount);
			// "1000 XAF" gives amount 1000.0 and currency "XAF"; a label with no space throws on
			// index 1.
			Double amount = Double.parseDouble(product.split(" ")[0]);
			String currency = product.split(" ")[1];
			Double q = Double.parseDouble(quantity);
			// With quantity 1 this gives 1.0 × 1000.0, shown as "1000.0 XAF".
			totalAmount = (q * amount) + " " + currency;

			totalAmountText.setText(getString(R.string.tv_BuyCards_totalamount) + totalAmount);

		}

	}

	@Override
	protected void onStop() {
		// Tracker errors are only printed, so super.onStop always runs.
		try {
			if (locationTracker != null) {
				locationTracker.stopTracking();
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

	@Override
	public void afterTextChanged(Editable s) {
		// The contact lookup starts at 8 characters and repeats on each edit. Shorter input leaves
		// the previously shown name in place.
		int length = numberField.getText().toString().length();
		if (length >= 8) {
			try {
				String name = AppUtils.getContactName(getApplicationContext(), numberField.getText().toString());
				nameText.setText(name);

			} catch (Exception e) {

				Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			}

		}

	}

	/**
	 * Called by ServerRequestTask with the raw response and the balances before and after; params
	 * is not read.
	 */
	DataCallback responseCallback = new DataCallback() {
		@Override
		public void onResult(ApiResponse response, String balanceBefore, String balanceAfter, List<Object> params) {

			// A null from checkResponse ends handling here, and no history record is written.
			if (WvHttpClient.checkResponse(getApplicationContext(), tag, response) == null) {
				return;
			}
			String jsonString = response.getResponse();
			Log.e(tag, "REPONSE calling cards : " + jsonString);
			try {
				Gson gson = new Gson();
				AchatCarteResponse rep = gson.fromJson(jsonString, AchatCarteResponse.class);
				Log.i("DIGIPOS", "status : " + rep.getStatus());
				Log.i("DIGIPOS", "getStatusString : " + rep.getStatusString());
				Log.i("DIGIPOS", "getMontant : " + rep.getMontant());
				Log.i("DIGIPOS", "getQte : " + rep.getQte());
				final Historiques tr = new Historiques();
				// Uses the number saved at submit time rather than the current field text.
				String number = sentNumber;
				tr.setNumero(number);
				String name = AppUtils.getContactName(getApplicationContext(), tr.getNumero());

				tr.setNom(name);
				tr.setOperateur(getIntent().getStringExtra("nomOp"));
				tr.setMontant(totalAmount);
				tr.setQuantite(BuyCouponInternet2.quantity);
				tr.setTypeoperation("Achat carte");
				if (rep.getStatus().equalsIgnoreCase("SUCCESS")) {
					cartes = rep.getCartes();
					String codes = "";
					for (Carte carte : cartes) {
						codes += (carte.getNumero() + ";" + carte.getPin() + ":");
					}
					codes = codes.substring(0, codes.length() - 1);
					tr.setStatus("ok");
					tr.setCode(codes);
					// On success the before-balance is stored as "0"; on failure it is stored as
					// balanceBefore.
					tr.setSoldeav("0");
					tr.setSoldeap(balanceAfter);
					
					Historiques.insert(tr, getApplicationContext());

					final AlertDialog.Builder alertDialog = new AlertDialog.Builder(BuyCouponInternet2.this);
					alertDialog.setTitle("Information");
					alertDialog.setMessage("achat effectu\u00e9 avec succ\u00e8s");

					alertDialog.setIcon(android.R.drawable.ic_dialog_info);

					alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, int which) {
							// The print dialog for the recorded transaction opens only after the
							// user taps OK.
							DialogUtils.showPrintDialog(context, tr);
						}
					});

					alertDialog.show();

				} else {
					tr.setStatus("ko");
					tr.setSoldeav(balanceBefore);
					tr.setSoldeap(balanceAfter);
					// Failure records always store a quantity of "1".
					tr.setQuantite("1");
					Historiques.insert(tr, getApplicationContext());
					final AlertDialog.Builder alertDialog = new AlertDialog.Builder(BuyCouponInternet2.this);
					alertDialog.setTitle("Information");
					alertDialog.setMessage("FAILED : " + rep.getStatusString());

					alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

					alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, int which) {
						}
					});

					alertDialog.show();
				}

			} catch (Exception e) {
				// Any exception from parsing or recording is reported together with the raw
				// response, and nothing is recorded.
				App.reportError(context, tag, response.toString(), e);
				e.printStackTrace();
			}
		}

	};

	/**
	 * Asks before resubmitting a purchase that matches one already in the history. OK rebuilds the
	 * request from the current fields and reuses the GPS fix from the original click.
	 */
	private void showConfirmDialog(final GpsData gpsData) {
		Builder alertDialogBuilder = new Builder(this);
		// set title
		alertDialogBuilder.setTitle("ALERT");

		TextView txtv = new TextView(this);
		txtv.setSingleLine(false);
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);

		txtv.setLayoutParams(lp1);
		txtv.setText(getString(R.string.dlg_msg_confirm_retry));

		alertDialogBuilder.setView(txtv);

		// set dialog message
		alertDialogBuilder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// Uses the digits-only text written to the field at click time, not the prefixed
				// value passed on the direct path.
				String normalizedNumber = numberField.getText().toString().trim();
				String email = emailField.getText().toString().trim();
				String comment = commentField.getText().toString().trim();

				String idop = getIntent().getStringExtra("idoperator");
				String token = idop + ";" + Double.parseDouble(product.split(" ")[0]) + ";" + quantity;
				SharedPreferences pref = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
				String userId = pref.getString("userId", "");
				submitPurchase(userId, normalizedNumber, email, token, comment, gpsData);
			}
		});

		alertDialogBuilder.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

	/**
	 * Reads from JniCall a ';' list that must have exactly 22 entries. Entries 0–6, 7–14 and 15–21
	 * each hold one branch's endpoint followed by its field names. The arguments after the address
	 * alternate between a field name and its value.
	 */
	private void submitPurchase(String userId, String mobile, String email, String token, String comment, GpsData gpsData) {
		String s = JniCall.getCall("buycallingcards");
		String parts[] = s.split(";");

		if (parts == null || parts.length != 22) {
			Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
			return;
		}

		// The values are joined without separators: userId "u1", token "5;1000.0;1" and email
		// "a@b" give "u15;1000.0;1a@b".
		String signatureInput = userId + token + email;

		// The task is built before the branch choice but runs only when a connection is active.
		ServerRequestTask requestTask = new ServerRequestTask(BuyCouponInternet2.this, progressBar, responseCallback, 0, null);
		// Set before any network check, so it changes even when no request is sent.
		sentNumber = AppUtils.stripNonDigits(mobile);
		try {
			Log.i("DIGIPOS", "token : " + token);
			String cardType = getIntent().getStringExtra("type_op");
			if (cardType != null && cardType.equals("Calling Card")) {
				// The endpoint goes into the static AppUtils field before the task runs; each
				// branch sets its own entry.
				AppUtils.requestEndpoint = parts[0];
				String serverUrl = JniCall.getServerIp(7);

				NetworkChecker checker = new NetworkChecker(this.getApplicationContext());
				if (checker.hasActiveConnection()) {
					// Arguments after the address alternate between a field name taken from parts
					// and its value, ending with the signature built from signatureInput.
					requestTask.execute(serverUrl, parts[1], userId, parts[2], mobile, parts[3], email, parts[4], token, parts[5], comment, parts[6],
							AppUtils.encodePassword2(signatureInput, JniCall.getSecretKey()));
				} else {
					Toast.makeText(this.getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
				}
			} else if (cardType != null && cardType.equals("yoomee")) {
				AppUtils.requestEndpoint = parts[7];
				String serverUrl = JniCall.getServerIp(7);

				NetworkChecker checker = new NetworkChecker(this.getApplicationContext());
				if (checker.hasActiveConnection()) {
					// token is "idop;amount;quantity", so calPart[0] is the operator id,
					// calPart[1] the amount and calPart[2] the quantity; this branch signs them in
					// a different order from signatureInput.
					String calPart[] = token.split(";");
					// For token "5;1000.0;1" and userId "u1" this is "5" + "u1" + "1" + email +
					// mobile + "1000.0".
					String yoomeeSignatureInput = calPart[0] + userId + calPart[2] + email + mobile + calPart[1];
					// This is the only branch that also sends the GPS latitude and longitude, as
					// xgeo and ygeo pairs.
					requestTask.execute(serverUrl, parts[8], userId, parts[9], mobile, parts[10], email, parts[11], calPart[0], parts[12], calPart[2],
							parts[13], calPart[1], parts[14], AppUtils.encodePassword2(yoomeeSignatureInput, JniCall.getSecretKey()),
							"xgeo", "" + gpsData.getLatitude(), "ygeo", "" + gpsData.getLongitude());
				} else {
					Toast.makeText(this.getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
				}
			} else {
				AppUtils.requestEndpoint = parts[15];
				String serverUrl = JniCall.getServerIp(7);
				Log.i("DIGIPOS", "CARTE AIRTIME");
				NetworkChecker checker = new NetworkChecker(this.getApplicationContext());
				if (checker.hasActiveConnection()) {
					// The default branch puts the email pair before the mobile pair, the reverse
					// of the Calling Card order.
					requestTask.execute(serverUrl, parts[16], userId, parts[17], email, parts[18], mobile, parts[19], token, parts[20], comment, parts[21],
							AppUtils.encodePassword2(signatureInput, JniCall.getSecretKey()));
				} else {
					Toast.makeText(this.getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
				}
			}

		} catch (Exception e) {
			// Exceptions here are only printed; the user sees no message and the progress bar is
			// not touched.
			e.printStackTrace();
		}

	}

}
