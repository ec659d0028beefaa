/*
 * Represents one transaction-history row and holds the static code that reads and writes the
 * historique SQLite table through the shared DatabaseHelper instance. Rows are written in bulk by
 * insertMultiple and read back newest first: either the single latest row, or pages of up to 200
 * rows from the last 30 days with stored timestamps converted for display. Separately, insert
 * stamps an item with the current time and keeps it only in a static in-memory queue of the last
 * few items. getTransfert scans that queue for an identical operation made within a configurable
 * number of minutes. Both database readers map cursor columns by position 0 to 13, in the order
 * COL_ID through COL_OTHER are declared, so the table's column order must follow that list.
 */
package com.solrato.digipos3.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.solrato.digipos3.database.DatabaseHelper;
import com.solrato.digipos3.utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.TimeZone;

public class Historiques {

    /**
     * Provider name constants; none of them is referenced by the code in this class.
     */
    public static final String CAMTEL = "CAMTEL CAMEROON";
    public static final String MOMO = "MTN MOBILE MONEY";
    public static final String OM = "ORANGE MONEY";
    public static final String NEXTTEL = "NEXTTEL CAMEROON";
    public static final String YOOMEEMOBILE = "YOOMEE MOBILE";
    public static final String YUP = "YUP CM";
    public static final String EU = "EXPRESS UNION";

    public static final String EUM = "EXPRESS UNION MONEY";
    public static final String MTN = "MTN CAMEROUN";
    public static final String YOOMEE = "YOOMEE CAMEROON";

    public static final String ORANGE = "ORANGE CAMEROUN";
    public static final String ENEO = "ENEO";
    public static final String ENEOP = "ENEO PREPAID";
    public static final String FRAIS = "MINESEC";
    public static final String SOLRATO = "SOLRATO";

    public static final String CANAL = "CANAL+";
    public static final String CAMWATER = "CAMWATER";
    public static final String CAMRAIL = "CAMRAIL";

    public static final String ACHATBILLET = "ACHAT BILLET VOYAGE";

    /**
     * Operation type labels; OP_TRANSFERT and OP_TRANSFERT_INT are also returned by getOpTransfert
     * and getOpTransfertInt.
     */
    public static final String OP_DEPOT_MTNMMONEY = "Depot MoMo";
    public static final String OP_RETRAIT_MTNMMONEY = "Retrait MoMo";
    public static final String OP_RCHRG_MTNMMONEY = "Recharge MoMo";

    public static final String OP_DEPOT_ORANGEMMONEY = "Depot Orange Money";
    public static final String OP_RETRAIT_ORANGEMMONEY = "Retrait Orange Money";
    public static final String OP_RCHRG_ORANGEMMONEY = "Recharge Orange Money";

    public static final String OP_DEPOT_YUP = "Depot YUP";
    public static final String OP_RETRAIT_YUP = "Retrait YUP";
    public static final String OP_RCHRG_YUP = "Recharge YUP";

    public static final String OP_DEPOT_YOOMEEMOBILE = "Depot YOOMEE";
    public static final String OP_RETRAIT_YOOMEEMOBILE = "Retrait YOOMEE";
    public static final String OP_RCHRG_YOOMEEMOBILE = "Recharge Yoomee Mobile";

    public static final String OP_DEPOT_EUM = "Depot EU Money";
    public static final String OP_RETRAIT_EUM = "Retrait EU Money";
    public static final String OP_TRANSFERT_EU = "Transfert argent EU";
    public static final String OP_RETRAIT_EU = "Retrait argent EU";

