/*
 * Maps the single-record deviceid SQLite table to and from a bean of nine string fields.
 * getDeviceID builds an object from whichever row an unfiltered, unordered query returns first, so
 * the table is used as holding one device record. insert adds a row and deleteAll empties the
 * table. All three get their database from the DatabaseHelper singleton for the given Context,
 * while the getters and setters only hold values, with no checks.
 */
package com.solrato.digipos3.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrato.digipos3.database.DatabaseHelper;

public class DeviceID {
    /**
     * Table and column names used by the queries below. getDeviceID reads columns by position, 0
     * to 8, in the same order as these constants, with _id first. The table's column order must
     * therefore match this list, or fields will be filled from the wrong columns.
     */
    public static final String TABLE_DeviceID ="deviceid";
    public static final String COL_ID ="_id";
    public static final String COL_LOGIN ="login";
    public static final String COL_PWD = "pwd";
    public static final String COL_NOMTELEF ="nomtelef";
    public static final String COL_IMEI ="imei";
    public static final String COL_SIMOPERATOR="simoperator";
    public static final String COL_SIMSERIALNUMBER ="simSerialNumber";
    public static final String COL_OTHER="other";
    public static final String COL_STATUT="status";
    /**
     * Every field is a String, including id, which getDeviceID builds as text from the integer
     * key.
     */
    private String id;
    private String login;
    private String pwd;
    private String nomtelef;
    private String imei;
    private String simoperator;
    private String simSerialNumber;
    private String other;
    private String status;

    public DeviceID() {
    }

    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getLogin() {
        return login;
    }

    public String getNomtelef() {
        return nomtelef;
    }

    public String getOther() {
        return other;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSimSerialNumber() {
        return simSerialNumber;
    }

    public String getSimoperator() {
        return simoperator;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setNomtelef(String nomtelef) {
        this.nomtelef = nomtelef;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSimSerialNumber(String simSerialNumber) {
        this.simSerialNumber = simSerialNumber;
    }

    public void setSimoperator(String simoperator) {
        this.simoperator = simoperator;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns null when the table has no rows. Otherwise it returns one DeviceID built from the
     * first row of a query with no filter and no ordering, so any further rows are ignored.
     */
    public static DeviceID getDeviceID(Context context) {
        DeviceID phoneinfos = null;
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        Cursor cursor = db.query(
                TABLE_DeviceID,
                null,
                null,
                null,
                null,
                null,
                null
        );
        if (cursor.moveToFirst()) {
            phoneinfos=new DeviceID();
            // The integer key becomes text by concatenation with an empty string, e.g. key 3
            // becomes "3".
            phoneinfos.setId(""+cursor.getInt(0));
            // A SQL NULL in any text column is turned into an empty string, so no field of a
            // returned object is null. Each column is read twice, once for the null test and once
            // for the value.
            phoneinfos.setLogin(cursor.getString(1) == null ? "" : cursor.getString(1));
            phoneinfos.setPwd(cursor.getString(2) == null ? "" : cursor.getString(2));
            phoneinfos.setNomtelef(cursor.getString(3) == null ? "" : cursor.getString(3));
            phoneinfos.setImei(cursor.getString(4) == null ? "" : cursor.getString(4));
            phoneinfos.setSimoperator(cursor.getString(5) == null ? "" : cursor.getString(5));
            phoneinfos.setSimSerialNumber(cursor.getString(6) == null ? "" : cursor.getString(6));
            phoneinfos.setOther(cursor.getString(7) == null ? "" : cursor.getString(7));
            phoneinfos.setStatus(cursor.getString(8) == null ? "" : cursor.getString(8));
        }
        return phoneinfos;
    }
    /**
     * Removes every row and returns how many were deleted, 0 when the table was already empty.
     */
    public static int deleteAll(Context context) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        return db.delete(TABLE_DeviceID, null, null);
    }

    /**
     * The id is not written, so the database assigns the key, nor is the password, which the phone
     * does not keep. Returns the new row id, or -1 when the insert fails or throws.
     */
    public static long insert (DeviceID hid,Context context)
    {
        // Starts at -1, so an exception thrown before or during the insert leaves the failure
        // value to be returned.
        long rowId =-1;
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COL_LOGIN, hid.getLogin());
            values.put(COL_PWD, "");
            values.put(COL_NOMTELEF, hid.getNomtelef());
            values.put(COL_IMEI, hid.getImei());
            values.put(COL_SIMOPERATOR, hid.getSimoperator());
            values.put(COL_SIMSERIALNUMBER, hid.getSimSerialNumber());
            values.put(COL_OTHER, hid.getOther());
            values.put(COL_STATUT, hid.getStatus());
            // SQLiteDatabase.insert itself returns -1 when the row cannot be inserted, rather than
            // throwing.
            rowId = db.insert(TABLE_DeviceID, null, values);

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return rowId;
    }

}
