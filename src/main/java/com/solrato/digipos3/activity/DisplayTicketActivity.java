/*
 * Shows the receipt for one recorded transaction as an image and lets the user save it as a PNG or
 * leave the screen. launch packs the record's fields into string extras, and onCreate rebuilds
 * them into historique, picks operatorLogo and builds ticketText. For travel tickets, onCreate
 * instead asks the server for trip details; responseListener passes the reply to parseTicketJson,
 * which rebuilds ticketText and starts a second render. TicketRenderTask draws logos, body text,
 * footer and an optional QR code into ticketBitmap, which the save button writes out. onResume
 * sets logoFileName, which the render task reads, and fills in itself when it is blank.
 */
package com.solrato.digipos3.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solrato.digipos3.FacturesENEO;
import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen state lives in the fields below, because renders and button handlers run at different
 * times. ticketBitmap stays null until a render finishes.
 */
public class DisplayTicketActivity extends BaseActivity {

	static {
		// Runs once when the class is initialized, so it precedes every JniCall.getCall and
		// getServerIp lookup made by the render task and the ticket request.
		JniCall.Load();
	}

	/**
	 * Static, so each onCreate replaces it with the newest intent's extras.
	 */
	public static Bundle ticketExtras;
	private ProgressBar progressBar = null;
	/**
	 * Asset base name without the ".png" suffix. When it is non-empty, the render also loads the
	 * second logo from the www folder.
	 */
	private String operatorLogo = "";
	/**
	 * Only the value "1" adds the duplicate marker to the footer. onCreate turns a missing extra
	 * into "", so it is never null afterwards.
	 */
	private String duplicataFlag = "";
	private String typeOperation = "";
	/**
	 * Asset file for the top logo. When it is blank, doInBackground picks one from the operation
	 * type and operator.
	 */
	private String logoFileName = "";
	private String cardCode = null;
	/**
	 * Pieces of cardCode split on ':'. The field stays null when no code was passed.
	 */
	private List<String> codeTokens = null;
	private ImageView ticketImage;
	private Button saveButton;
	private Button cancelButton;
	private Context context;
	SharedPreferences prefs;
	private String currencyId;
	/**
	 * Assigned only in onPostExecute. The save button does nothing while it is null.
	 */
	private Bitmap ticketBitmap;
	/**
	 * Body text drawn under the logos. For travel tickets it stays empty until the server reply
	 * has been parsed.
	 */
	private String ticketText = "";
	Historiques historique = new Historiques();

