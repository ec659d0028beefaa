/*
 * Gathers static helpers used across the app: bitmap sampling and Base64 encoding, device and SIM
 * identification, phone and number normalisation, receipt text for a history entry, permission
 * requests and a balance refresh. It also holds process-wide mutable model holders and lists that
 * any screen can read or replace. Several methods share the "wvrechargecamprefs" preferences: they
 * read login, userId and the notaskagain flags, and write pwd and version_code. buildDeviceId
 * feeds both isSimValid and the device key that syncBalance hashes, so changing what it returns
 * changes both.
 */
package com.solrato.digipos3.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.LoginActivity;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.Country;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.Etablissement;
import com.solrato.digipos3.model.Frais;
import com.solrato.digipos3.model.HardwareID;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.model.Niveau;
import com.solrato.digipos3.model.Personne;
import com.solrato.digipos3.model.Product;
import com.solrato.digipos3.model.Voyage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.security.authentication.encoding.ShaPasswordEncoder;

public class AppUtils {

    /**
     * Shared holders that screens read and replace. They start as empty instances and live as long
     * as the process, so a value set by one flow stays visible to the next until it is
     * overwritten.
     */
    public static Etablissement establishment = new Etablissement();
    public static Niveau level = new Niveau();
    public static Frais fees = new Frais();
    public static Personne personOne = new Personne();
    public static Personne personTwo = new Personne();
    public static Personne personThree = new Personne();
    public static Personne personFour = new Personne();

    public static Voyage voyage = new Voyage();

    /**
     * Starts empty. syncBalance sets it to the first part of the fullsolde descriptor before the
     * balance task starts.
     */
    public static String requestEndpoint = "";

    public static String endPoint = "endpoint";

    public static List<Country> countries = new ArrayList<>();
    public static List<Product> products = new ArrayList<>();
    /**
     * Keys are Product instances compared by identity. A quantity must be looked up with the same
     * object that was put in, not an equal-looking one from a rebuilt list.
     */
    public static Map<Product, Integer> productQuantities = new HashMap<>();

    public static List<String> pendingItems = new ArrayList<>();

    /**
     * Adds the decimal digits of a positive number, e.g. 14 gives 1 + 4 = 5. Zero and negative
     * input give 0 because the loop never runs. luhnCheck uses it to fold doubled digits.
     */
    public static int sumDigits(int number) {
        int sum = 0;
        try {
            while (number > 0) {
                sum += number % 10;
                number /= 10;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return number;
        }
        return sum;
    }

    /**
     * Picks the largest power of two that keeps both halved sides above the request. options must
     * already hold outWidth and outHeight from a bounds-only decode. Example: 4000x3000 with
     * 300x250 halves to 2000x1500, the sample grows 2, 4, 8 and stops when 1500/8 = 187 is no
     * longer above 250. That gives 8 and a 500x375 bitmap, still at least the requested size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Sampling is considered only when one side exceeds the request; otherwise 1 is returned.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    /**
     * Decodes an asset by path. On an IOException it retries once with the first character
     * lowercased, and returns null when the retry also fails. BitmapFactory can also return null
     * for a file it cannot decode.
     */
    public static Bitmap loadAssetBitmap(String fileFullName, Context context) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(assetManager.open(
                    fileFullName));
        } catch (IOException e) {
            // try again with the first letter in lower case
            String sFileName = "";
            for (int i = 0; i < fileFullName.length(); i++) {
                if (i == 0) {
                    sFileName += AppUtils.lowercaseLetter(""
                            + fileFullName.charAt(i));
                } else {
                    sFileName += fileFullName.charAt(i);
                }
            }
            try {
                bitmap = BitmapFactory.decodeStream(assetManager.open(sFileName));
            } catch (IOException e2) {
                e2.printStackTrace();
                bitmap = null;
            }
        }

