/*
 * Hosts the recharge screen, a set of buttons that either open other recharge activities or run a
 * dialog that sends a request through ServerRequestTask and records the outcome with Historiques.
 * Request layouts, the server address and the secret key come from JniCall, whose native code is
 * loaded once in the static block; each layout is a semicolon-separated string whose first field
 * becomes AppUtils.requestEndpoint. Replies arrive in DataCallback fields that split the body on
 * ';', expect ok first and an amount second, insert a history row with status ok or ko, and clear
 * currentTask. The wvrechargecamprefs preferences hold login, ids, currency and balances, and
 * carry a pending Sofort transaction id from startSofortPayment to onResume, which reports it
 * through showSofortStatus.
 */
package com.solrato.digipos3.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cynotec.lib.core.internal.net.ConnectionException;
import com.cynotec.lib.payment.products.response.parts.PaymentStatus;
import com.cynotec.lib.payment.products.response.parts.PaymentStatusReason;
import com.cynotec.lib.payment.products.response.parts.PaymentStatusInfo;
import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.controls.WVCircleButton;
import com.solrato.digipos3.config.AppConfig;
import com.solrato.digipos3.sofort.api.SofortPaymentBuilder;
import com.solrato.digipos3.sofort.api.SofortResponseParser;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import payment.gateway.client.api.response.result.SofortPaymentResult;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutionException;

public class RechargeActivity extends BaseActivity {
	private final String logTag = RechargeActivity.class.getSimpleName();
	private ProgressBar progressBar;

	/**
	 * Bound in onCreate; onResume later shows or hides the discount, mtnMomo, yup and orangeMoney
	 * buttons from stored rules.
	 */
	private WVCircleButton voucherButton, orangeMoneyButton, askButton,
			mtnMomoButton, creditCardButton, sofortButton,yupButton,yoomeeButton,discountButton;
	/**
	 * Set to the activity itself in onCreate; the DataCallback fields pass it to
	 * WvHttpClient.checkResponse and App.reportError.
	 */
	private Context context;

	/**
	 * Last voucher number typed in showVoucherDialog; refillListener records it in history and
	 * showRetryDialog resends it, so a retry always uses the most recently entered number.
	 */
	private String voucherNumber;

	/**
	 * Bound in onCreate to the same wvrechargecamprefs file that other methods reopen locally;
	 * showDiscountDialog, startSofortPayment, onResume and the Sofort status dialog read this
	 * field, so they rely on onCreate having run.
	 */
	private SharedPreferences prefs;
	static {
		JniCall.Load();
	}

	/**
	 * Request in flight that blocks the discount, voucher and card dialogs while non-null; only
	 * sendCommission assigns it, and every DataCallback here sets it back to null after handling a
	 * reply, including one rejected by checkResponse.
	 */
	private ServerRequestTask currentTask = null;

	/**
	 * Handles the voucher refill reply. A first token of ok, in any case, must be followed by the
	 * credited amount; any other first token is followed by a failure text shown after FAILED. An
	 * empty body, or ok with no amount, throws NoSuchElementException before any row is inserted,
	 * and the catch reports it through App.reportError.
	 */
	DataCallback refillListener = new DataCallback() {
		@Override
		public void onResult(ApiResponse result, String solde,
				String soldeApres, List<Object> others) {
			if (WvHttpClient.checkResponse(context, logTag, result) != null) {
				String response = result.getResponse();
				Log.e(logTag, "REPONSE recharge : " + response);
				try {
					SharedPreferences prefs = getSharedPreferences(
							"wvrechargecamprefs", Activity.MODE_PRIVATE);
					Toast toast;
					Historiques history = new Historiques();
					history.setNom(prefs.getString("login", ""));
					history.setMontant("");
					String currencyId = prefs.getString("currencyId", "");
					history.setNumero(voucherNumber);
					// On success this operator value is overwritten below with the credited amount
					// and its currency, so it remains only in failed rows.
					history.setOperateur("ACMETEL");
					history.setQuantite("1");
					history.setTypeoperation("Recharge voucher");
					StringTokenizer tokenizer = new StringTokenizer(response, ";");
					if (tokenizer.nextToken().equalsIgnoreCase("ok")) {
						// Example: a token of 10 with currencyId 2 gives 6559.56 before
						// AppUtils.ceilToString formats it with a fcfa suffix; any other id keeps
						// 10 and appends euro.
						double f = Double.parseDouble(tokenizer.nextToken());
						// currency id "2" is FCFA, 655.956 FCFA per euro
						if (currencyId.equalsIgnoreCase("2")) {
							history.setOperateur(AppUtils.ceilToString(f * 655.956) + " fcfa");
						} else {
							history.setOperateur(AppUtils.formatAmount(f) + " euro");
						}
						history.setStatus("ok");
						history.setSoldeav(solde);
						history.setSoldeap(soldeApres);
						Historiques.insert(history, getApplicationContext());
						// Re-runs the button visibility rules and the pending Sofort check in
						// onResume after a successful refill.
						RechargeActivity.this.onResume();
						toast =Toast.makeText(getApplicationContext(), getString(R.string.msg_account_recharged), Toast.LENGTH_LONG);
					}else {
						history.setStatus("ko");
						history.setSoldeav(solde);
						history.setSoldeap(soldeApres);
						Historiques.insert(history, getApplicationContext());
						toast = Toast.makeText(getApplicationContext(), "FAILED : " + tokenizer.nextToken(),Toast.LENGTH_SHORT);
					}
					toast.show();
				} catch (Exception e) {
					e.printStackTrace();
					App.reportError(context, logTag, result.toString(), e);
				}
			}
			currentTask = null;
		}
	};

