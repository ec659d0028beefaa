/*
 * Process-wide SQLite helper for the app database. getInstance lazily creates one instance bound
 * to the application context, and every later caller gets that same helper. onCreate builds five
 * tables at the current version, and onUpgrade moves older versions forward step by step, wrapping
 * each step so that a failing statement is logged and the next step still runs. Write-ahead
 * logging is enabled on configure, and close is overridden to only log, keeping the shared
 * database open.
 */
package com.solrato.digipos3.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DBNAME = "com.solrato.digipos3.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version on the
     * next open, so onCreate must also match the newest schema.
     */
    private static final int DATABASE_VERSION = 11;
    private static DatabaseHelper instance = null;

    private DatabaseHelper(Context context) {
        super(context, DBNAME, null, DATABASE_VERSION);
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the singleton does not hold on to an
            // Activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onConfigure(SQLiteDatabase database) {
        // WAL lets reads proceed while another connection writes; setting it in onConfigure
        // applies it before the database is used.
        database.enableWriteAheadLogging();
        super.onConfigure(database);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        Log.e("digipos.Database", "Creating database " + DBNAME + " version " + DATABASE_VERSION);

        // reqid is NOT NULL UNIQUE, so inserting a second row with the same reqid, or a row
        // without one, fails.
        database.execSQL("CREATE TABLE IF NOT EXISTS historique (_id INTEGER PRIMARY KEY AUTOINCREMENT,sdate TEXT DEFAULT '',numero TEXT DEFAULT '',nom TEXT DEFAULT '',status TEXT DEFAULT '',montant TEXT DEFAULT '',quantite TEXT DEFAULT '',operateur TEXT DEFAULT '',typeoperartion TEXT DEFAULT '',solde_avant TEXT DEFAULT '',solde_apres TEXT DEFAULT '',reqid TEXT NOT NULL UNIQUE,code TEXT DEFAULT '',other TEXT DEFAULT '');");
        database.execSQL("CREATE TABLE IF NOT EXISTS country (id INTEGER PRIMARY KEY AUTOINCREMENT,nom TEXT NULL,prefix TEXT NULL,flag TEXT NULL,devise TEXT NULL,code_devise TEXT NULL,taux_change TEXT NULL);");
        database.execSQL("CREATE TABLE IF NOT EXISTS operator (id INTEGER PRIMARY KEY AUTOINCREMENT,nom_pays TEXT NULL,nom TEXT NULL,prefix TEXT NULL,logo TEXT NULL,operatorid TEXT NULL,coupon TEXT NULL);");
        database.execSQL("CREATE TABLE IF NOT EXISTS deviceid (_id INTEGER PRIMARY KEY AUTOINCREMENT,login TEXT NULL,pwd TEXT NULL,nomtelef TEXT NULL,imei TEXT NULL,simoperator TEXT NULL,simSerialNumber TEXT NULL,other TEXT NULL,status TEXT NULL);");
        // histaction has no primary key or unique column, so duplicate reqid rows are allowed.
        database.execSQL("CREATE TABLE IF NOT EXISTS histaction (reqid TEXT NULL,nbimp INTEGER DEFAULT 0,nbreclam INTEGER DEFAULT 0,other TEXT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.e("digipos.Database", DBNAME + " upgrading from version " + oldVersion + " to " + newVersion);

        try {
            // Steps are cumulative: a database at version 6 runs all four blocks, while one at
            // version 9 runs only the blocks for 10 and 11.
            if (oldVersion < 7) {
                try {
                    // ALTER TABLE ADD fails if the column already exists; the catch lets the later
                    // steps continue anyway.
                    addColumn(database, "historique", "reqid", "TEXT NULL");
                    addColumn(database, "historique", "other", "TEXT NULL");
                } catch (SQLiteException e) {
                    e.printStackTrace();
                    Log.e("THIS_FILE", "Upgrade fail... maybe a crappy rom...", e);
                }
            }

            if (oldVersion < 8) {
                try {
                    database.execSQL("CREATE TABLE IF NOT EXISTS histaction (reqid TEXT NULL,nbimp INTEGER DEFAULT 0,nbreclam INTEGER DEFAULT 0,other TEXT NULL);");
                } catch (SQLiteException e) {
                    e.printStackTrace();
                    Log.e("THIS_FILE", "Upgrade fail... maybe a crappy rom...", e);
                }
            }

            if (oldVersion < 10) {
                try {
                    database.execSQL("delete from historique");
                } catch (SQLiteException e) {
                    e.printStackTrace();
                    Log.e("THIS_FILE", "Upgrade fail... maybe a crappy rom...", e);
                }
            }

            if (oldVersion < 11) {
                try {
                    // Dropping and recreating the table brings it to the onCreate schema,
                    // including the NOT NULL UNIQUE reqid, and discards all history rows.
                    database.execSQL("DROP TABLE IF EXISTS historique");
                    database.execSQL("CREATE TABLE IF NOT EXISTS historique (_id INTEGER PRIMARY KEY AUTOINCREMENT,sdate TEXT DEFAULT '',numero TEXT DEFAULT '',nom TEXT DEFAULT '',status TEXT DEFAULT '',montant TEXT DEFAULT '',quantite TEXT DEFAULT '',operateur TEXT DEFAULT '',typeoperartion TEXT DEFAULT '',solde_avant TEXT DEFAULT '',solde_apres TEXT DEFAULT '',reqid TEXT NOT NULL UNIQUE,code TEXT DEFAULT '',other TEXT DEFAULT '');");
                } catch (SQLiteException e) {
                    e.printStackTrace();
                    Log.e("THIS_FILE", "Upgrade fail... maybe a crappy rom...", e);
                }
            }
        } catch (Throwable e) {
            // Any other error is only logged, so onUpgrade returns normally and the helper still
            // records the new version.
            Log.e("digipos.Database", e.toString() + "\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Table and column names are concatenated into the SQL unquoted, so they must be plain
     * identifiers.
     */
    private static void addColumn(SQLiteDatabase database, String table, String columnName, String columnType) {
        database.execSQL("ALTER TABLE " + table + " ADD " + columnName + " " + columnType);
    }

    // The shared instance stays open; a close request is only logged.
    @Override
    public void close() {
        Log.w("digipos.Database", "Database is being closed");
    }
}