    public static final String OP_TRANSFERT = "Transfert airtime";
    public static final String OP_TRANSFERT_INT = "Transfert international";
    public static final String OP_ACHAT = "Achat carte";
    public static final String OP_ACHAT_BILLET = "Achat Billet Voyage";
    public static final String OP_ACHAT_WV = "Achat carte WV";
    public static final String OP_RCHRG_SOFORT = "Recharge sofort";
    public static final String OP_RCHRG_PAYPAL = "Recharge paypal";
    public static final String OP_RCHRG_VOUCHE = "Recharge voucher";
    public static final String OP_RCHRG_WV = "Recharge Compte";
    public static final String OP_RCHRG_CARTE = "Recharge par Carte";
    public static final String OP_DATABUNDLE = "Achat data bundles";
    public static final String OP_CONSULTATION = "Consultation";

    public static final String OP_DESACTIVER_CARD = "Desactiver";
    public static final String OP_ACTIVER_CARD = "Activer";

    public static final String OP_RechargeCompte = "Recharge Compte";

    public static final String OP_PAIEMENT_SERVICES = "Paiement Services";
    public static final String OP_RCHRG_CLIENT = "Recharge client";
    public static final String OP_PaiementFraisScolaire = "Frais Scolarite";
    // In-memory queue of the most recent transactions, used to detect duplicate transfers
    private static final Queue<Historiques> lasttrx = new LinkedList<>();
    /**
     * Rows per page in listHistorique. Page n starts at row n * 200, and the search branch always
     * returns only the first 200 matches.
     */
    public static final int pagesize = 200;


    /**
     * Day offset passed to SQLite's date('now', ...) modifier. Both list queries therefore keep
     * rows whose sdate text compares at or after the date 30 days ago, and SQLite evaluates 'now'
     * in UTC.
     */
    private static int dept = -30;


    /**
     * Table and column names used to build every query and insert below.
     */
    public static final String TABLE_HISTORIQUE = "historique";
    public static final String COL_ID = "_id";
    public static final String COL_SDATE = "sdate";
    public static final String COL_NUMERO = "numero";
    public static final String COL_NOM = "nom";
    public static final String COL_STATUT = "status";
    public static final String COL_MONTANT = "montant";
    public static final String COL_MONTANT_FRAIS = "montant_frais";
    public static final String COL_QUANTITE = "quantite";
    public static final String COL_OPERARTEUR = "operateur";
    public static final String COL_TYPE_OPERATION = "typeoperartion";
    public static final String COL_SOLDEAV = "solde_avant";
    public static final String COL_SOLDEAP = "solde_apres";
    public static final String COL_REQID = "reqid";
    public static final String COL_CODE = "code";
    public static final String COL_OTHER = "other";
    public static final String COL_CODESIM = "codesim";
    public static final String COL_NOMSIM = "nomsim";

    public static final String COL_SRC = "source";

    private String id;
    private String sdate;
    private String numero;
    private String nom;
    private String status;
    private String montant;
    private String quantite;
    private String operateur;
    private String typeoperation;
    private String soldeav;
    private String soldeap;
    /**
     * These fields start as empty strings rather than null. A row built in memory keeps non-null
     * values here until a setter replaces them.
     */
    private String reqid = "";
    private String code = "";
    private String other = "";
    private String codesim = "";
    private String nomsim = "";
    private String body = "";
    private String montant_frais = "";
    /**
     * Defaults to the name of the table this class reads and writes.
     */
    private String src = TABLE_HISTORIQUE;

    /**
     * Transient, so Java serialization skips them; none of the database code here reads or writes
     * them.
     */
    private transient String tv_nom;
    private transient String tv_op;
    private transient String tv_solderestant;

    public Historiques() {
    }

    /**
     * Deletes the row whose _id equals idremove and returns the number of rows removed, which is 0
     * when none matched.
     */
    public static int delete(Context mycontext, int idremove) {
        DatabaseHelper mh = DatabaseHelper.getInstance(mycontext);
        SQLiteDatabase db = mh.getWritableDatabase();
        String selection = COL_ID + " = ?";
        String[] selectionArgs = {"" + idremove};
        return db.delete(TABLE_HISTORIQUE, selection,
                selectionArgs);
    }