	/**
	 * Handles a reply for a recharge whose amount was stored earlier under paypal_amount. It
	 * records that amount with a euro suffix, and the stored soldeWvcard balance as number and,
	 * until replaced on success, operator; an ok reply puts the returned amount in the stored
	 * currency label into operator instead. Example: a stored 10 is recorded as 10.0 euro because
	 * the parsed Double is concatenated directly.
	 */
	DataCallback paypalRechargeListener = new DataCallback() {

		@Override
		public void onResult(ApiResponse result, String solde,
				String soldeApres, List<Object> others) {

			if (WvHttpClient.checkResponse(context, logTag, result) == null) {
				currentTask = null;
				return;
			}

			String response = result.getResponse();
			Log.e(logTag, "REPONSE paypal : " + response);
			try {
				SharedPreferences prefs = getSharedPreferences(
						"wvrechargecamprefs", Activity.MODE_PRIVATE);
				String slce = prefs.getString("paypal_amount", "0");
				Toast toast;
				Double balance = Double.parseDouble(prefs.getString("soldeWvcard", "0"));
				Historiques history = new Historiques();
				history.setNom(prefs.getString("login", ""));
				String curr = prefs.getString("currency", "");
				String currencyId = prefs.getString("currencyId", "");
				history.setMontant(Double.parseDouble(slce)+" euro");
				history.setNumero(AppUtils.formatAmount(balance)+" "+curr);
				history.setOperateur(AppUtils.formatAmount(balance)+" "+curr);
				history.setQuantite("1");
				history.setTypeoperation("Recharge paypal");
				StringTokenizer tokenizer = new StringTokenizer(response, ";");
				if (tokenizer.nextToken().equalsIgnoreCase("ok")) {
					double f = Double.parseDouble(tokenizer.nextToken());
					if (currencyId.equalsIgnoreCase("2")) {
						history.setOperateur(AppUtils.ceilToString(f * 655.956)+" "+curr);
					} else {
						history.setOperateur(AppUtils.formatAmount(f)+" "+curr);
					}
					history.setStatus("ok");
					history.setSoldeav(solde);
					history.setSoldeap(soldeApres);
					Historiques.insert(history, getApplicationContext());
					// Clears the stored transaction id only after a confirmed success, written
					// synchronously before the toast.
					prefs.edit().putString("paypal_transid", "").commit();
					toast =Toast.makeText(getApplicationContext(), "Compte recharge", Toast.LENGTH_LONG);
				}else {
					history.setStatus("ko");
					history.setSoldeav(solde);
					history.setSoldeap(soldeApres);
					Historiques.insert(history, getApplicationContext());
					toast = Toast.makeText(getApplicationContext(), "FAILED : " + tokenizer.nextToken(), Toast.LENGTH_SHORT);
				}
				toast.show();
				// Resets the stored amount after either outcome; an exception thrown earlier in
				// the try skips this, leaving the old amount for the next reply.
				prefs.edit().putString("paypal_amount", "0").apply();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			}
			currentTask = null;
		}
	};

