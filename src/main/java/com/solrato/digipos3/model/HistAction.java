/*
 * Keeps, per reqid, two integer counters, nbimp and nbreclam, plus an other text, in the
 * histaction SQLite table. The overloads of updateNBIMP and updateNBRECLAM taking a Context and a
 * reqid start a background thread. That thread reads the stored row and either adds one to the
 * counter or inserts a new row with that counter at 1 and the other at 0. The overloads taking a
 * HistAction instead write the value already held in the object, so callers must set it first,
 * e.g. from getHistAction. insertHistAction writes all four columns with conflict replacement, and
 * getCount and deleteAll act on the whole table.
 */
package com.solrato.digipos3.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrato.digipos3.database.DatabaseHelper;
import com.solrato.digipos3.utils.FileLogger;

public class HistAction {
    /**
     * Column names in the order getHistAction reads them by position: reqid 0, nbimp 1, nbreclam
     * 2, other 3. The table's column order must match this list.
     */
    public static final String TABLE_HISTACTION ="histaction";
    public static final String COL_REQID ="reqid";
    public static final String COL_NBIMP = "nbimp";
    public static final String COL_NBRECLAM ="nbreclam";
    public static final String COL_OTHER ="other";
    private String reqid;
    /**
     * Counters default to 0, matching the starting counts of a newly inserted row.
     */
    private int nbimp=0;
    private int nbreclam=0;
    private String other;

    public int getNbimp() {
        return nbimp;
    }

    public int getNbreclam() {
        return nbreclam;
    }

    public String getOther() {
        return other;
    }

    public String getReqid() {
        return reqid;
    }

    public void setNbimp(int nbimp) {
        this.nbimp = nbimp;
    }

    public void setNbreclam(int nbreclam) {
        this.nbreclam = nbreclam;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    /**
     * Deletes every row whose reqid equals stat's reqid. String.valueOf turns a null reqid into
     * the text "null", so that text is what gets matched.
     */
    public static void deleteHistAction(Context context,HistAction stat) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        db.delete(TABLE_HISTACTION,COL_REQID+"= ?",new String[]{String.valueOf(stat.getReqid())});

    }