    /**
     * A null where clause makes SQLite remove every row of the table.
     */
    public static int deleteAll(Context mycontext) {
        DatabaseHelper mh = DatabaseHelper.getInstance(mycontext);
        SQLiteDatabase db = mh.getWritableDatabase();
        return db.delete(TABLE_HISTORIQUE, null,
                null);
    }

    /**
     * Removes every row whose reqid equals req and discards the count. A null req becomes the text
     * "null" through the concatenation, so it matches only rows that hold that literal text.
     */
    public static void deleteHistorique(Context mycontext, String req) {
        DatabaseHelper mh = DatabaseHelper.getInstance(mycontext);
        SQLiteDatabase db = mh.getWritableDatabase();
        db.delete(TABLE_HISTORIQUE, COL_REQID + "= ?", new String[]{"" + req});
    }

    /**
     * Row count of the whole table, with no date or search filter applied.
     */
    public static long getCount(Context mycontext) {
        SQLiteDatabase db = DatabaseHelper.getInstance(mycontext).getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, TABLE_HISTORIQUE);
    }

    /**
     * Returns the row with the greatest sdate, compared as text, or null when the table is empty.
     * The DESC and LIMIT are appended to the ORDER BY argument. The result is the newest row only
     * if stored dates sort by time as text.
     */
    public static Historiques getLastTrx(final Context mycontext) {
        SQLiteDatabase db = DatabaseHelper.getInstance(mycontext).getReadableDatabase();
        Historiques historique = null;
        Cursor cursor = db.query(TABLE_HISTORIQUE, null,
                null, null, null, null, COL_SDATE + " DESC LIMIT 1");
        if (cursor.moveToFirst()) {

            historique = new Historiques();
            try {
                // If any read below throws, the remaining fields keep their defaults and the
                // partly filled object is still returned.
                historique.setId("" + cursor.getInt(0));
                historique.setSdate(cursor.getString(1));
                historique.setNumero(cursor.getString(2));
                historique.setNom(cursor.getString(3));
                historique.setStatus(cursor.getString(4));
                historique.setMontant(cursor.getString(5));
                historique.setQuantite(cursor.getString(6));
                historique.setOperateur(cursor.getString(7));
                historique.setTypeoperation(cursor.getString(8));
                historique.setSoldeav(cursor.getString(9));
                historique.setSoldeap(cursor.getString(10));


                String rid = cursor.getString(11);
                // A request id starting with "zero" is shown as "0", so "zero12" becomes "0". A
                // null reqid throws here, which leaves reqid, code and other at their empty
                // defaults.
                if (rid.startsWith("zero")) rid = "0";
                historique.setReqid(rid);
                historique.setCode(cursor.getString(12));
                historique.setOther(cursor.getString(13));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cursor.close();
        return historique;
    }


    public static String getOpTransfert() {
        return OP_TRANSFERT;
    }

    public static String getOpTransfertInt() {
        return OP_TRANSFERT_INT;
    }


    /**
     * Returns the first queued transaction, oldest first, whose number, amount, operator and
     * operation type all equal the arguments and that is younger than the configured window;
     * otherwise returns null. Only items passed to insert are seen, because the lookup reads the
     * in-memory queue and not the table.
     */
    public static Historiques getTransfert(final Context context, String numero, String montant, String operateur, String typeoperation) {
        for (Historiques trx : lasttrx) {
            if (trx != null && trx.getNumero().equals(numero) &&
                    trx.getMontant().equals(montant) && trx.getOperateur().equals(operateur)
                    && trx.getTypeoperation().equals(typeoperation)) {
                long t1 = 0;
                long t2 = 0;
                try {
                    Date d1 = new Date();
                    // sdate must parse as dd/MM/yy HH:mm:ss. If it does not, the exception is
                    // caught and this entry counts as no match.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
                    Date d2 = dateFormat.parse(trx.getSdate());
                    t1 = d1.getTime();
                    t2 = d2.getTime();
                    // Whole minutes, truncated toward zero: 90 seconds gives 1, and 179 seconds
                    // gives 2.
                    long elapsedMinutes = (t1 - t2) / (60 * 1000);

                    SharedPreferences prefs = context.getSharedPreferences(
                            "wvrechargecamprefs", Context.MODE_PRIVATE);
                    // The window is in minutes, stored as a string and defaulting to 2. With the
                    // default, 1 elapsed minute matches and 2 does not. A non-numeric value throws
                    // and the entry is skipped.
                    String time = prefs.getString("time", "2"); //Minutes

                    long timelong = Long.parseLong(time);
                    Log.e("getTransfert", "elapsedMinutes:" + elapsedMinutes + " time:" + timelong);
                    if (elapsedMinutes < timelong) {
                        return trx;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return null;
    }


    /**
     * Overwrites any existing sdate with the current time from AppUtils; mycontext is not used.
     */
    public static void insert(final Historiques item, final Context mycontext) {

        item.setSdate(AppUtils.currentDateTime());

        // Only kept in the in-memory queue of recent transactions
        lasttrx_put(item);
    }

    /**
     * Inserts all items inside one transaction and replaces any row that conflicts on a unique
     * key. It returns how many inserts produced a row id. A row that throws is skipped, but the
     * transaction is still committed, so the other rows persist. The method returns -1 only when
     * something outside the per-row handling throws. Only the columns sdate through other are
     * written.
     */
    public static long insertMultiple(final Context mycontext, List<Historiques> items) {

        long count = 0;
        SQLiteDatabase db = DatabaseHelper.getInstance(mycontext).getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < items.size(); i++) {
                try {
                    ContentValues v = new ContentValues();

                    Historiques historique = items.get(i);
                    v.put(COL_SDATE, historique.getSdate());
                    v.put(COL_NUMERO, historique.getNumero());
                    v.put(COL_NOM, historique.getNom());
                    v.put(COL_STATUT, historique.getStatus());
                    v.put(COL_MONTANT, historique.getMontant());
                    v.put(COL_QUANTITE, historique.getQuantite());
                    v.put(COL_OPERARTEUR, historique.getOperateur());
                    v.put(COL_TYPE_OPERATION, historique.getTypeoperation());
                    v.put(COL_SOLDEAV, historique.getSoldeav());
                    v.put(COL_SOLDEAP, historique.getSoldeap());
                    v.put(COL_REQID, historique.getReqid());
                    v.put(COL_CODE, historique.getCode());
                    v.put(COL_OTHER, historique.getOther());

                    long newId = db.insertWithOnConflict(TABLE_HISTORIQUE, null,
                            v, SQLiteDatabase.CONFLICT_REPLACE);

                    // insertWithOnConflict returns -1 on failure, so only successful inserts or
                    // replacements are counted.
                    if (newId >= 0) count++;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Without this mark, endTransaction in the finally block rolls everything back instead
            // of committing.
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();
            return -1;
        } finally {
            // Runs on every path, including the early return of -1, so the transaction is never
            // left open.
            db.endTransaction();
        }
        return count;
    }

    /**
     * Keeps the queue at no more than six items. At size 6 the head (oldest) is dropped before the
     * add; at size 5 nothing is dropped, and the add brings the size to 6.
     */
    private static void lasttrx_put(Historiques element) {
        try {
            if (lasttrx.size() > 5) {
                lasttrx.poll(); // Retrieves and removes the head of the queue
            }
            lasttrx.add(element); // Inserts the element at the tail of the queue
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns up to 200 rows from the last 30 days, newest first, as display objects. A search of
     * at least 3 characters matches number, name, operator and operation type anywhere in the
     * text, but matches amount only as a prefix, and that branch ignores page. A null, empty or
     * shorter search ignores the text and uses page to pick the window.
     */
    public static List<Historiques> listHistorique(final Context mycontext, String search, int page) {
        Log.e("page", "pagepage:" + page);
        SQLiteDatabase db = DatabaseHelper.getInstance(mycontext).getWritableDatabase();

        Cursor cursor = null;
        if (search != null && !TextUtils.isEmpty(search) && search.length() >= 3) {
            String selection = COL_NUMERO + " LIKE ?" + " OR " + COL_MONTANT + " LIKE ?" + " OR " + COL_NOM + " LIKE ?"
                    + " OR " + COL_OPERARTEUR + " LIKE ?" + " OR " + COL_TYPE_OPERATION + " LIKE ?" + " AND " +
                    COL_SDATE + " >= date('now','" + dept + " day')";

            String[] selectionArgs = {"%" + search + "%", search + "%", "%" + search + "%", "%" + search + "%",
                    "%" + search + "%"};

            cursor = db.query(TABLE_HISTORIQUE, null,
                    selection, selectionArgs, null, null, COL_SDATE + " DESC LIMIT 0," + pagesize);
        } else {

            // Example: page 2 gives offset 400 and the clause LIMIT 400,200, which in SQLite's
            // offset,count form returns rows 401 to 600.
            int offset = page * pagesize;
            String limitoffset = "" + offset + "," + pagesize;
            Log.e("offset", "offset:" + limitoffset);

            String selection = COL_SDATE + " >= date('now','" + dept + " day')";

            cursor = db.query(TABLE_HISTORIQUE, null,
                    selection, null, null, null, COL_SDATE + " DESC LIMIT " + limitoffset);
        }
        List<Historiques> results = new ArrayList<>();
        SimpleDateFormat mysdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.getDefault());

        // An empty result skips the time-zone setup and returns an empty list.
        if (cursor != null && cursor.getCount() > 0) {
            String createdDate = "";
            String deviceZone = "";
            try {
                Date date = new Date();
                // Abbreviation of the device's default zone, used only when no localTimezone
                // preference is saved. "GMT+1" is the fallback if formatting throws.
                deviceZone = new SimpleDateFormat("z", Locale.getDefault()).format(date);
            } catch (Exception e) {
                e.printStackTrace();
                deviceZone = "GMT+1";
            }

            SharedPreferences prefs = mycontext.getSharedPreferences(
                    "wvrechargecamprefs", Context.MODE_PRIVATE);
            String timeZoneId = prefs.getString("localTimezone", deviceZone);
            Log.e("listHistorique locale", "locale:" + timeZoneId);
            // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so stored
            // times are then read as GMT.
            mysdf.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            while (cursor.moveToNext()) {
                Historiques historique = new Historiques();
                try {
                    historique.setId("" + cursor.getInt(0));
                    // The stored yyyy-MM-dd HH:mm:ss text is read in the chosen zone and rewritten
                    // as HH:mm:ss dd/MM/yyyy; text that fails to parse is kept exactly as stored.
                    createdDate = convertDate(cursor.getString(1), mysdf, sdf);
                    historique.setSdate(createdDate);
                    historique.setNumero(cursor.getString(2));
                    historique.setNom(cursor.getString(3));
                    historique.setStatus(cursor.getString(4));
                    historique.setMontant(cursor.getString(5));
                    historique.setQuantite(cursor.getString(6));
                    historique.setOperateur(cursor.getString(7));
                    historique.setTypeoperation(cursor.getString(8));
                    historique.setSoldeav(cursor.getString(9));
                    historique.setSoldeap(cursor.getString(10));
                    String rid = cursor.getString(11);
                    if (rid.startsWith("zero")) rid = "0";
                    historique.setReqid(rid);
                    historique.setCode(cursor.getString(12));
                    historique.setOther(cursor.getString(13));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Added even when a column read threw, so a returned row can be partly filled.
                results.add(historique);
            }
        }
        if (cursor != null) cursor.close();
        Log.e("listHistorique", "listHistorique:" + results.size());
        return results;
    }


    /**
     * Parses strDate in mysdf's zone and formats it in the device default zone. For example, a
     * stored 10:00:00 read as UTC shows as 11:00:00 on a device one hour ahead of UTC. On a
     * ParseException the input string is returned unchanged.
     */
    private static String convertDate(String strDate, SimpleDateFormat mysdf, SimpleDateFormat sdf) {
        try {
            Date myDate = mysdf.parse(strDate);
            sdf.setTimeZone(TimeZone.getDefault());
            return sdf.format(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return strDate;
        }
    }

    private static String convertDateToMonth(String strDate) {
        try {
            SimpleDateFormat mysdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            mysdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date myDate = mysdf.parse(strDate);
            sdf.setTimeZone(TimeZone.getDefault());
            return sdf.format(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return strDate;
        }
    }


    public String getBody() {
        return body;
    }

    public String getCode() {
        return code;
    }

    public String getCodesim() {
        return codesim;
    }

    public String getId() {
        return id;
    }

    public String getMontant() {
        return montant;
    }

    public String getMontant_frais() {
        return montant_frais;
    }

    public String getNom() {
        return nom;
    }

    public String getNomsim() {
        return nomsim;
    }

    public String getNumero() {
        return numero;
    }

    public String getOperateur() {
        return operateur;
    }

    public String getOther() {
        return other;
    }

    public String getQuantite() {
        return quantite;
    }

    public String getReqid() {
        return reqid;
    }

    public String getSdate() {
        return sdate;
    }

    public String getSoldeap() {
        return soldeap;
    }

    public String getSoldeav() {
        return soldeav;
    }

    public String getSrc() {
        return src;
    }

    public String getStatus() {
        return status;
    }

    public String getTv_nom() {
        return tv_nom;
    }

    public String getTv_op() {
        return tv_op;
    }

    public String getTv_solderestant() {
        return tv_solderestant;
    }

    public String getTypeoperation() {
        return typeoperation;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodesim(String codesim) {
        this.codesim = codesim;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMontant(String montant) {
        this.montant = montant;
    }

    public void setMontant_frais(String montant_frais) {
        this.montant_frais = montant_frais;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setNomsim(String nomsim) {
        this.nomsim = nomsim;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setOperateur(String operateur) {
        this.operateur = operateur;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setQuantite(String quantite) {
        this.quantite = quantite;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public void setSoldeap(String soldeap) {
        this.soldeap = soldeap;
    }

    public void setSoldeav(String soldeav) {
        this.soldeav = soldeav;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTv_nom(String tv_nom) {
        this.tv_nom = tv_nom;
    }

    public void setTv_op(String tv_op) {
        this.tv_op = tv_op;
    }

    public void setTv_solderestant(String tv_solderestant) {
        this.tv_solderestant = tv_solderestant;
    }

    public void setTypeoperation(String typeoperation) {
        this.typeoperation = typeoperation;
    }

    /**
     * Debug text of the stored fields; body, montant_frais, src and the tv_ values are left out.
     */
    @Override
    public String toString() {
        return "Historiques{" +
                "id='" + id + '\'' +
                ", sdate='" + sdate + '\'' +
                ", numero='" + numero + '\'' +
                ", nom='" + nom + '\'' +
                ", status='" + status + '\'' +
                ", montant='" + montant + '\'' +
                ", quantite='" + quantite + '\'' +
                ", operateur='" + operateur + '\'' +
                ", typeoperation='" + typeoperation + '\'' +
                ", soldeav='" + soldeav + '\'' +
                ", soldeap='" + soldeap + '\'' +
                ", reqid='" + reqid + '\'' +
                ", code='" + code + '\'' +
                ", other='" + other + '\'' +
                ", code='" + codesim + '\'' +
                ", other='" + nomsim + '\'' +
                '}';
    }
}