    /**
     * Mirrors paypalRechargeListener for card recharges, differing only in its log text, operation
     * type label and success toast.
     */
    DataCallback paypalRechargeListenercard = new DataCallback() {

        @Override
        public void onResult(ApiResponse result, String solde,
                             String soldeApres, List<Object> others) {

            if (WvHttpClient.checkResponse(context, logTag, result) == null) {
                currentTask = null;
                return;
            }

            String response = result.getResponse();
            Log.e(logTag, "REPONSE card : " + response);
            try {
                SharedPreferences prefs = getSharedPreferences(
                        "wvrechargecamprefs", Activity.MODE_PRIVATE);
                Double balance = Double.parseDouble(prefs.getString("soldeWvcard", "0"));
				String slce = prefs.getString("paypal_amount", "0");
                Toast toast;
                Historiques history = new Historiques();
				history.setNom(prefs.getString("login", ""));
				String curr = prefs.getString("currency", "");
                String currencyId = prefs.getString("currencyId", "");
                history.setMontant(Double.parseDouble(slce)+" euro");
                history.setNumero(AppUtils.formatAmount(balance)+" "+curr);
                history.setOperateur(AppUtils.formatAmount(balance)+" "+curr);
                history.setQuantite("1");
                history.setTypeoperation("Recharge par Carte");
                StringTokenizer tokenizer = new StringTokenizer(response, ";");
                if (tokenizer.nextToken().equalsIgnoreCase("ok")) {
                    double f = Double.parseDouble(tokenizer.nextToken());
                    if (currencyId.equalsIgnoreCase("2")) {
                        history.setOperateur(AppUtils.ceilToString(f * 655.956)+" "+curr);
                    } else {
                        history.setOperateur(AppUtils.formatAmount(f)+" "+curr);
                    }
                    history.setStatus("ok");
                    history.setSoldeav(solde);
                    history.setSoldeap(soldeApres);
                    Historiques.insert(history, getApplicationContext());
                    prefs.edit().putString("paypal_transid", "").commit();
                    toast =Toast.makeText(getApplicationContext(), "Compte rechargé", Toast.LENGTH_LONG);
                }else {
                    history.setStatus("ko");
                    history.setSoldeav(solde);
                    history.setSoldeap(soldeApres);
                    Historiques.insert(history, getApplicationContext());
                    toast = Toast.makeText(getApplicationContext(), "FAILED : " + tokenizer.nextToken(), Toast.LENGTH_SHORT);
                }
                toast.show();
                prefs.edit().putString("paypal_amount", "0").apply();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
            currentTask = null;
        }
    };


	/**
	 * Handles the reply to sendCommission. The amount comes back through others, where
	 * sendCommission placed it as a Double after showDiscountDialog divided any FCFA input; with
	 * currencyId 2 it is multiplied back for display, so 1.5245 becomes about 1000 before
	 * ceilToString. The number field is always me and the operator field the commission label.
	 */
	DataCallback clientCreditListener = new DataCallback() {
		@Override
		public void onResult(ApiResponse result, String solde,
				String soldeApres, List<Object> others) {
			if (WvHttpClient.checkResponse(context, logTag, result) != null) {
				String response = result.getResponse();
				Log.e(logTag, "REPONSE crediter client : " + response);
				SharedPreferences prefs = getSharedPreferences(
						"wvrechargecamprefs",
						Activity.MODE_PRIVATE);
				String currencyId = prefs.getString("currencyId", "");
				try {
					// A null list, an empty list or a non-Double first element throws here, and
					// the catch reports it without inserting a history row.
					Double montant = (Double) others.get(0);
					StringTokenizer tokenizer = new StringTokenizer(response,";");
					String status = tokenizer.nextToken();
					Historiques history = new Historiques();
					history.setNom(prefs.getString("login", ""));
					if (currencyId.equalsIgnoreCase("2")) {
						history.setMontant(AppUtils.ceilToString(montant * 655.956)+" fcfa");
						Log.e("TRACE","montantttttt333 : "+montant);
						history.setNumero("me");
					} else {
						history.setMontant(AppUtils.formatAmount(montant)+" euro");
						history.setNumero("me");
					}
					history.setOperateur(" par commission");
					history.setQuantite("1");
					history.setTypeoperation("Recharge client");
					if (status.equalsIgnoreCase("ok")) {
						// Skips the second token without using it; a reply that is only ok throws
						// here before the row is inserted.
						tokenizer.nextToken();
						history.setStatus("ok");
						history.setSoldeav(solde);
						history.setSoldeap(soldeApres);
						Historiques.insert(history, getApplicationContext());
						Toast.makeText(getApplicationContext(), getString(R.string.msg_recharge_account_succes), Toast.LENGTH_LONG).show();
						// Closes the screen after a successful commission recharge; the failure
						// path keeps it open.
						finish();
					} else {
						history.setStatus("ko");
						history.setQuantite("1");
						history.setSoldeav(solde);
						history.setSoldeap(soldeApres);
						Historiques.insert(history, getApplicationContext());
						Toast.makeText(getApplicationContext(),"Recharge FAILED  ", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					App.reportError(context, logTag, result.toString(), e);
				}
			}
			currentTask = null;
		}
	};

	/**
	 * Looks up the result of the given transaction through SofortResponseParser and shows it in a
	 * dialog. A null or empty list gives the failed message, and a list with no matching entry
	 * keeps the aborted message. RECEIVED without the COMPENSATION reason counts as success,
	 * COMPENSATION gives the partial refund text, and any other case shows the status name.
	 */
	private void showSofortStatus(String transactionId) {

		try {
			String statusString = "Sofort Payment aborted";

			SofortResponseParser parser = new SofortResponseParser();
			List<PaymentStatusInfo> statusList = parser.parse(transactionId);
			if (statusList != null && statusList.size() >= 1) {
				// only the entry of this transaction is reported
				for (PaymentStatusInfo info : statusList) {
					if (info.getTransaction().equals(transactionId)) {
						PaymentStatus status = info.getStatus();
						PaymentStatusReason reason = info.getReason();
						// A null reason on an entry that is not RECEIVED makes reason.equals
						// throw; the outer catch only prints it, so no dialog appears and the
						// stored id stays for the next onResume.
						if (status.equals(PaymentStatus.RECEIVED) && !PaymentStatusReason.COMPENSATION.equals(reason))
							statusString = "la recharge Sofort a été effectuée";
						else if (reason.equals(PaymentStatusReason.COMPENSATION))
							statusString = "Le compte marchant n'est pas un compte Deutsche Handelsbank et le montant deboursé vous a été partiellement remboursé";
						else
							statusString = info.getStatus().toString();
						break;
					}
				}
			} else {
				statusString = "Sofort Payment FAILED";
			}

			Builder a = new Builder(this);
			a.setTitle("Information");
			a.setMessage(statusString);
			a.setIcon(android.R.drawable.ic_dialog_alert);
			a.setPositiveButton(getString(R.string.dlg_btn_ok),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Only the OK button clears the id; dismissing the dialog another way
							// leaves it set, so onResume shows the status again.
							prefs.edit().putString("sofort_transid", "")
									.commit();
						}
					});
			a.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Sends a commission recharge of mont when a connection exists and the client layout has
	 * exactly seven fields; otherwise it shows a toast. After the server address, the arguments
	 * run in pairs, each layout field followed by a value, ending with the literal pair operation
	 * and commission.
	 */
	private void sendCommission(String username,double mont,String pin) {
		try {

			NetworkChecker checker = new NetworkChecker(getApplicationContext());
			Toast toast ;
			if (checker.hasActiveConnection()) {

				String call = JniCall.getCall("client");
				String[] tab = call.split(";");

				if (tab != null && tab.length == 7) {
					SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs",Activity.MODE_PRIVATE);
					String userId = prefs.getString("userId", "");
					// showDiscountDialog passes the stored userId as username, so this input is
					// that id written twice before encodePassword2 encodes it with the native
					// secret key.
					String secondPwd = username + userId;
					List<Object> others = new ArrayList<Object>();
					// The only route by which the amount reaches clientCreditListener, as
					// others.get(0).
					others.add(mont);
					AppUtils.requestEndpoint= tab[0];
					Log.e("TRACE","montantttttt : "+mont);
					DeviceID d = AppUtils.buildDeviceId(this);
					// MD5 hex of the login followed by getImei, getNomtelef and getSimSerialNumber
					// of the DeviceID, concatenated in that order.
					String deviceDigest = AppUtils.md5Hex(prefs.getString("login", "")+ d.getImei() + d.getNomtelef() + d.getSimSerialNumber());

					// Assigning currentTask here blocks the discount, voucher and card buttons
					// until clientCreditListener clears it.
					currentTask = new ServerRequestTask(	getApplicationContext(), progressBar, clientCreditListener, 0, others);
					currentTask.execute(JniCall.getServerIp(7), tab[1], userId, tab[2], username, tab[3], ""+mont, tab[4], pin, tab[5], deviceDigest, tab[6], AppUtils.encodePassword2(secondPwd, JniCall.getSecretKey()), "operation", "commission");
					// Returns early so the toast below appears only on the two error branches.
					return;
				} else
					toast = Toast.makeText(this, "communication error", Toast.LENGTH_LONG);
			} else {
				toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG);
			}
			toast.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}



	/**
	 * Asks for confirmation and, on OK, resends the voucher refill for the stored voucherNumber
	 * with the same eleven-field layout and arguments as showVoucherDialog, without checking
	 * history first; the reply goes to refillListener. Cancel does nothing.
	 */
	private void showRetryDialog() {

		Builder a = new Builder(RechargeActivity.this);
		a.setTitle("ALERT");
		TextView ltv = new TextView(RechargeActivity.this);
		ltv.setSingleLine(false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,1f);
		ltv.setLayoutParams(params);
		ltv.setText(getString(R.string.dlg_msg_confirm_retry));
		a.setView(ltv);
		a.setPositiveButton(getString(R.string.dlg_btn_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AsyncTask<String, Void, ApiResponse> task = new ServerRequestTask(getApplicationContext(), progressBar, refillListener, 0, null);
						try {
							SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Activity.MODE_PRIVATE);

							String callLayout = JniCall.getCall("recharge_refill");
							String[] tab = callLayout.split(";");
							if (tab != null && tab.length == 11) {
								String logname = prefs.getString("login", "");
								String userId=prefs.getString("userId", "");
								// Joins voucher number, user id, login and the literal Voucher,
								// the same order as in showVoucherDialog.
								String secpass = voucherNumber + userId	+ logname + "Voucher";
								AppUtils.requestEndpoint=tab[0];
								// Of the eleven layout fields only positions 0, 1, 2, 4 and 10 are
								// used; the literal voucher and Voucher values take the slots
								// between them.
								task.execute(JniCall.getServerIp(7), tab[1], userId, tab[2],logname, "voucher", voucherNumber,tab[4], "Voucher", tab[10], AppUtils.encodePassword2(secpass, JniCall.getSecretKey()));
							} else
								Toast.makeText(RechargeActivity.this, "communication error", Toast.LENGTH_LONG).show();
						}catch (Exception e){
							Log.i("TRACE", "res :" + e.getMessage());
						}
					}
				});
		a.setNegativeButton(getString(R.string.dlg_btn_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		a.show();
	}


	/**
	 * Builds a dialog showing the commission balance from solde_instant, an amount field in the
	 * user's currency and a numeric PIN field. On OK both fields must be filled and the amount
	 * strictly below that balance; a FCFA amount is then divided by 655.956 before sendCommission.
	 * Example: 1000 typed against a balance of 5000 FCFA passes and is sent as about 1.5245.
	 */
	private void showDiscountDialog() {
	Builder a = new Builder(this);
		a.setTitle(getString(R.string.tv_discount));

		try {
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

			final EditText lPinBox = new EditText(this);
			// Digits only, masked like a password.
			lPinBox.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			lPinBox.setHint(getString(R.string.dlg_edt_enterpin));

			final EditText lAmountBox = new EditText(this);
			lAmountBox.setInputType(InputType.TYPE_CLASS_NUMBER);
			String currencyId = prefs.getString("currencyId", "");

			String currencyLabel = "Euro";
			if (currencyId.equalsIgnoreCase("2")) {
				currencyLabel="FCFA";
			}
			lAmountBox.setHint(getString(R.string.dlg_edt_enteramount) + "("+currencyLabel+")");
			final TextView tv = new TextView(this);
			final TextView tv2 = new TextView(this);
			ProgressBar mProgress = new ProgressBar(this);
			mProgress.setIndeterminate(true);
			mProgress.setVisibility(View.GONE);
			LinearLayout balanceRow = new LinearLayout(this);
			balanceRow.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			balanceRow.setLayoutParams(params);
			tv2.setText("commissions : ");
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			param.height = 30;
			param.width = 30;
			mProgress.setLayoutParams(param);
			balanceRow.addView(tv2);
			balanceRow.addView(tv);
			balanceRow.addView(mProgress);
			TextView ltv = new TextView(this);
			ltv.setSingleLine(false);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,1f);
			ltv.setLayoutParams(params1);
			ltv.setText(getString(R.string.dlg_msg_recharger) + "\n");

			layout.addView(ltv);
			layout.addView(balanceRow);
			layout.addView(lAmountBox);
			layout.addView(lPinBox);

			a.setView(layout);

			final String curr2 = currencyLabel;
			Double solde = 0.0;
			try {

				// If the stored value does not parse, solde stays 0.0 and the balance label stays
				// empty, so the strict check below rejects every amount the digits-only field
				// allows.
				solde = Double.parseDouble(prefs.getString("solde_instant", "0.0"));
				tv.setText((currencyId.equalsIgnoreCase("2")) ? AppUtils.ceilToString(solde) + " Fcfa" : AppUtils.formatAmount(solde) + " Euro");
			}catch (Exception e){
				e.printStackTrace();
			}

			final Double solde2 = solde;

			a.setPositiveButton(getString(R.string.dlg_btn_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							String pin = lPinBox.getText().toString();
							String amount = lAmountBox.getText().toString();

							if (TextUtils.isEmpty(amount))
								Toast.makeText(getApplicationContext(), getString(R.string.dlg_edt_enteramount), Toast.LENGTH_LONG).show();
							else if( TextUtils.isEmpty(pin))
								Toast.makeText(getApplicationContext(), getString(R.string.dlg_edt_enterpin), Toast.LENGTH_LONG).show();
							else {
								Double amountValue = Double.parseDouble(amount);
								// Compares the typed value before conversion, in the same unit the
								// balance label shows; an amount equal to the balance is rejected.
								if(amountValue < solde2){
									if(curr2.equalsIgnoreCase("FCFA")){
										amountValue = Double.parseDouble(amount) / 655.956 ;
									}
									sendCommission(prefs.getString("userId", ""), amountValue, pin);
								}else{
									Toast.makeText(getApplicationContext(), getString(R.string.dlg_msg_erroramount), Toast.LENGTH_LONG).show();
								}
							}
						}
					});

			a.setNegativeButton(
					getString(R.string.dlg_btn_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});


			final AlertDialog dialog = a.create();
			// Keeps the keyboard shown when the dialog opens and again whenever the PIN field
			// gains focus.
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			lPinBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean b) {
					if (b) {
						dialog.getWindow()
								.setSoftInputMode(
										WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});

			dialog.show();
		} catch (Exception e) {
			// A failure while building the dialog is shown as a toast and appended to the file log
			// instead of leaving the screen.
			e.printStackTrace();
			Toast.makeText(this, "Impossible to display  details",Toast.LENGTH_LONG).show();
			FileLogger.appendLogWithError(logTag, "", e);
		}
	}

	/**
	 * Asks for an amount and computes, from the stored soldeWvcard balance, the current balance
	 * text and the balance after adding that amount, then passes them with the amount and the
	 * label Recharge par Carte to Historiques.getTransfert, whose result is not used here. Example
	 * with currencyId 2: balance 1000 and amount 10 give 1000 + 6559.56 = 7559.56.
	 */
	public void showCardRechargeDialog() {

		if(currentTask != null)
			return ;
		Builder a = new Builder(this);
		SharedPreferences prefs = getSharedPreferences( "wvrechargecamprefs", Activity.MODE_PRIVATE);
		String logname = prefs.getString("login", "");

        String currId = prefs.getString("currencyId", "");
        String curr = prefs.getString("currency", "");
        // Parsed outside the try, so a non-numeric stored balance throws out of this method before
        // any dialog is built.
        final Double solde2 = Double.parseDouble(prefs.getString("soldeWvcard", "0"));
		a.setTitle(getString(R.string.dlg_msg_creditcard_title));
		a.setMessage(getString(R.string.dlg_msg_voucher_account) + logname);

		try {

			final EditText txt = new EditText(this);
			txt.setHint(getString(R.string.dlg_edt_paypal_amount));
			txt.setInputType(InputType.TYPE_CLASS_NUMBER);
			a.setView(txt);

			a.setPositiveButton(getString(R.string.dlg_btn_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							String amountText = txt.getText().toString();
							if (TextUtils.isEmpty(amountText)) {
								Toast.makeText(getApplicationContext(), getString(R.string.dlg_edt_enteramount), Toast.LENGTH_SHORT).show();
								return;
							}
							double slce = Double.parseDouble(amountText);
							double newAmount = 0;
							if(currId.equals("2")) {
								newAmount = solde2 + slce * 655.956;
							}else
                                newAmount = solde2 + slce;

                            // Holds the balance before the recharge, formatted with the currency
                            // label, and is passed as the number argument below.
                            String soldeApres = "";
                            if(currId.equalsIgnoreCase("2")){
                                soldeApres = AppUtils.ceilToString(solde2)+" "+curr;
                            }else{
                                soldeApres = AppUtils.formatAmount(solde2)+" "+curr;
                            }

                            String operation = "";
                            if(currId.equalsIgnoreCase("2")){
                                operation = AppUtils.ceilToString(newAmount)+" "+curr;
                            }else{
                                operation = AppUtils.formatAmount(newAmount)+" "+curr;
                            }
                            // Always labelled euro whatever the stored currency; 10 becomes 10.0
                            // euro.
                            String montant = slce+" euro";
                            String num = soldeApres;
                            String typep = "Recharge par Carte";
                            Log.i("TRACE","num : "+num+" mont : "+montant+" op : "+operation+" typeop : "+typep);
                            Historiques.getTransfert(getApplicationContext(), num, montant, operation, typep);
						}
					});
			a.setNegativeButton(getString(R.string.dlg_btn_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
				final AlertDialog dialog = a.create();
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean b) {
						if (b) {
							dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
						}
					}
				});

				dialog.show();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Asks for an amount, builds a Sofort payment in AppConfig.currency with a reason made from
	 * the current date and time, stores the returned transaction id under sofort_transid and opens
	 * the payment URL in a viewing app. When the user returns, onResume finds the id and shows the
	 * status. Failures while building the dialog fall through to the error toast; failures after
	 * OK are only printed.
	 */
	public void startSofortPayment() {

		Builder a = new Builder(this);
		String logname = prefs.getString("login", "");
		a.setTitle(getString(R.string.dlg_msg_sofort_title));
		a.setMessage(getString(R.string.dlg_msg_voucher_account) + logname);

		try {

			final EditText txt = new EditText(this);
			txt.setHint(getString(R.string.dlg_edt_paypal_amount));
			txt.setInputType(InputType.TYPE_CLASS_NUMBER);
			a.setView(txt);

			a.setPositiveButton(getString(R.string.dlg_btn_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							String slce = txt.getText().toString();
							String reason = "Payment " + AppUtils.currentDateTime();
							if (TextUtils.isEmpty(slce)) {
								Toast.makeText(getApplicationContext(), getString(R.string.dlg_edt_enteramount),Toast.LENGTH_SHORT).show();
							} else {
								try {

									double amount = Double.parseDouble(slce);
									Toast.makeText(getApplicationContext(), "Loading...",Toast.LENGTH_SHORT).show();
									SofortPaymentResult result = new SofortPaymentBuilder().build(amount,AppConfig.currency, false, reason);
									// commit writes synchronously, so the id is saved before the
									// activity is left for the payment page.
									prefs.edit().putString("sofort_transid",result.getTransactionId()).commit();
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri.parse(result.getPaymentUrl()));

									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}
					});
			a.setNegativeButton(getString(R.string.dlg_btn_no), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			final AlertDialog dialog = a.create();
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean b) {
					if (b) {
						dialog.getWindow()
								.setSoftInputMode(
										WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});

			dialog.show();
			// Reached only when the dialog was shown, which skips the error toast below.
			return;
		} catch (ConnectionException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(context, getString(R.string.msg_erroroccured), Toast.LENGTH_LONG).show();
	}

	/**
	 * Asks for a voucher number and, if the eleven-field recharge_refill layout is available,
	 * checks history before sending. When Historiques.getTransfert returns null the refill request
	 * is sent and its reply goes to refillListener; otherwise showRetryDialog asks before
	 * resending.
	 */
	public void showVoucherDialog() {
		if(currentTask != null)
			return ;
		Builder a = new Builder(this);
		SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Activity.MODE_PRIVATE);
		String username = prefs.getString("login", null);
        String curr = prefs.getString("currency", "");
		a.setTitle(getString(R.string.dlg_msg_voucher_title));
		a.setMessage(getString(R.string.dlg_msg_voucher_account) + username);

		try {

			final EditText txtVoucher = new EditText(this);
			txtVoucher.setInputType(InputType.TYPE_CLASS_NUMBER);
			txtVoucher.setHint(getString(R.string.dlg_edt_voucher_number));
			a.setView(txtVoucher);
			a.setPositiveButton(getString(R.string.dlg_btn_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							String callLayout = JniCall.getCall("recharge_refill");
							String[] tab = callLayout.split(";");
							if (tab != null && tab.length == 11) {
								SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Activity.MODE_PRIVATE);
								String logname = prefs.getString("login", null);
								voucherNumber = txtVoucher.getText().toString();
								AppUtils.requestEndpoint=tab[0];

								String userId = prefs.getString("userId", "");
								String secpass = voucherNumber + userId + logname + "Voucher";
                                // Defaults to 2 here, unlike the empty default used elsewhere, so
                                // a missing currency id formats the balance with ceilToString.
                                String currId = prefs.getString("currencyId", "2");
                                Double solde2 = Double.parseDouble(prefs.getString("soldeWvcard", "0.0"));
                                String soldeAvant;
                                if(currId.equalsIgnoreCase("2")){
                                    soldeAvant = AppUtils.ceilToString(solde2)+" "+curr;
                                }else{
                                    soldeAvant = AppUtils.formatAmount(solde2)+" "+curr;
                                }

                                // Built the same way as soldeAvant, so both balance arguments of
                                // the lookup carry the same text.
                                String soldeApres = "";
                                if(currId.equalsIgnoreCase("2")){
                                    soldeApres = AppUtils.ceilToString(solde2)+" "+curr;
                                }else{
                                    soldeApres = AppUtils.formatAmount(solde2)+" "+curr;
                                }
                                // The voucher number is passed in the amount position of the
                                // history lookup.
                                String montant = voucherNumber;
                                String typeop = "Recharge voucher";
                                // an already recorded voucher asks for confirmation before retrying
                                if(Historiques.getTransfert(getApplicationContext(), soldeAvant, montant, soldeApres, typeop) == null) {

									AsyncTask<String, Void, ApiResponse> task = new ServerRequestTask(getApplicationContext(), progressBar, refillListener, 0, null);
									try {
										// Same request as showRetryDialog sends; exceptions from
										// execute are only logged.
										task.execute(JniCall.getServerIp(7), tab[1], userId, tab[2],logname, "voucher", voucherNumber,tab[4], "Voucher", tab[10], AppUtils.encodePassword2(secpass, JniCall.getSecretKey()));
									} catch (Exception e) {
										Log.i("TRACE", "res :" + e.getMessage());
									}
								}else
									showRetryDialog();
							} else {
								Toast.makeText(RechargeActivity.this,"communication error", Toast.LENGTH_LONG).show();
							}
						}
					});

			a.setNegativeButton(getString(R.string.dlg_btn_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			final AlertDialog dialog = a.create();
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			txtVoucher.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean b) {
					if (b) {
						dialog.getWindow()
								.setSoftInputMode(
										WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds the preferences, progress bar and nine buttons. The discount, voucher and card buttons
	 * open their dialogs only while no request is in flight; the other buttons open separate
	 * activities or start the Sofort flow without that check.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_activity);
		prefs = getSharedPreferences("wvrechargecamprefs", Activity.MODE_PRIVATE);
		voucherButton = (WVCircleButton) findViewById(R.id.btn_click_voucher);
		askButton = (WVCircleButton) findViewById(R.id.btn_click_ask);
		creditCardButton = (WVCircleButton) findViewById(R.id.btn_click_cartecredit);
		mtnMomoButton = (WVCircleButton) findViewById(R.id.btn_click_mtnmmoney);
		orangeMoneyButton = (WVCircleButton) findViewById(R.id.btn_click_orangemmoney);
		discountButton = (WVCircleButton) findViewById(R.id.btn_click_discount);
		sofortButton = (WVCircleButton) findViewById(R.id.btn_click_sofort);
		yupButton = (WVCircleButton) findViewById(R.id.btn_yup);
		yoomeeButton = (WVCircleButton) findViewById(R.id.btn_click_yoomeemobile);

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// Set here because the DataCallback fields pass it to checkResponse and reportError.
		context = this;
		discountButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if(currentTask == null)
					showDiscountDialog();
			}
		});
		mtnMomoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), MTNMOMO_RECHARGE.class));
			}
		});
		orangeMoneyButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivity(new Intent(getApplicationContext(), ORANGEMONEY_RECHARGE.class));
			}
		});

		voucherButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (currentTask == null)
					showVoucherDialog();
			}
		});

		creditCardButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if(currentTask == null)
					showCardRechargeDialog();
			}
		});

		sofortButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				startSofortPayment();
			}
		});

		yupButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), YUP_Recharge.class));
			}
		});
		yoomeeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(getApplicationContext(), YOOMEE_RECHARGE.class));

			}
		});
		askButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				startActivity(new Intent(getApplicationContext(), DemandeRecharge.class));
			}
		});

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getData() != null) {
			intent.getData().getQuery();
		}
	}

	/**
	 * Shows or hides four buttons from boolean rules in the preferences, hidden when a rule is
	 * missing, then shows the status of any stored Sofort transaction. It runs on every return to
	 * the screen, including from the payment page, and refillListener also calls it directly after
	 * a successful voucher refill.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		Boolean RULE_RECHARGE_COMMISSIONS = prefs.getBoolean("RULE_RECHARGE_COMMISSIONS", false);
		Boolean RULE_MOMO_RECHARGE = prefs.getBoolean("RULE_MOMO_RECHARGE", false);
		Boolean RULE_YUP_RECHARGE = prefs.getBoolean("RULE_YUP_RECHARGE", false);
		Boolean RULE_ORANGEMONEY_RECHARGE = prefs.getBoolean("RULE_ORANGEMONEY_RECHARGE", false);

		if (RULE_RECHARGE_COMMISSIONS == false) {
			discountButton.setVisibility(View.GONE);
		}else{
			discountButton.setVisibility(View.VISIBLE);
		}
		if (RULE_MOMO_RECHARGE == false) {
			mtnMomoButton.setVisibility(View.GONE);
		}else{
			mtnMomoButton.setVisibility(View.VISIBLE);
		}
		if (RULE_YUP_RECHARGE == false) {
			yupButton.setVisibility(View.GONE);
		}else{
			yupButton.setVisibility(View.VISIBLE);
		}
		if (RULE_ORANGEMONEY_RECHARGE == false) {
			orangeMoneyButton.setVisibility(View.GONE);
		}else{
			orangeMoneyButton.setVisibility(View.VISIBLE);
		}


		// A non-empty id means a payment was started and its status not yet acknowledged with OK
		// in the status dialog.
		String transactionId = prefs.getString("sofort_transid", "");
		if (!TextUtils.isEmpty(transactionId))
			showSofortStatus(transactionId);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