        return bitmap;
    }

    /**
     * Lowercases the single uppercase letter passed in. loadAssetBitmap calls it only for the
     * first character of a name.
     */
    private static String lowercaseLetter(String charr) {

        if (charr.equals("A")) {
            return "a";
        } else if (charr.equals("B")) {
            return "b";
        } else if (charr.equals("C")) {
            return "c";
        } else if (charr.equals("D")) {
            return "d";
        } else if (charr.equals("E")) {
            return "e";
        } else if (charr.equals("F")) {
            return "f";
        } else if (charr.equals("G")) {
            return "g";
        } else if (charr.equals("H")) {
            return "h";
        } else if (charr.equals("I")) {
            return "i";
        } else if (charr.equals("J")) {
            return "j";
        } else if (charr.equals("K")) {
            return "k";
        } else if (charr.equals("L")) {
            return "l";
        } else if (charr.equals("M")) {
            return "m";
        } else if (charr.equals("N")) {
            return "n";
        } else if (charr.equals("O")) {
            return "o";
        } else if (charr.equals("P")) {
            return "p";
        } else if (charr.equals("Q")) {
            return "q";
        } else if (charr.equals("R")) {
            return "r";
        } else if (charr.equals("S")) {
            return "s";
        } else if (charr.equals("T")) {
            return "t";
        } else if (charr.equals("U")) {
            return "u";
        } else if (charr.equals("V")) {
            return "v";
        } else if (charr.equals("W")) {
            return "w";
        } else if (charr.equals("X")) {
            return "x";
        } else if (charr.equals("Y")) {
            return "y";
        } else {
            return "z";
        }
    }

    /**
     * Milliseconds since the epoch as decimal text, read from the system clock.
     */
    public static String timestamp() {

        Date date = new Date();

        return date.getTime() + "";
    }

    /**
     * Calls each CountryCatalog loader once, in this fixed sequence, with the same context.
     */
    public static void runMigrations(Context context) {

        CountryCatalog.addHaiti(context);
        CountryCatalog.addMexico(context);
        CountryCatalog.addTurkey(context);
        CountryCatalog.addPhilippines(context);
        CountryCatalog.addEcuador(context);
        CountryCatalog.seedUsaCountry(context);
        CountryCatalog.addUruguay(context);
        CountryCatalog.addMorocco(context);
        CountryCatalog.addColombiaCountry(context);
        CountryCatalog.addZimbabweCountry(context);
        CountryCatalog.loadBoliviaCountry(context);
        CountryCatalog.addSriLankaCountry(context);
        CountryCatalog.addArgentinaOperators(context);
        CountryCatalog.addZambiaCountry(context);
        CountryCatalog.loadSenegal(context);
        CountryCatalog.seedEgyptCatalog(context);
        CountryCatalog.addCubaCards(context);
        CountryCatalog.addIndonesiaOperators(context);
        CountryCatalog.addTunisia(context);
        CountryCatalog.addSudanCountry(context);
        CountryCatalog.addAfghanistanOperators(context);
        CountryCatalog.addTogoOperators(context);
        CountryCatalog.addPakistanCountry(context);
        CountryCatalog.registerVietnam(context);
        CountryCatalog.seedNigeria(context);
        CountryCatalog.loadGhanaCountry(context);
        CountryCatalog.addTanzania(context);
        CountryCatalog.addCongo(context);
        CountryCatalog.seedLiberia(context);
        CountryCatalog.addMozambique(context);
        CountryCatalog.loadBangladeshOperators(context);
        CountryCatalog.addElSalvadorPlans(context);
        CountryCatalog.seedMadagascar(context);
        CountryCatalog.seedHonduras(context);
        CountryCatalog.addGuatemala(context);
        CountryCatalog.loadKenyaOperators(context);
        CountryCatalog.addNiger(context);
        CountryCatalog.addNicaragua(context);
        CountryCatalog.addMoldova(context);

        CountryCatalog.loadYemen(context);
        CountryCatalog.registerBrazil(context);
        CountryCatalog.addGuinea(context);
        CountryCatalog.addGuineaBissau(context);
        CountryCatalog.loadUgandaOperators(context);
        CountryCatalog.addCameroon(context);
        CountryCatalog.loadRwandaOperators(context);
        CountryCatalog.addAlbania(context);
        CountryCatalog.addCongoCards(context);
        CountryCatalog.loadSierraLeone(context);
        CountryCatalog.addMali(context);
        CountryCatalog.addThailandOperators(context);
        CountryCatalog.seedMalaysia(context);
        CountryCatalog.addIvoryCoast(context);
        CountryCatalog.addCostaRicaCards(context);
        CountryCatalog.addGambiaPlans(context);
        CountryCatalog.addBenin(context);
        CountryCatalog.addBurundi(context);
        CountryCatalog.addBurkinaFaso(context);
        CountryCatalog.loadCentralAfricanRepublic(context);
        CountryCatalog.addDominicanRepublic(context);
        CountryCatalog.addPanamaCountry(context);
        CountryCatalog.addPeru(context);
        CountryCatalog.addSyriaCountry(context);
        CountryCatalog.loadChile(context);
        CountryCatalog.loadUkraineOperators(context);
    }

    /**
     * Local time in the default zone as day/month/two-digit year and 24-hour time. buildTicketText
     * stamps each receipt with it.
     */
    public static String currentDateTime() {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * Keeps only characters that parse as a single digit, then drops a leading "00" when more than
     * two digits remain. Examples: "+33 6" gives "336", "00336" gives "336", and "00" alone stays
     * "00". Each rejected character logs a stack trace.
     */
    public static String toDigits(String string) {

        String digits = "";
        for (int cursor = 0; cursor < string.length(); ++cursor) {
            try {
                // Integer.parseInt accepts any Unicode decimal digit, and the parsed value is
                // appended, so such a digit ends up in its ASCII form.
                int value = Integer.parseInt("" + string.charAt(cursor));
                digits += value;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int len = digits.length();
        if (len > 2 && digits.charAt(0) == '0' && digits.charAt(1) == '0') {
            digits = digits.substring(2);
        }
        return digits;
    }

    /**
     * Returns Spring Security's ShaPasswordEncoder hash of pwd with the salt merged in, as hex
     * text; the encoder's default algorithm is SHA-1. syncBalance uses it on the userId, with the
     * native secret key as the salt.
     */
    public static String encodePassword2(String pwd, String salt) {
        return new ShaPasswordEncoder().encodePassword(pwd, salt);
    }

    /**
     * Formats with at most two decimals and no trailing zeros through the pattern "#.##", using
     * the default locale's separator. For example, 3.0 gives "3", and 12.5 gives "12.5" under an
     * English locale or "12,5" under a French one.
     */
    public static String formatAmount(Double amount) {

        Locale locale = Locale.FRANCE;
        NumberFormat format = DecimalFormat.getInstance(locale);
        String da = new DecimalFormat("#.##").format(amount);
        da.replace(".0", "");

        return da;
    }

    /**
     * Asks before signing out. Cancel only closes the dialog.
     */
    public static void showDisconnectDialog(final Context ctx) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
        dialog.setTitle("ALERTE");
        TextView t = new TextView(ctx);
        t.setSingleLine(false);
        t.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        t.setText("Vous allez être déconnecté de l'application "
                + " \n");
        dialog.setView(t);

        dialog.setPositiveButton(ctx.getString(R.string.dlg_btn_ok),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // The stored password is blanked with a synchronous commit before the
                        // restart, so the login screen opened next finds it empty.
                        ctx.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE)
                                .edit()
                                .putString("pwd", "")
                                .commit();

                        Intent mStartActivity = new Intent(ctx, LoginActivity.class);
                        // makeRestartActivityTask clears the current task and starts LoginActivity
                        // as its new root, which also lets a non-activity context start it.
                        mStartActivity = Intent.makeRestartActivityTask(
                                mStartActivity.getComponent());
                        ctx.startActivity(mStartActivity);
                    }
                });

        dialog.setNegativeButton(ctx.getString(R.string.dlg_btn_cancel),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // do nothing
                    }

                });

        AlertDialog dlg = dialog.create();
        // keep the keyboard visible
        dlg.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dlg.show();

    }

    public static boolean isValidEmail(String email) {

        if (email.contains("@") == false || email.endsWith("@")
                || email.endsWith(".") || email.contains(".") == false) {
            return false;

        } else {
            final String EMAIL_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
                    + "0123456789@._-";
            for (int cursor = 0; cursor < email.length(); ++cursor) {
                if (EMAIL_CHARS.contains("" + email.charAt(cursor)) == false)
                    return false;
            }
        }
        return true;
    }

    /**
     * Builds a 270x270 QR code of a URL that carries the service, the transaction id and an MD5
     * token. Returns null when encoding fails.
     */
    public static Bitmap generateQrCode(String serverAdress, String pwd,
                                        String service, String idtransaction, String amount) {

        Bitmap bitmap = null;

        // The token covers pwd, transaction id and amount followed by a fixed suffix. The amount
        // enters only the token, never the URL itself.
        String signature = md5Hex(pwd + idtransaction + amount + "digiPOS");
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            // Parameters are concatenated without URL encoding, so each value goes into the link
            // exactly as given.
            String data = serverAdress + "?service="
                    + service + "&idtransaction=" + idtransaction
                    + "&token=" + signature;
            BitMatrix bitMatrix = writer.encode(data,
                    BarcodeFormat.QR_CODE, 270, 270);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(bitMatrix);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns false when the phone reports no SIM. It also returns false when the device id has an
     * empty or "NA" SIM serial, "NA" being what buildDeviceId stores when it read none. A missing
     * TelephonyManager skips only the first test.
     */
    public static Boolean isSimValid(Context context, DeviceID id) {
        Boolean available = true;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            available = false;
        }
        if (TextUtils.isEmpty(id.getSimSerialNumber()) || id.getSimSerialNumber().equals("NA")) {
            Log.e("LOGTAG", "MESSAGE : " + id.getSimSerialNumber());
            available = false;
        }
        return available;
    }

    /**
     * Builds printable receipt text for one history entry from its operation type and operator.
     * Each line starts with CRLF, and the sections come in this order: PDV id, operation and
     * operator, date, details, number or account, amount, status, print time.
     */
    public static String buildTicketText(Context context, Historiques historiques, String pdvId) {
        Resources res = context.getResources();
        String operateur = historiques.getOperateur();
        String typeOperation = historiques.getTypeoperation();

        String ticket = "";
        // Travel ticket purchases, detected here by operator name, open with the partner line.
        if (operateur.equalsIgnoreCase("Achat Billet Voyage")) {
            ticket = "\r\n" + res.getString(R.string.partenaire_ticket_voyage);
        }
        // The PDV id is left out for service payments and data bundles, but an ENEO operator gets
        // it in every case.
        if (!typeOperation.equals("Paiement Services") && !typeOperation.equals("Achat data bundles")) {
            ticket += "\r\nIdentifiant PDV: " + pdvId;
        }
        if (operateur.equalsIgnoreCase("ENEO")) {
            ticket += "\r\nIdentifiant PDV: " + pdvId;
        }

        // operation and operator
        if (typeOperation.equals("Recharge voucher") || typeOperation.equals("Recharge par Carte")
                || typeOperation.equals("Recharge paypal") || typeOperation.equals("Frais Scolarite")) {
            // The four types tested above print only the operation. Other types print operation
            // and operator, except travel tickets and ENEO PREPAID, which print neither.
            ticket += "\r\n" + res.getString(R.string.ticket_Operation) + typeOperation;
        } else if (!operateur.equalsIgnoreCase("Achat Billet Voyage")) {
            if (typeOperation.equals("Achat carte")) {
                // Card purchases show the fixed label Calling Card instead of their type.
                ticket += "\r\n" + res.getString(R.string.ticket_Operation) + "Calling Card"
                        + "\r\n" + res.getString(R.string.ticket_Operateur) + operateur;
            } else if (!operateur.equals("ENEO PREPAID")) {
                ticket += "\r\n" + res.getString(R.string.ticket_Operation) + typeOperation
                        + "\r\n" + res.getString(R.string.ticket_Operateur) + operateur;
            }
        }

        // The date line is dropped only when the operation type itself is Achat Billet Voyage.
        if (!typeOperation.equals("Achat Billet Voyage")) {
            ticket += "\r\n" + res.getString(R.string.ticket_Date) + historiques.getSdate();
        }

        // operation details
        if (typeOperation.equals("Recharge voucher")) {
            // Each type adds its own details: voucher number, card or PayPal amount, service
            // payment specifics, bundle offer, school fees or the travel body.
            ticket += "\r\n" + res.getString(R.string.ticket_NumeroVoucher) + historiques.getNumero();
        } else if (typeOperation.equals("Recharge paypal") || typeOperation.equals("Recharge par Carte")) {
            ticket += "\r\n" + res.getString(R.string.ticket_MontantPayPal) + historiques.getMontant();
        } else if (typeOperation.equals("Paiement Services")) {
            if (operateur.equals("CANAL+")) {
                ticket += "\r\n" + res.getString(R.string.ticket_Offre) + historiques.getNom()
                        + "\r\n" + res.getString(R.string.ticket_No) + historiques.getNumero();
            } else if (operateur.equals("MINESEC") || operateur.equals("ACHAT BILLET VOYAGE")) {
                // These operators carry a ready-made body, which is appended as it is, with no
                // leading line break added here.
                ticket += historiques.getBody();
            } else if (operateur.equals("ENEO")) {
                // numero holds "billNumber;customerId"
                if (historiques.getNumero().split(";").length != 2) {
                    // With exactly two parts, e.g. "123;456", customer 456 is printed before bill
                    // 123. Any other part count prints the whole numero as the bill number.
                    ticket += "\r\n" + res.getString(R.string.dlg_tv_billno) + historiques.getNumero();
                } else {
                    ticket += "\r\n" + res.getString(R.string.dlg_tv_csutid) + historiques.getNumero().split(";")[1]
                            + "\r\n" + res.getString(R.string.dlg_tv_billno) + historiques.getNumero().split(";")[0];
                }
            } else if (operateur.equals("ENEO PREPAID")) {
                ticket += "\r\n" + historiques.getNom();
            } else {
                ticket += "\r\n" + historiques.getNom()
                        + "\r\n" + res.getString(R.string.dlg_tv_billno) + historiques.getNumero();
            }
        } else if (typeOperation.equals("Achat data bundles")) {
            ticket += "\r\n" + res.getString(R.string.ticket_Offre) + historiques.getNom()
                    + "\r\n" + res.getString(R.string.ticket_Numero) + historiques.getNumero();
        } else if (typeOperation.equals("Frais Scolarite")) {
            // A montant of "#" selects a short layout: numero is appended with no label or line
            // break, then nom under the transaction-number label. Otherwise the number, amount and
            // request id are printed.
            if (historiques.getMontant().equalsIgnoreCase("#")) {
                ticket += historiques.getNumero()
                        + "\r\n" + res.getString(R.string.num_tra) + historiques.getNom();
            } else {
                ticket += "\r\n" + res.getString(R.string.ticket_Numero) + historiques.getNumero()
                        + "\r\n" + res.getString(R.string.ticket_Montant) + historiques.getMontant()
                        + "\r\n" + res.getString(R.string.num_tra) + historiques.getReqid();
            }
        } else if (typeOperation.equals("Achat Billet Voyage")) {
            ticket += historiques.getBody();
        }

        // number or account
        if (typeOperation.equals("Transfert airtime")
                || typeOperation.equals("Recharge MoMo")
                || typeOperation.equals("Retrait MoMo")
                || typeOperation.equals("Depot MoMo")
                || typeOperation.equals("Recharge Orange Money")
                || typeOperation.equals("Retrait Orange Money")
                || typeOperation.equals("Depot Orange Money")
                || typeOperation.equals("Depot EU Money")
                || typeOperation.equals("Retrait EU Money")
                || typeOperation.equals("Retrait argent EU")
                || typeOperation.equals("Transfert argent EU")
                || typeOperation.equals("Depot YUP")
                || typeOperation.equals("Retrait YUP")
                || typeOperation.equals("Recharge YUP")
                || typeOperation.equals("Depot YOOMEE")
                || typeOperation.equals("Retrait YOOMEE")
                || typeOperation.equals("Recharge Yoomee Mobile")) {
            // Mobile money and airtime operations show the phone number. Account top-ups show the
            // account from nom, and activation ranges show the start number from nom.
            ticket += "\r\n" + res.getString(R.string.ticket_Numero) + historiques.getNumero();
        } else if (typeOperation.equals("Recharge Compte") || typeOperation.equals("Recharge client")) {
            ticket += "\r\n" + res.getString(R.string.ticket_Compte) + historiques.getNom();
        } else if (typeOperation.equals("Activer") || typeOperation.equals("Desactiver")) {
            ticket += "\r\n" + res.getString(R.string.ticket_NumDebut) + historiques.getNom();
        }

        // amount
        if (typeOperation.equals("Recharge Compte")) {
            // Account top-ups add a fixed Eur suffix, and activation entries reuse montant as the
            // end number. ENEO prints the amount, then nom. School fees, travel and ENEO PREPAID
            // print no amount here.
            ticket += "\r\n" + res.getString(R.string.ticket_Montant) + historiques.getMontant() + " Eur";
        } else if (typeOperation.equals("Activer") || typeOperation.equals("Desactiver")) {
            ticket += "\r\n" + res.getString(R.string.ticket_NumFin) + historiques.getMontant();
        } else if (operateur.equals("ENEO")) {
            ticket += "\r\n" + res.getString(R.string.ticket_Montant) + historiques.getMontant()
                    + "\r\n" + historiques.getNom();
        } else if (!typeOperation.equals("Frais Scolarite")
                && !typeOperation.equals("Achat Billet Voyage")
                && !operateur.equals("ENEO PREPAID")) {
            ticket += "\r\n" + res.getString(R.string.ticket_Montant) + historiques.getMontant();
        }

        // status
        boolean success = historiques.getStatus().equalsIgnoreCase("ok");
        // Status counts as success only for "ok", in any letter case. Any other value, empty
        // included, prints the failure line, and travel tickets print no status at all.
        boolean travelTicket = typeOperation.equals("Achat Billet Voyage");
        if (!travelTicket) {
            if (success) {
                ticket += "\r\n" + res.getString(R.string.ticket_StatutSUCCESS);
            } else {
                ticket += "\r\n" + res.getString(R.string.ticket_StatutECHEC);
            }
        }

        // The print time is taken now, not from the entry, and the text ends with CRLF.
        ticket += "\r\n\r\n" + res.getString(R.string.ticket_imprime_le) + currentDateTime();
        ticket += "\r\n";
        Log.i("LOGTAG", "MESSAGE : " + ticket);
        return ticket;
    }

    /**
     * Looks up the first contact matching the number through PhoneLookup and returns its display
     * name. Returns "Anonymous" when the query gives no cursor, finds no row or throws, for
     * example without contacts permission.
     */
    public static String getContactName(Context context, String phoneNumber) {
        String name = "Anonymous";
        ContentResolver resolver = context.getContentResolver();
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));
            Cursor cursor = resolver.query(uri, new String[]{"display_name"}, null, null, null);
            if (cursor == null) {
                return "Anonymous";
            }
            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex("display_name"));
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            // ignore
        }
        return name;
    }

    /**
     * Encodes as JPEG at quality 80, then Base64 with the DEFAULT flag. That flag wraps lines at
     * 76 characters and ends with a newline, so the text is longer than unwrapped Base64.
     */
    public static String encodeBitmapBase64(Bitmap image) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);

        byte[] b = byteArrayOutputStream.toByteArray();

        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Same as the method above, but with the caller's JPEG quality; compress throws outside 0 to
     * 100. CniDialog lowers the quality step by step to shrink uploads.
     */
    public static String encodeBitmapBase64WithQuality(Bitmap image, int quality) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();

        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Rounds up to the next whole number and prints it without decimals: 2.1 gives "3", 2.0 gives
     * "2", and -2.5 gives "-2".
     */
    public static String ceilToString(Double value){

        int ceil = (int) Math.ceil(value);
        return ceil + "";
    }

    /**
     * Opens this app's system details page, where permissions can be granted. The flags start it
     * in a new task kept out of history and recents. A null activity is ignored.
     */
    public static void openSettings(Activity activity) {
        if (activity == null) return;

        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setData(Uri.parse("package:" + activity.getPackageName()));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(i);
    }

    /**
     * Compares the installed versionCode with the one stored under version_code, which is -1 when
     * none is stored. Equal codes return at once. A first run or an upgrade deletes the FileLogger
     * file, and a downgrade only stores the new code. Example: stored 12 and installed 13 deletes
     * the log and stores 13. If the package info cannot be read, 0 is compared and stored.
     */
    public static void checkVersionUpgrade(Context ctx) {

        int versionCode = 0;
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences prefs = ctx.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
        int prevVersionCode = prefs.getInt("version_code", -1);

        if (versionCode == prevVersionCode) {
            return;
        }
        if (prevVersionCode == -1) {
            // installed
            try {
                FileLogger.deleteLogFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (versionCode > prevVersionCode) {
            // upgraded
            try {
                FileLogger.deleteLogFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        prefs.edit().putInt("version_code", versionCode).commit();
    }

    /**
     * Detaches the bitmap from the view before recycling it, so the view never draws a recycled
     * bitmap. Anything else that holds that bitmap must not use it afterwards. Null views,
     * non-bitmap drawables and already recycled bitmaps are skipped.
     */
    public static void releaseImage(ImageView image) {
        if (image != null) {
            try {

                Drawable drawable = image.getDrawable();
                image.setImageBitmap(null);
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    if (!bitmapDrawable.getBitmap().isRecycled()) {
                        bitmapDrawable.getBitmap().recycle();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts the same loader objects as showLoading. A ProgressBar is hidden and a ProgressDialog
     * is dismissed if it is showing; anything else, or null, is ignored.
     */
    public static void hideLoading(Object loader) {
        if (loader == null) return;

        if (loader instanceof ProgressBar) {
            ((ProgressBar) loader).setVisibility(View.GONE);

        } else if (loader instanceof ProgressDialog) {
            ProgressDialog dlg = (ProgressDialog) loader;
            if (dlg.isShowing()) dlg.dismiss();
        }
    }

    /**
     * Calls a static getDefault(int) on the manager's runtime class by reflection for slot 0 and
     * reads its device id. Returns null when the method is missing or any call fails.
     */
    public static String getDeviceId(TelephonyManager fromTM) {
        String imei = null;
        try {
            Class<?> telClass = Class.forName(fromTM.getClass().getName());
            Method m = telClass.getMethod("getDefault", int.class);
            TelephonyManager tm = (TelephonyManager) m.invoke(null, 0);
            imei = tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Removes every character that is not an ASCII digit, e.g. "+33 (6) 12" gives "33612". A null
     * input is returned as null.
     */
    public static String stripNonDigits(String s) {
        try {
            s = s.replaceAll("[^\\d]", "");
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Returns true when the system is older than API 23 or every permission in argvalues2 is
     * already granted. Otherwise, if an ungranted permission has no rationale to show and its
     * notaskagain<permission> flag is set, it shows an alert leading to the settings page. If not,
     * it requests all ungranted permissions at once, and the answer arrives in the activity's
     * onRequestPermissionsResult with requestCode. Both of these paths, and any exception, return
     * false.
     */
    public static boolean requestPermissions(Activity activity, int requestCode, String[] argvalues1, String[] argvalues2) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] values2 = filterUngrantedPermissions(activity, argvalues2);
                if (values2 != null && values2.length > 0) {
                    for (int iv = 0; iv < values2.length; iv++) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, values2[iv])) {
                            SharedPreferences pref = activity.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
                            boolean checked = pref.getBoolean("notaskagain" + values2[iv], false);
                            if (checked) {
                                DialogUtils.showAlert(activity, "Warning", false,
                                        "Some required permissions where Denied enable them in app Autorisations", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                AppUtils.openSettings(activity);
                                            }
                                        }, null);
                                return false;
                            }
                        }
                    }
                    ActivityCompat.requestPermissions(activity, values2, requestCode);
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the permissions not yet granted, in input order. Returns null rather than an empty
     * array when none remain or an argument is null.
     */
    public static String[] filterUngrantedPermissions(Context context, String[] values) {
        List<String> list = new ArrayList<String>();
        if (context != null && values != null) {
            for (String vs : values) {
                if (ContextCompat.checkSelfPermission(context, vs) != PackageManager.PERMISSION_GRANTED) {
                    list.add(vs);
                }
            }
        }
        if (list.size() > 0) {
            return list.toArray(new String[list.size()]);
        }
        return null;
    }

    /**
     * A ProgressDialog is set up as an indeterminate wait dialog and shown, and a ProgressBar is
     * made visible. Any other object, including null, does nothing.
     */
    public static void showLoading(Context context, Object loader) {
        if (loader instanceof ProgressDialog) {
            ProgressDialog dlg = (ProgressDialog) loader;
            dlg.setTitle("wait");
            dlg.setMessage(context.getString(R.string.msg_wait));
            dlg.setIndeterminate(true);
            dlg.show();
        } else if (loader instanceof ProgressBar) {
            if (loader != null) ((ProgressBar) loader).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the model alone when it already starts with the manufacturer, otherwise puts the
     * manufacturer in front, then capitalises the first letter. For example, manufacturer "abc"
     * with model "X1" gives "Abc X1", and model "abc X1" also gives "Abc X1".
     */
    public static String getDeviceModelName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character. Null or empty input gives "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Recycles the bitmap unless it is null or already recycled. Failures are only logged.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        try {
            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context must be an Activity; otherwise the cast fails and the error is only logged.
     * Nothing happens when no view has focus.
     */
    public static void hideKeyboard(Context context) {
        try {
            View view = ((Activity) context).getCurrentFocus();
            if (view != null) {
                InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null)
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Luhn check for a 15-digit identifier. Walking from the rightmost digit, every second digit
     * is doubled and folded by sumDigits (7 doubles to 14 and folds to 5), and the total must be a
     * non-zero multiple of 10. A wrong length, non-digits or null all return false, and all zeros
     * fail because the sum is 0.
     */
    public static boolean luhnCheck(String imei) {
        try {
            int len = imei.length();

            if (len != 15) {
                return false;
            }

            long nombre = Long.parseLong(imei);
            int sum = 0;
            // i is the left-based position of the digit being read, starting at the rightmost
            // (15). The doubled even positions therefore begin second from the right.
            for (int i = len; i >= 1; i--) {
                int chiffre = (int) (nombre % 10);
                if ((i % 2) == 0)
                    chiffre *= 2;
                chiffre = sumDigits(chiffre);
                sum = sum + chiffre;
                nombre = nombre / 10;
            }

            System.out.println("Output : Sum = " + sum);

            return ((sum % 10) == 0 && sum != 0);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Collects the identifiers of the device record. Before API 29 these are the IMEI, model name,
     * SIM operator and SIM serial. From API 29 they are the ANDROID_ID, the app version string and
     * the first active subscription's ICC id, or its subscription id when the ICC id is empty. The
     * login comes from preferences, the password and other fields are empty, and the status is
     * "ko".
     */
    @SuppressLint("NewApi")
    public static DeviceID buildDeviceId(Context activity) {


        String imei = "";
        String nomTel = "";
        String simSubscriberId = "";
        String simOperator = "";
        String simSerial = "";

        try {
            TelephonyManager tm = (TelephonyManager) activity
                    .getSystemService(Context.TELEPHONY_SERVICE);
            simOperator = tm.getSimOperatorName();

            // From API 26 the IMEI of slot 0 is read directly, and the fixed value in the code is
            // used when it is empty. Before that the device id is read and reflection is tried
            // next. Any value that fails luhnCheck, null included, is then replaced by the same
            // fixed value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei(0);

                if (TextUtils.isEmpty(imei)) {
                    imei = "358265012769474";
                }
            } else {
                imei = tm.getDeviceId();

                if (TextUtils.isEmpty(imei)) {
                    imei = getDeviceIdentifier(activity);
                }

                if (luhnCheck(imei) == false) {
                    imei = "358265012769474";
                }
            }

            // An exception from any earlier call skips the remaining reads. Those fields stay
            // empty and operator, name and serial become "NA" below, while the IMEI keeps whatever
            // was read.
            simSerial = tm.getSimSerialNumber();
            nomTel = getDeviceModelName();
            simSubscriberId = tm.getSubscriberId();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "NA" marks a value that could not be read, and isSimValid treats an "NA" serial as no
        // SIM.
        if (TextUtils.isEmpty(simOperator)) {
            simOperator = "NA";
        }

        if (TextUtils.isEmpty(nomTel)) {
            nomTel = "NA";
        }

        if (TextUtils.isEmpty(simSerial)) {
            simSerial = "NA";
        }

        Log.e("wv", "imei: " + imei);

        DeviceID device = new DeviceID();

        try {
            String login = activity.getSharedPreferences(
                    "wvrechargecamprefs", Context.MODE_PRIVATE)
                    .getString("login", "");
            device.setLogin(login);
        } catch (Exception e) {
            device.setLogin("");
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            device.setPwd("");
            device.setNomtelef(nomTel);
            device.setImei(imei);
            device.setSimoperator(simOperator);
            device.setSimSerialNumber(simSerial);
        } else {

            // Only the first non-null subscription is read; the slot counter just makes later ones
            // skip. With no active subscriptions the serial stays empty rather than "NA".
            SubscriptionManager subscriptionManager = (SubscriptionManager) activity.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> list_SubscriptionInfo = subscriptionManager.getActiveSubscriptionInfoList();

            String subscriberId = "";
            int slot = 0;
            if (list_SubscriptionInfo != null) {
                for (SubscriptionInfo subscriptionInfo : list_SubscriptionInfo) {
                    if (subscriptionInfo != null) {
                        if (slot == 0) {
                            subscriberId = subscriptionInfo.getIccId();

                            if (TextUtils.isEmpty(subscriberId)) {
                                subscriberId = "" + subscriptionInfo.getSubscriptionId();
                            }
                        }
                        slot++;
                    }
                }
            }
            String deviceId = Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String packageVersion = activity.getResources().getString(R.string.version);

            device.setPwd("");
            device.setNomtelef(packageVersion);
            device.setImei(deviceId);
            device.setSimoperator(simOperator);
            device.setSimSerialNumber(subscriberId);
        }

        device.setOther("");
        device.setStatus("ko");
        return device;

    }

    /**
     * Tries getDeviceId, getDeviceIdGemini and getDeviceIdDs on slot 0, then getDeviceId through
     * getDefault. The first non-empty answer wins, and null remains when all of them fail.
     */
    public static String getDeviceIdentifier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = invokeTelephonyMethod(tm, "getDeviceId", 0);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = invokeTelephonyMethod(tm, "getDeviceIdGemini", 0);
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = invokeTelephonyMethod(tm, "getDeviceIdDs", 0);
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceId(tm);
        }
        return deviceId;
    }

    /**
     * Invokes a method that takes one int, by name, through reflection. A missing method, a
     * failure or a null result gives null.
     */
    private static String invokeTelephonyMethod(TelephonyManager telephonyManager, String methodName, int index) {
        String value = null;
        try {
            Class<?> telephony = Class.forName(telephonyManager.getClass().getName());
            Method telephonyMethod = telephony.getMethod(methodName, new Class[]{int.class});
            Object result = telephonyMethod.invoke(telephonyManager, index);
            if (result != null) {
                value = result.toString();
            }
        } catch (Exception e) {
            // ignore
        }
        return value;
    }

    /**
     * Lowercase hex MD5 of the message's bytes in the platform default charset, two digits per
     * byte (0x0a becomes "0a"), 32 characters in all. Returns "" if the digest is unavailable.
     */
    public static final String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());

            byte[] b = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte aB : b) {
                String s = Integer.toHexString(aB & 0xff);
                while (s.length() < 2) {
                    s = "0" + s;
                }
                sb.append(s);
            }
            return sb.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Drops leading "+" and "0" characters, then prepends prefix unless the number already starts
     * with it. With "33", both "0612345678" and "+33612345678" give "33612345678". A null phone
     * throws, and unlike normalizePhone nothing is trimmed or checked for digits.
     */
    public static String prefixPhone(String prefix, String phone) {

        String prefixed = "";

        while (phone.startsWith("+")) {
            phone = phone.substring(1);
        }

        while (phone.startsWith("0")) {
            phone = phone.substring(1);
        }

        if (!phone.startsWith(prefix)) {
            prefixed = prefix + phone;

        } else {
            prefixed = phone;
        }

        return prefixed;
    }

    /**
     * Before API 29 returns the phone number, ANDROID_ID and subscriber id. From API 29 returns
     * the carrier name, the hash code of the first subscription object and its country code, in
     * that argument order. Any value that cannot be read becomes "NA".
     */
    public static HardwareID buildHardwareId(Context activity) {


        String subscriberId = "";
        String androidId;

        try {
            TelephonyManager tm = (TelephonyManager) activity
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // If this read throws, ANDROID_ID is not read either, and both end up "NA".
            subscriberId = tm.getSubscriberId();
            androidId = Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (SecurityException e) {
            e.printStackTrace();
            androidId = "";
        } catch (Exception e) {
            e.printStackTrace();
            androidId = "";
        }

        if (TextUtils.isEmpty(subscriberId)) {
            subscriberId = "NA";
        }

        if (TextUtils.isEmpty(androidId)) {
            androidId = "NA";
        }

        String phoneNumber = getPhoneNumber(activity);

        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = "NA";
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Log.e("wv", "hardwareidss" + " |subscriberid:" + subscriberId
                    + "|android_id:" + androidId + "|phonenumber:" + phoneNumber);
            return new HardwareID(phoneNumber, androidId, subscriberId);
        } else {
            SubscriptionManager subscriptionManager = (SubscriptionManager) activity.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> list_SubscriptionInfo = subscriptionManager.getActiveSubscriptionInfoList();

            String subscriptionHash = "";
            String mobileCountryCode = "";
            String carrierName = "";
            int slot = 0;
            if (list_SubscriptionInfo != null) {
                for (SubscriptionInfo subscriptionInfo : list_SubscriptionInfo) {
                    if (subscriptionInfo != null) {
                        if (slot == 0) {
                            mobileCountryCode = "" + subscriptionInfo.getMccString();
                            carrierName = subscriptionInfo.getCarrierName().toString();
                            subscriptionHash = "" + subscriptionInfo.hashCode();
                        }
                        slot++;
                    }
                }
            }

            if (TextUtils.isEmpty(mobileCountryCode)) {
                mobileCountryCode = "NA";
            }

            if (TextUtils.isEmpty(subscriptionHash)) {
                subscriptionHash = "NA";
            }

            if (TextUtils.isEmpty(carrierName)) {
                carrierName = "NA";
            }

            Log.e("wv", "hardwareidss" + " |subscriberid:" + subscriberId
                    + "|android_id:" + androidId + "|phonenumber:" + phoneNumber);

            return new HardwareID(carrierName, subscriptionHash, mobileCountryCode);
        }

    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        return "";
    }

    /**
     * Day-month-year_hour-minute-second stamp with no slashes or colons, so it fits in a file
     * name.
     */
    public static String fileTimestamp() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy_HHmmss");
        return sdf.format(date);
    }

    /**
     * Trims the input and returns null if it is blank. It then strips leading "+" and "0", adds
     * the prefix when one is given and missing, and returns "" if anything but digits is left or
     * an exception occurs. Examples: ("0612", "33") gives "33612", ("+33 6", "") gives "" because
     * of the space, and a null phone gives "".
     */
    public static String normalizePhone(String phone, String prefix) {
        String normalized = null;
        try {
            normalized = phone.trim();
            if (TextUtils.isEmpty(normalized)) return null;

            // remove leading + and 0
            while (normalized.startsWith("+")) {
                normalized = normalized.substring(1);
            }

            while (normalized.startsWith("0")) {
                normalized = normalized.substring(1);
            }

            if (!TextUtils.isEmpty(prefix)) {
                if (!normalized.startsWith(prefix))
                    normalized = prefix + normalized;
            }

            boolean numeric = TextUtils.isDigitsOnly(normalized);
            if (!numeric) return "";
        } catch (Exception ex) {
            return "";
        }

        return normalized;
    }

    /**
     * Formats today shifted by offset days in the given pattern, so -1 gives yesterday. The shift
     * uses the default time zone and carries across month and year ends.
     */
    public static String formatDateOffset(String format, int offset) {
        String formatted = "";
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        Date date = new Date(calendar.getTimeInMillis());
        formatted = dateFormat.format(date);
        return formatted;
    }

    /**
     * Currency id "2" gives " Fcfa" and any other id gives " euro". The leading space lets callers
     * append it directly to an amount.
     */
    public static String currencySuffix(String currencyId) {
        String currency;
        if (currencyId.equalsIgnoreCase("2")) {
            currency = " Fcfa";
        } else {
            currency = " euro";
        }
        return currency;
    }

    /**
     * Starts an asynchronous balance refresh. It hashes login, device IMEI, device name and SIM
     * serial into the device key, reads the fullsolde descriptor from native code, and runs
     * SoldeTask with the server address and these values, handing over the loader. Nothing starts
     * when the descriptor does not have exactly five parts, and errors are only logged.
     */
    public static void syncBalance(Context ctx, Object loader) {
        JniCall.Load();
        SharedPreferences prefs = ctx.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
        String login = prefs.getString("login", "");
        String userId = prefs.getString("userId", "");

        DeviceID id = AppUtils.buildDeviceId(ctx);
        String key = login + id.getImei() + id.getNomtelef()
                + id.getSimSerialNumber();
        key = md5Hex(key);

        try {
            String info = JniCall.getCall("fullsolde");
            // Part 0 is kept in requestEndpoint. Parts 1 to 4 each come just before one value in
            // the task's arguments: userId, "ON", the hashed userId and the device key.
            String[] values = info.split(";");
            if (values != null && values.length == 5) {

                requestEndpoint = values[0];
                new SoldeTask(ctx, loader).execute(
                        JniCall.getServerIp(7),
                        values[1],
                        userId,
                        values[2],
                        "ON",
                        values[3],
                        AppUtils.encodePassword2(userId, JniCall.getSecretKey()),
                        values[4],
                        key);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