	/**
	 * Copies each record field into a string extra so onCreate can rebuild the record. Failures
	 * are only printed, and the caller gets no signal.
	 */
	public static void launch(Context context, Historiques historique, int duplicata, String parentActivityName) {

		try {
			// The application context only names the target class; startActivity is still called
			// on the caller's context.
			Intent intent = new Intent(context.getApplicationContext(), DisplayTicketActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("", historique.getId());
			mBundle.putString("sdate", historique.getSdate());
			mBundle.putString("montant", historique.getMontant());
			mBundle.putString("", historique.getNom());
			mBundle.putString("numero", historique.getNumero());
			mBundle.putString("quantite", historique.getQuantite());
			mBundle.putString("status", historique.getStatus());
			mBundle.putString("typeoperartion", historique.getTypeoperation());
			mBundle.putString("other", historique.getOther());
			mBundle.putString("solde_apres", historique.getSoldeap());
			mBundle.putString("reqid", historique.getReqid());
			mBundle.putString("operateur", historique.getOperateur());
			mBundle.putString("code", historique.getCode());
			mBundle.putString("montant_frais", historique.getMontant_frais());
			// Stored as text, so onCreate compares it with "1" (for example, 1 becomes "1").
			mBundle.putString("duplicata", "" + duplicata);
			mBundle.putString("parentactivity", parentActivityName);
			intent.putExtras(mBundle);

			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showBitmap(Bitmap bm) {
		try {
			ticketImage.setImageBitmap(bm);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns null when the asset cannot be opened, for example when the name is blank or missing,
	 * or when the data does not decode as an image.
	 */
	private Bitmap loadAssetBitmap(String logoFileName) {
		Bitmap myBitmap = null;
		try {
			InputStream istr = context.getAssets().open(logoFileName);
			BufferedInputStream bis = new BufferedInputStream(istr);
			myBitmap = BitmapFactory.decodeStream(bis);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return myBitmap;
	}

	/**
	 * Runs onPreExecute (show the dialog), doInBackground (build the bitmap) and onPostExecute
	 * (store and show it). It must be built after the context field is set, because the
	 * constructor passes that field to the dialog.
	 */
	private class TicketRenderTask extends AsyncTask<Object, Integer, Bitmap> {
		private ProgressDialog dialog = null;

		public TicketRenderTask() {
			dialog = new ProgressDialog(context);
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// Prevent crash when attaching the dialog in case the activity has finished
			if (((Activity) context).isFinishing()) {
				return;
			}

			// The dialog is dismissed before the result is stored, so a null result still clears
			// the progress display.
			if (dialog.isShowing()) {
				dialog.dismiss();

			}

			// A null result leaves ticketBitmap null, so the save button stays inert until a later
			// render succeeds.
			ticketBitmap = result;
			showBitmap(ticketBitmap);

		}

		@SuppressLint({ "NewApi", "UseValueOf" })
		@Override
		protected Bitmap doInBackground(Object... arg0) {
			Bitmap resultBitmap = null;
			Bitmap mlogo = null;
			Bitmap servicelogo = null;
			Bitmap logoAnvar = null;
			String tktfooter = "";

			// The loop body runs exactly once. The return in the drawing catch leaves early with a
			// partly drawn bitmap.
			for (int k = 0; k < 1; k++) {
				try {
					// A name already set, for example by onResume, is kept. Otherwise the listed
					// card, services and wallet types get the app logo unless the operator matches
					// the prepaid name, and every other type gets a blank name.
					if (logoFileName != null && !logoFileName.trim().equals("")) {
						resultBitmap = null;
					} else {
						if (historique.getTypeoperation().equals("Achat carte") || historique.getTypeoperation().contains("Calling Card") || historique.getTypeoperation().equals("Paiement Services")
								|| historique.getTypeoperation().equals("Depot YUP") || historique.getTypeoperation().equals("Retrait YUP")) {
							if (historique.getOperateur().equalsIgnoreCase("ENEO PREPAID")) {
								logoFileName = "";
							} else {
								logoFileName = "digipos_logo.png";
							}
						} else if ((historique.getTypeoperation().equals("Recharge YUP")) || (historique.getTypeoperation().equals("Recharge MoMo")) || (historique.getTypeoperation().equals("Retrait MoMo")) || (historique.getTypeoperation().equals("")) || (historique.getTypeoperation().equals("Recharge Orange Money")) || (historique.getTypeoperation().equals("Retrait Orange Money")) || (historique.getTypeoperation().equals("Depot Orange Money"))
								|| (historique.getTypeoperation().equals("Recharge Yoomee Mobile")) || (historique.getTypeoperation().equals("Retrait YOOMEE")) || (historique.getTypeoperation().equals("Depot YOOMEE"))) {
							if (historique.getOperateur().equalsIgnoreCase("ENEO PREPAID")) {
								logoFileName = "";
							} else {
								logoFileName = "digipos_logo.png";
							}
						} else {
							logoFileName = "";
						}
					}

					// With a blank or missing name, mlogo is null. The height sums below then
					// dereference it, so control jumps to the outer catch and the task yields
					// null.
					mlogo = loadAssetBitmap(logoFileName);
					// Both extra logos may still be null if their assets are absent. The height
					// and drawing code checks them before use.
					if (!TextUtils.isEmpty(operatorLogo)) {
						servicelogo = loadAssetBitmap(operatorLogo + ".png");
						logoAnvar = loadAssetBitmap("www/digipos_logo.png");
					}

					// The first matching branch picks the footer text. The duplicate marker is
					// appended to whichever footer was chosen.
					if (historique.getTypeoperation().equals("Achat carte") || historique.getTypeoperation().contains("Calling Card")) {
						tktfooter = "digiPOS by\r\nSAMPLE TRADING LTD\r\nContribuable No:M000000000000X\r\nBP : 0000 Sampleville.\r\nE-mail: info@sample.example\r\n";
					} else if (historique.getOperateur().equalsIgnoreCase("ENEO PREPAID")) {
						tktfooter = "Call 0000 for support\r\nAppelez le 0000 pour toutes assistance\r\n\r\nSAMPLE TRADING LTD\r\nContribuable No:M000000000000X\r\nBP : 0000 Sampleville.\r\nService client : 000 000 000 \r\n WhatsApp : +00 000 00 00 00\r\nE-mail: info@sample.example\r\n";
					} else if (historique.getOperateur().equalsIgnoreCase("ENEO") || historique.getOperateur().equalsIgnoreCase("ACHAT BILLET VOYAGE") || historique.getTypeoperation().equalsIgnoreCase("Paiement Services") || typeOperation.equalsIgnoreCase("Frais Scolarite")) {
						tktfooter = "SAMPLE TRADING LTD\r\nContribuable No:M000000000000X.\r\nWhatsApp : +00 000 00 00 00\r\n";
					} else {
						tktfooter = "SAMPLE TRADING LTD\r\nContribuable No:M000000000000X\r\nBP : 0000 Sampleville.\r\nE-mail: info@sample.example\r\n";
					}
					if (duplicataFlag.equals("1")) {
						tktfooter += "\r\n*** DUPLICATA ***\r\n ";
					}

					// Left-aligned paint for the body text. The second paint centers each footer
					// line on its x origin.
					TextPaint myTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
					myTextPaint.setStyle(Paint.Style.FILL);
					myTextPaint.setColor(Color.parseColor(""));
					myTextPaint.setTextSize(16);

					TextPaint myTextPaint2 = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
					myTextPaint2.setStyle(Paint.Style.FILL);
					myTextPaint2.setColor(Color.parseColor(""));
					myTextPaint2.setTextSize(16);
					myTextPaint2.setTextAlign(Align.CENTER);

					// Layout width 270 matches the bitmap width, so the text wraps at 270 px, with
					// spacing multiplier 1, no extra spacing and no padding.
					StaticLayout mTextLayout = new StaticLayout(ticketText, myTextPaint, 270, Alignment.ALIGN_NORMAL, 1, 0, false);
					StaticLayout myftrLayout = new StaticLayout(tktfooter, myTextPaint2, 270, Alignment.ALIGN_NORMAL, 1, 0, false);
					StaticLayout myidnLayout = new StaticLayout(tktfooter, myTextPaint2, 270, Alignment.ALIGN_NORMAL, 1, 0, false);
					Bitmap qrCodeBitmap = null;
					int ticketheight;

					// Height is the sum of the 20 px margins, the logos, the body and the footer.
					// For example, top logo 100, service logo 60, text 400 and footer 120 give
					// 20+100+20+60+400+120 = 720. The second logo counts only for school fees.
					if (servicelogo != null) {
						if (typeOperation.equalsIgnoreCase("Frais Scolarite")) {
							ticketheight = 20 + mlogo.getHeight() + 20 + servicelogo.getHeight() + mTextLayout.getHeight() + (logoAnvar != null ? logoAnvar.getHeight() : 0) + myftrLayout.getHeight();
						} else {
							ticketheight = 20 + mlogo.getHeight() + 20 + servicelogo.getHeight() + mTextLayout.getHeight() + myftrLayout.getHeight();
						}
					} else {
						if (typeOperation.equalsIgnoreCase("Frais Scolarite")) {
							ticketheight = 20 + mlogo.getHeight() + 20 + mTextLayout.getHeight() + (logoAnvar != null ? logoAnvar.getHeight() : 0) + myftrLayout.getHeight();
						} else {
							ticketheight = 20 + mlogo.getHeight() + 20 + mTextLayout.getHeight() + myftrLayout.getHeight();
						}
					}
					// This condition matches the third footer branch. Only these tickets get a QR
					// code, and its height is added before the bitmap is created.
					if (historique.getOperateur().equalsIgnoreCase("ENEO") || historique.getOperateur().equalsIgnoreCase("ACHAT BILLET VOYAGE") || historique.getTypeoperation().equalsIgnoreCase("Paiement Services") || typeOperation.equalsIgnoreCase("Frais Scolarite")) {

						SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
						String UserId = prefs.getString("userId", "");

						// The native lookup returns a ';'-separated list. Element 0 goes first to
						// the QR generator, and elements 1 to 5 are chosen by operator or type. A
						// list with too few fields throws, and the outer catch returns null.
						String servicereference = JniCall.getCall("qrcode");
						String[] split = servicereference.split(";");
						// Stays "" when no operator or type below matches.
						String refclient = "";

						if (historique.getOperateur().equalsIgnoreCase("ENEO")) {
							refclient = split[1];
						} else if (historique.getOperateur().equalsIgnoreCase("CAMWATER")) {
							refclient = split[2];
						} else if (historique.getOperateur().equalsIgnoreCase("CANAL+")) {
							refclient = split[3];
						} else if (historique.getOperateur().equalsIgnoreCase("ACHAT BILLET VOYAGE")) {
							refclient = split[4];
						} else if (historique.getTypeoperation().equalsIgnoreCase("Frais Scolarite")) {
							refclient = split[5];
						}

						// ===========date operation
						String formattedDate = null;
						SimpleDateFormat sdfinput = null;
						SimpleDateFormat sdfOutPutToSend = null;
						Date date = null;

						try {

							sdfinput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // input
							sdfOutPutToSend = new SimpleDateFormat("yyyy-MM-dd"); // output format
							date = sdfinput.parse(historique.getSdate());
							long millis = date.getTime();
							// apply along to above converted "Date" type
							formattedDate = sdfOutPutToSend.format(new Date(millis));
						} catch (ParseException ex) {
							try {
								sdfinput = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy"); // input
								sdfOutPutToSend = new SimpleDateFormat("yyyy-MM-dd"); // output format
								date = sdfinput.parse(historique.getSdate());
								long millis = date.getTime();
								// apply along to above converted "Date" type
								formattedDate = sdfOutPutToSend.format(new Date(millis));
							} catch (ParseException x) {
								try {
									sdfinput = new SimpleDateFormat(""); // input
									sdfOutPutToSend = new SimpleDateFormat("yyyy-MM-dd"); // output format
									date = sdfinput.parse(historique.getSdate());
									long millis = date.getTime();
									// apply along to above converted "Date" type
									formattedDate = sdfOutPutToSend.format(new Date(millis));
								} catch (ParseException h) {
									x.printStackTrace();
								}
							}
						}

						// If every pattern fails, the QR code gets an empty date rather than null.
						if (formattedDate == null) {
							formattedDate = "";
						}
						qrCodeBitmap = AppUtils.generateQrCode(split[0], UserId, refclient, historique.getReqid(), formattedDate);

						// Both branches create a 270-wide ARGB_4444 bitmap; only the height
						// differs by the QR code's height.
						if (qrCodeBitmap != null) {
							ticketheight += qrCodeBitmap.getHeight();
							resultBitmap = Bitmap.createBitmap(270, ticketheight, Bitmap.Config.ARGB_4444);
						} else {
							resultBitmap = Bitmap.createBitmap(270, ticketheight, Bitmap.Config.ARGB_4444);
						}

					} else {
						// Tickets without a QR code use the computed height unchanged.
						resultBitmap = Bitmap.createBitmap(270, ticketheight, Bitmap.Config.ARGB_4444);
					}
					// a failure while drawing still returns the bitmap as far as it was drawn
					try {
						Canvas canvas = new Canvas(resultBitmap);
						Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
						paint.setStyle(Paint.Style.FILL);
						paint.setColor(Color.parseColor(""));
						canvas.drawPaint(paint);
						// Scales the top logo into a 235 px wide box at (20,20) and keeps its own
						// height. A 100 px logo spans y 20 to 120.
						canvas.drawBitmap(mlogo, null, new Rect(20, 20, 255, 20 + mlogo.getHeight()), paint);
						// txtPosition is the y cursor. With a 100 px top logo it starts at 120,
						// and a 60 px service logo moves it to 140 and then 200.
						int txtPosition = 20 + mlogo.getHeight();
						if (servicelogo != null) {
							txtPosition += 20;
							canvas.drawBitmap(servicelogo, null, new Rect(20, txtPosition, 250, txtPosition + servicelogo.getHeight()), paint);
							txtPosition += servicelogo.getHeight();
						}
						// The save and translate move the origin to (20, txtPosition+10), because
						// StaticLayout draws at the canvas origin.
						canvas.save();
						canvas.translate(20, txtPosition + 10); // x, y
						mTextLayout.draw(canvas);
						// For school fees, the second logo is drawn while the text translation is
						// still in effect. txtPosition then grows by 20 plus the logo's height,
						// which pushes the footer lower.
						if (typeOperation.equalsIgnoreCase("Frais Scolarite")) {
							canvas.translate(-20, 0); // x, y
							if (logoAnvar != null) {
								txtPosition += 20;
								canvas.drawBitmap(logoAnvar, null, new Rect(20, txtPosition, 250, txtPosition + logoAnvar.getHeight()), paint);
								txtPosition += logoAnvar.getHeight();
							}
						}

						// Moves the cursor past the body. With the numbers above, 200 + 10 + 400
						// gives 610.
						txtPosition = txtPosition + 10 + mTextLayout.getHeight(); // position after the ticket text
						canvas.restore();
						canvas.save();
						// Because the footer paint centers each line on the origin, moving x to
						// 270/2 = 135 centers the footer across the ticket.
						canvas.translate(canvas.getWidth() / 2, txtPosition); // x, y
						myftrLayout.draw(canvas);
						canvas.restore();

						canvas.save();

						// The QR code is drawn only when one was generated. After the 55 px shift,
						// its rect top at txtPosition+20 lands at txtPosition+75, for example 685
						// when txtPosition is 610, scaled into a 230 px wide box.
						if (historique.getOperateur().equalsIgnoreCase("ENEO") || historique.getOperateur().equalsIgnoreCase("ACHAT BILLET VOYAGE") || historique.getTypeoperation().equalsIgnoreCase("Paiement Services") || typeOperation.equalsIgnoreCase("Frais Scolarite")) {

							if (qrCodeBitmap != null) {
								int qrcode_space = 20;
								canvas.translate(0, 55); // x, y
								int qrheight = txtPosition + qrcode_space;
								canvas.drawBitmap(qrCodeBitmap, null, new Rect(20, qrheight, 250, qrheight + qrCodeBitmap.getHeight()), paint);
							}
						}
						canvas.restore();
						canvas.save();
					} catch (Exception e) {
						e.printStackTrace();
						return resultBitmap;
					}
				} catch (Exception e) {
					e.printStackTrace();
					resultBitmap = null;
				}

			}
			return resultBitmap;
		}

		@Override
		@SuppressLint("NewApi")
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog was created in the constructor, so the null check never skips this show.
			dialog.setMessage(getString(R.string.tv_DisplayTicketActivity_printing));
			if (dialog != null) {
				if (!dialog.isShowing()) {
					dialog.show();
				}
			}
		}
	}

	/**
	 * Receives the trip-details reply for travel tickets. A null result from
	 * WvHttpClient.checkResponse drops the reply. parseTicketJson handles its own JSONException,
	 * so the toast appears only for other exceptions.
	 */
	StringListCallback responseListener = new StringListCallback() {
		@SuppressLint("DefaultLocale")
		@Override
		public void onResult(ApiResponse response, List<String> extras) {

			if (WvHttpClient.checkResponse(context, "DisplayTicketActivity", response) == null) {
				return;
			} else {
				String info = response.getResponse().trim();
				Log.e("DisplayTicketActivity", "REPONSE information voyage : " + info);
				try {
					parseTicketJson(info);
				} catch (Exception ex) {
					ex.printStackTrace();
					Toast.makeText(context, "Echec, Réessayez", Toast.LENGTH_LONG).show();
				}
			}

		}
	};

	/**
	 * Fetches trip details for the given request id in the background. The looked-up string's
	 * element 0 is appended to the server base, and element 1 is passed with reqid to the HTTP
	 * task. The reply arrives in responseListener.
	 */
	private void sendTicketRequest(String reqid) {
		String callparam = JniCall.getCall("infos_ticket");
		String array[] = callparam.split(";");
		String url = JniCall.getServerIp(4) + array[0];
		// A one-element list passed through to the callback's extras parameter.
		List<String> extras = Arrays.asList("");
		try {
			new HttpRequestTask(context, progressBar, responseListener, 0, extras, WvHttpClient.Method.JSON).execute(url, array[1], reqid);
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(context, "erreur service", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Turns the server JSON into text lines, each prefixed by "\r\n", stores them as the record
	 * body, rebuilds ticketText, and starts a new render that replaces the first, body-less
	 * ticket.
	 */
	public void parseTicketJson(String value) {
		try {
			JSONObject info = new JSONObject(value);
			Log.e("DisplayTicketActivity", "" + info.toString());
			String tktinfo = "";
			if (info.has("passager")) {
				JSONArray passagerinfo = info.getJSONArray("passager");
				if (passagerinfo.length() > 0) {
					// Each passenger gets a line for every key present, and missing keys are
					// skipped. An empty array adds nothing.
					for (int i = 0; i < passagerinfo.length(); i++) {
						JSONObject passagerObj = passagerinfo.getJSONObject(i);
						if (passagerObj.has("passenger_name")) {
							tktinfo += "\r\n" + getString(R.string.dlg_tv_name) + passagerObj.getString("passenger_name");
						}

						if (passagerObj.has("passenger_seat")) {
							tktinfo += "\r\n" + getString(R.string.siege) + passagerObj.getString("passenger_seat");
						}

						if (passagerObj.has("passenger_id_type")) {
							tktinfo += "\r\nIdentification :" + passagerObj.getString("passenger_id_type");
						}

						if (passagerObj.has("passenger_id_value")) {
							tktinfo += "\r\nID Identification :" + passagerObj.getString("passenger_id_value");
						}
						if (passagerObj.has("")) {
							tktinfo += passagerObj.getString("");
						}

					}
				}
			}

			if (info.has("trip")) {
				JSONObject tripinfo = info.getJSONObject("trip");

				if (tripinfo.has("name_agency")) {
					tktinfo += "\r\n" + getString(R.string.agence) + tripinfo.getString("name_agency");
				}

				if (tripinfo.has("standing_trip")) {
					tktinfo += "\r\n" + getString(R.string.cat) + tripinfo.getString("standing_trip");
				}

				if (tripinfo.has("date")) {
					tktinfo += "\r\n" + getString(R.string.date_depart) + tripinfo.getString("date");
				}

				if (tripinfo.has("departure_time")) {
					tktinfo += "\r\n" + getString(R.string.heure_depart) + tripinfo.getString("departure_time");
				}

				// If both city and location exist, they are joined with " , ". If only one exists,
				// it is used alone. If neither exists, no departure line is written.
				if (tripinfo.has("departure_city") && tripinfo.has("departure_location")) {
					tktinfo += "\r\n" + getString(R.string.lieu_depart) + tripinfo.getString("departure_city") + " , " + tripinfo.getString("departure_location");
				} else if (tripinfo.has("departure_city") && !tripinfo.has("departure_location")) {
					tktinfo += "\r\n" + getString(R.string.lieu_depart) + tripinfo.getString("departure_city");
				} else if (!tripinfo.has("departure_city") && tripinfo.has("departure_location")) {
					tktinfo += "\r\n" + getString(R.string.lieu_depart) + tripinfo.getString("departure_location");
				}

				if (tripinfo.has("arrival_time")) {
					tktinfo += "\r\n" + getString(R.string.heure_arrive) + tripinfo.getString("arrival_time");
				}

				if (tripinfo.has("arrival_city") && tripinfo.has("arrival_location")) {
					tktinfo += "\r\n" + getString(R.string.lieu_arrive) + tripinfo.getString("arrival_city") + " , " + tripinfo.getString("arrival_location");
				} else if (tripinfo.has("arrival_city") && !tripinfo.has("arrival_location")) {
					tktinfo += "\r\n" + getString(R.string.lieu_arrive) + tripinfo.getString("arrival_city");
				} else if (!tripinfo.has("arrival_city") && tripinfo.has("arrival_location")) {
					tktinfo += "\r\n" + getString(R.string.lieu_arrive) + tripinfo.getString("arrival_location");
				}
			}
			SharedPreferences prefs = context.getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
			// The fee string is appended right after the last line, without a line break.
			tktinfo += historique.getMontant_frais();
			historique.setBody(tktinfo);
			String uidString = Home.identifierText(prefs);
			ticketText = AppUtils.buildTicketText(context, historique, uidString);
			new TicketRenderTask().execute();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("ResourceType")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, which is why this precedes the
		// layout.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.displayticket_layout);
		prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
		// Appended after the formatted balance below.
		String currencyName = prefs.getString("currency", "");
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		ticketImage = (ImageView) findViewById(R.id.iv_ticket);
		saveButton = (Button) findViewById(R.id.btn_save);
		cancelButton = (Button) findViewById(R.id.btn_cancel);

		ticketExtras = getIntent().getExtras();
		context = this;
		// Defaults to "2" when unset, which selects rounding up in the balance formatting.
		currencyId = prefs.getString("currencyId", "2");

		duplicataFlag = ticketExtras.getString("duplicata");
		if (duplicataFlag == null) {
			duplicataFlag = "";
		}

		historique.setSdate(ticketExtras.getString("sdate"));
		historique.setMontant(ticketExtras.getString("montant"));

		historique.setNom(ticketExtras.getString(""));
		historique.setNumero(ticketExtras.getString("numero"));
		historique.setMontant_frais(ticketExtras.getString("montant_frais"));
		// Final so the button listeners can read it. A missing extra makes the contains calls
		// below throw, and onCreate fails.
		final String operator = ticketExtras.getString("operateur");
		// The first matching test sets operatorLogo. The operation-type checks below can override
		// it.
		if (operator.contains("")) {
			operatorLogo = "";
		} else if (operator.contains("ORANGE")) {
			operatorLogo = "";
		} else if (operator.contains("NEXTTEL")) {
			operatorLogo = "";
		} else if (operator.contains("CAMTEL")) {
			operatorLogo = "";
		} else if (operator.contains("YOOMEE")) {
			operatorLogo = "";
		} else if (operator.contains("ENEO")) {
			operatorLogo = "";
		} else if (operator.contains("CAMWATER")) {
			operatorLogo = "";
		} else if (operator.contains("CAMRAIL")) {
			operatorLogo = "";
		} else if (operator.contains("CANAL+")) {
			operatorLogo = "";
		} else if ((operator.contains("EXPRESS UNION") || (operator.equals("MINESEC")))) {
			operatorLogo = "";
		} else if (operator.contains("")) {
			operatorLogo = "";
		} else if (operator.contains("YOOMEE MOBILE")) {
			operatorLogo = "";
		}

		historique.setOperateur(operator);
		historique.setQuantite(ticketExtras.getString("quantite"));
		historique.setReqid(ticketExtras.getString("reqid"));
		historique.setStatus(ticketExtras.getString("status"));
		typeOperation = ticketExtras.getString("typeoperartion");
		historique.setTypeoperation(typeOperation);

		try {

			// The balance extra is parsed as a double. Currency "2" rounds it up with
			// ceilToString, and other currencies use formatAmount. A missing or non-numeric value
			// throws, and the catch then also skips the type-based logo choice.
			if (currencyId.equalsIgnoreCase("2")) {
				historique.setSoldeap(AppUtils.ceilToString(Double.parseDouble(ticketExtras.getString("solde_apres"))) + " " + currencyName);
			} else {
				historique.setSoldeap(AppUtils.formatAmount(Double.parseDouble(ticketExtras.getString("solde_apres"))) + " " + currencyName);
			}

			if (typeOperation.equalsIgnoreCase("Recharge MoMo") || typeOperation.equalsIgnoreCase("Retrait MoMo") || typeOperation.equalsIgnoreCase("")) {
				operatorLogo = "momo";
			} else if (typeOperation.equalsIgnoreCase("Recharge Orange Money") || typeOperation.equalsIgnoreCase("Depot Orange Money") || typeOperation.equalsIgnoreCase("Retrait Orange Money")) {
				operatorLogo = "";
			} else if (typeOperation.equalsIgnoreCase("Retrait EU Money") || typeOperation.equalsIgnoreCase("Depot EU Money")) {
				operatorLogo = "";
			} else if (typeOperation.equalsIgnoreCase("Recharge Yoomee Mobile") || typeOperation.equalsIgnoreCase("Depot YOOMEE") || typeOperation.equalsIgnoreCase("Retrait YOOMEE")) {
				operatorLogo = "";
			} else if (typeOperation.equalsIgnoreCase("Recharge YUP") || typeOperation.equalsIgnoreCase("Depot YUP") || typeOperation.equalsIgnoreCase("Retrait YUP")) {
				operatorLogo = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Travel tickets get their body text later, from the server reply. All other operators
		// build it now.
		if (historique.getOperateur().equalsIgnoreCase("Achat Billet Voyage")) {
			sendTicketRequest(historique.getReqid());
		} else {
			String uidString2 = Home.identifierText(prefs);
			ticketText = AppUtils.buildTicketText(context, historique, uidString2);
		}

		try {
			// The card code is split on ':', and the first piece is split on ';' into two fields
			// shown in the text. A null or empty code leaves codeTokens null, so get(0) throws and
			// no card text is added. A piece with fewer than two fields also throws and is caught.
			if (historique.getTypeoperation().equals("Achat carte") || historique.getTypeoperation().contains("Calling Card")) {
				cardCode = ticketExtras.getString("code");
				Log.e("tokennn", "tokennn:" + (cardCode == null ? "none" : "received"));
				if (cardCode != null && cardCode.length() > 0) {
					codeTokens = new ArrayList<String>();
					StringTokenizer strlt = new StringTokenizer(cardCode, ":");
					while (strlt.hasMoreTokens())
						codeTokens.add(strlt.nextToken());
				}
				StringTokenizer strlt = new StringTokenizer(codeTokens.get(0), ";");
				String cardinfo = strlt.nextToken() + "\r\nCode secret :" + strlt.nextToken() + " \r\n ";
				cardinfo += "\r\nCOMMENT UTILISER VOTRE CARTE ?";
				cardinfo += "\r\n1.Composez le numero d acces \r\nde votre pays" + "\r\n2.Composez le code secret" + "\r\n3.Composez le numero de destin" + "\r\nation precede de 00 et terminez" + "\r\n par #";

				ticketText += cardinfo;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Starts the first render. For travel tickets it runs with an empty body, and
		// parseTicketJson starts another once the reply arrives.
		new TicketRenderTask().execute();

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The comparison is exact and case-sensitive, unlike the equalsIgnoreCase checks
				// used while rendering. A match finishes the instance from getInstance() and this
				// activity; any other operator returns home.
				if (operator.equals("ENEO")) {
					FacturesENEO.getInstance().finish();
					((Activity) context).finish();
				} else {
					DialogUtils.openHome(context);
				}

			}
		});

		saveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Works only after a render has succeeded. The file is named from the operation
				// type and a timestamp, for example typeOperation + "_" + stamp + ".png".
				// Navigation happens only if saving did not throw.
				if (ticketBitmap != null) {
					try {
						FileLogger.saveBitmap(context, ticketBitmap, typeOperation + "_" + AppUtils.fileTimestamp() + ".png");
						if (operator.equals("ENEO")) {
							FacturesENEO.getInstance().finish();
							((Activity) context).finish();
						} else {
							DialogUtils.openHome(context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			// Blank when the type is outside the listed card, services and wallet types, or when
			// the operator matches the prepaid name. Otherwise it is the app logo, which
			// doInBackground then keeps instead of choosing its own.
			if (!(historique.getTypeoperation().equals("Achat carte") || historique.getTypeoperation().contains("Calling Card") || historique.getTypeoperation().equals("Paiement Services") || historique.getTypeoperation().equals("Depot YUP") || historique.getTypeoperation().equals("Retrait YUP")
					|| historique.getTypeoperation().equals("Recharge YUP") || historique.getTypeoperation().equals("Recharge MoMo") || historique.getTypeoperation().equals("Retrait MoMo") || historique.getTypeoperation().equals("") || historique.getTypeoperation().equals("Recharge Orange Money")
					|| historique.getTypeoperation().equals("Retrait Orange Money") || historique.getTypeoperation().equals("Depot Orange Money") || historique.getTypeoperation().equals("Recharge Yoomee Mobile") || historique.getTypeoperation().equals("Retrait YOOMEE")
					|| historique.getTypeoperation().equals("Depot YOOMEE")) || historique.getOperateur().equalsIgnoreCase("ENEO PREPAID")) {
				logoFileName = "";
			} else {
				logoFileName = "digipos_logo.png";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