    /**
     * Returns the first matching row as an object, or null when no row has this reqid. The
     * descending order only matters if several rows share the same reqid.
     */
    public static HistAction getHistAction(Context context,String reqid)
    {

        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        Cursor cursor = db.query(
                TABLE_HISTACTION,
                null,
                COL_REQID + "= ?",
                new String[]{String.valueOf(reqid)},
                null,
                null,
                COL_REQID + " DESC");
        if(cursor.getCount()>0)
        {
            cursor.moveToNext();
            HistAction record =new HistAction();
            // If reading a column throws, later fields keep their defaults (counters 0, null
            // text), and the partly filled object is still returned.
            try {
                record.setReqid(cursor.getString(0));
                record.setNbimp(cursor.getInt(1));
                record.setNbreclam(cursor.getInt(2));
                record.setOther(cursor.getString(3));

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // The cursor is closed on both the found and the not-found path before returning.
            cursor.close();
            return record;
        }
        else
        {
            cursor.close();
            return null;
        }


    }
    /**
     * Returns at once, because the work runs on a new thread. A read made right after the call may
     * not yet see the change. Exceptions are printed on that thread and never reach the caller.
     */
    public static void updateNBIMP(Context context,String requid)
    {
        new Thread(){
            public void run(){
                try {
                SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
                // LIMIT 1 is appended through the orderBy argument, so at most one row is read.
                Cursor cursor = db.query(
                        TABLE_HISTACTION,
                        null,
                        COL_REQID + "= ?",
                        new String[]{String.valueOf(requid)},
                        null,
                        null,
                        COL_REQID + " DESC LIMIT 1");
                if(cursor.getCount()>0)
                {
                    cursor.moveToNext();
                    HistAction record =new HistAction();
                    record.setReqid(cursor.getString(0));
                    record.setNbimp(cursor.getInt(1));
                    record.setNbreclam(cursor.getInt(2));
                    record.setOther(cursor.getString(3));
                    cursor.close();
                    ContentValues values = new ContentValues();
                    // Increments from the stored value, e.g. a stored nbimp of 2 becomes 3. The
                    // update then sets that value on every row with this reqid.
                    record.setNbimp(record.getNbimp() + 1);
                    values.put(COL_NBIMP,record.getNbimp());
                    db.update(TABLE_HISTACTION, values, COL_REQID + "= ?", new String[]{String.valueOf(requid)});

                    Log.e("testsssss","HistAction updated nbimp :"+record);
                }
                else
                {
                    // No row for this reqid yet, so this call counts as the first: the new row
                    // gets nbimp 1 and nbreclam 0.
                    HistAction record =new HistAction();
                    cursor.close();
                    record.setReqid(requid);
                    record.setNbreclam(0);
                    record.setNbimp(1);
                    record.setOther("");
                    ContentValues values = new ContentValues();
                    values.put(COL_NBRECLAM, record.getNbreclam());
                    values.put(COL_NBIMP, record.getNbimp());
                    values.put(COL_REQID, record.getReqid());
                    values.put(COL_OTHER, record.getOther());
                    try {
                        db.insertWithOnConflict(TABLE_HISTACTION, null, values, SQLiteDatabase.CONFLICT_REPLACE);

                    } catch (SQLException e) {
                        e.printStackTrace();
                        FileLogger.appendLogWithError("Histaction insert2", "SQLException:", e);
                    }
                    Log.e("testsssss","HistAction inserted :"+record);
                }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }.start();


    }

    /**
     * Writes stat's nbimp exactly as held, without reading or adding to the stored value, e.g. an
     * object holding 5 sets the column to 5. Runs on the caller's thread and swallows exceptions
     * after printing them.
     */
    public static void updateNBIMP(HistAction stat,Context context) {

        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COL_NBIMP,stat.getNbimp());
            db.update(TABLE_HISTACTION, values, COL_REQID + "= ?", new String[]{String.valueOf(stat.getReqid())});

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Same read-then-increment steps as the threaded updateNBIMP, applied to nbreclam. A missing
     * row is inserted with nbreclam 1 and nbimp 0.
     */
    public static void updateNBRECLAM(Context context,String requid)
    {
        new Thread(){
            public void run(){
                try {

                    SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
                    Cursor cursor = db.query(
                            TABLE_HISTACTION,
                            null,
                            COL_REQID + "= ?",
                            new String[]{String.valueOf(requid)},
                            null,
                            null,
                            COL_REQID + " DESC LIMIT 1");
                    if(cursor.getCount()>0)
                    {
                        cursor.moveToNext();
                        HistAction record =new HistAction();
                        record.setReqid(cursor.getString(0));
                        record.setNbimp(cursor.getInt(1));
                        record.setNbreclam(cursor.getInt(2));
                        record.setOther(cursor.getString(3));
                        cursor.close();
                        ContentValues values = new ContentValues();
                        // E.g. a stored nbreclam of 0 becomes 1. nbimp and other are read but not
                        // written back.
                        record.setNbreclam(record.getNbreclam() + 1);
                        values.put(COL_NBRECLAM,record.getNbreclam());
                        db.update(TABLE_HISTACTION, values, COL_REQID + "= ?", new String[]{String.valueOf(requid)});

                        Log.e("testsssss","HistAction updated nbreclam:"+record);
                    }
                    else
                    {
                        HistAction record =new HistAction();
                        cursor.close();
                        record.setReqid(requid);
                        record.setNbreclam(1);
                        record.setNbimp(0);
                        record.setOther("");
                        ContentValues values = new ContentValues();
                        values.put(COL_NBRECLAM, record.getNbreclam());
                        values.put(COL_NBIMP, record.getNbimp());
                        values.put(COL_REQID, record.getReqid());
                        values.put(COL_OTHER, record.getOther());
                        try {
                            db.insertWithOnConflict(TABLE_HISTACTION, null, values, SQLiteDatabase.CONFLICT_REPLACE);

                        } catch (SQLException e) {
                            e.printStackTrace();
                            FileLogger.appendLogWithError("Histaction insert2", "SQLException:", e);
                        }
                        Log.e("testsssss","HistAction inserted :"+record);
                    }


                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }.start();


    }

    /**
     * Counterpart of the HistAction overload of updateNBIMP for nbreclam. It sets the column to
     * stat's value rather than incrementing it.
     */
    public static void updateNBRECLAM(HistAction stat,Context context) {
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COL_NBRECLAM,stat.getNbreclam());
            db.update(TABLE_HISTACTION, values, COL_REQID + "= ?", new String[]{String.valueOf(stat.getReqid())});

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row and returns how many were deleted.
     */
    public static int deleteAll(Context context) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        return db.delete(TABLE_HISTACTION, null, null);
    }

    /**
     * Writes all four fields from stat. With CONFLICT_REPLACE, a row that breaks a uniqueness
     * constraint is replaced instead of failing. SQLExceptions are also written to the FileLogger,
     * while other exceptions are only printed.
     */
    public static void insertHistAction(HistAction stat,Context context) {

        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COL_NBRECLAM, stat.getNbreclam());
            values.put(COL_NBIMP, stat.getNbimp());
            values.put(COL_REQID, stat.getReqid());
            values.put(COL_OTHER, stat.getOther());
            try {
                db.insertWithOnConflict(TABLE_HISTACTION, null, values, SQLiteDatabase.CONFLICT_REPLACE);

            } catch (SQLException e) {
                e.printStackTrace();
                FileLogger.appendLogWithError("Histaction insert2", "SQLException:", e);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Counts all rows through DatabaseUtils.queryNumEntries, using a readable database since
     * nothing is written.
     */
    public static long getCount(Context context) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, TABLE_HISTACTION);
    }

    public HistAction() {
    }

    /**
     * Used by the log lines in the threaded updates. The counters are also wrapped in quotes, e.g.
     * nbimp='3'.
     */
    @Override
    public String toString() {
        return "HistAction{" +
                "reqid='" + reqid + '\'' +
                ", nbimp='" + nbimp + '\'' +
                ", nbreclam='" + nbreclam + '\'' +
                ", other='" + other + '\'' +
                '}';
    }
}
