/*
 * Supplies a prebuilt SQLite database shipped as a zip asset, along with the queries the screens
 * run against it. createDataBase checks for the extracted file and, if it is absent, unzips
 * "db.zip" into the fixed databases directory. openDataBase then opens "db.db" read-write into
 * myDataBase, which every query method uses, so it must be called before any of them. Query
 * methods return raw cursors over the colors, systems, similar, matching and mycolors tables,
 * leaving them to the caller or an adapter. The SQLiteOpenHelper callbacks are empty, so the
 * schema comes only from the asset.
 */
package com.belvivia.colorlist;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * The unzip target and both open calls build on this path, so DB_NAME must match the entry
     * name stored inside the zip.
     */
    private static String DB_PATH = "/data/data/com.belvivia.colorlist/databases/";

    private static String DB_NAME = "db.db";
    private static String DB_NAME_COMP = "db.zip";

    private SQLiteDatabase myDataBase;

    private final Context myContext;
    /**
     * myActivity is null when the Context constructor is used; only the progress dialog in
     * CopyFileTask reads it.
     */
    private final ActionBarActivity myActivity;

    private boolean copied = false;

    ProgressDialog dialog;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.myContext = context;
        this.myActivity = null;
    }

    /**
     * Java overload resolution picks this constructor whenever the argument is an
     * ActionBarActivity, as it is for both activities here, because it is more specific than
     * Context.
     */
    public DataBaseHelper(ActionBarActivity act) {
        super(act.getApplicationContext(), DB_NAME, null, 1);
        this.myContext = act.getApplicationContext();
        this.myActivity = act;
    }

    public void createDataBase() {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Opening through SQLiteOpenHelper first creates the databases directory and an empty
            // db.db, which the unzip then overwrites.
            this.getReadableDatabase();
            try {
                copyDataBase();
            } catch (IOException e) {
                Log.v("Error", e.getLocalizedMessage());
                // The failure is rethrown as an Error, which the SQLException handlers in the
                // activities do not catch.
                throw new Error("Error copying database");
            }

        }
    }

    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            // A failed open throws SQLiteException, which is swallowed and leaves checkDB null.
            // "Exists" therefore means "opens as SQLite", not merely that a file is present.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null ? true : false;
    }

    private void copyDataBase() throws IOException {
        // unzip closes this stream in its finally block.
        InputStream myInput = myContext.getAssets().open(DB_NAME_COMP);
        unzip(myInput, new File(DB_PATH));
    }

    public void openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // Closes the connection from openDataBase, then lets the superclass close the one from
        // getReadableDatabase.
        if (myDataBase != null) myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    //Systems

    public Cursor getSystems() {
        String query = "SELECT * FROM Systems ORDER BY Systems.sysname";
        return myDataBase.rawQuery(query,new String[] {});
    }

    //Colors

    public Cursor getColors(String sysid) {
        // The color columns are quoted because their names contain hyphens. sysid is bound as a
        // parameter, and rows come back in id order.
        String query = "SELECT colors._id, colors.sysid, colors.colname, colors.\"RGB-R\", colors.\"RGB-G\", colors.\"RGB-B\", systems.sysname FROM colors INNER JOIN systems ON systems._id = colors.sysid WHERE colors.sysid = ? ORDER BY colors.\"_id\"";
        return this.myDataBase.rawQuery(query, new String[] {sysid});
    }

    public Cursor getMyColors() {
        // The inner join with mycolors keeps only colors that have a mycolors row, and a color
        // appears once for each such row.
        String query = "SELECT colors._id, colors.sysid, colors.colname, colors.\"RGB-R\", colors.\"RGB-G\", colors.\"RGB-B\", systems.sysname FROM colors INNER JOIN systems ON systems._id = colors.sysid INNER JOIN mycolors ON mycolors.col_id = colors._id ORDER BY systems.sysname ASC, colors._id ASC";
        return this.myDataBase.rawQuery(query, new String[] {});
    }

    public Cursor getMyFilterColors(String filter) {
        String query = "SELECT colors._id, colors.sysid, colors.colname, colors.\"RGB-R\", colors.\"RGB-G\", colors.\"RGB-B\", systems.sysname FROM colors INNER JOIN systems ON systems._id = colors.sysid INNER JOIN mycolors ON mycolors.col_id = colors._id WHERE colors.colname LIKE ? ORDER BY systems.sysname ASC, colors._id ASC";
        // The filter becomes "%text%", so "blu" matches anywhere in the name. SQLite LIKE ignores
        // ASCII case, and a typed % or _ also acts as a wildcard.
        return this.myDataBase.rawQuery(query, new String[] {"%" + filter + "%"});
    }

    public Cursor getFilterColors(String sysid, String filter) {
        String query = "SELECT colors._id, colors.sysid, colors.colname, colors.\"RGB-R\", colors.\"RGB-G\", colors.\"RGB-B\", systems.sysname FROM colors INNER JOIN systems ON systems._id = colors.sysid WHERE colors.colname LIKE ? AND colors.sysid = ? ORDER BY colors._id ASC\n";
        // The bound values follow placeholder order: the pattern first, then sysid.
        return this.myDataBase.rawQuery(query, new String[] {"%" + filter + "%", sysid});
    }

    public Cursor getColor(String colid) {
        // Both tables' columns come back in one row; callers read colname, sysname and the RGB
        // columns.
        String query = "SELECT * FROM Colors INNER JOIN Systems ON Systems._id = Colors.sysid WHERE Colors._id = ?";
        return this.myDataBase.rawQuery(query, new String[] {colid});
    }

    //Similar
    public Cursor getSimilar2(double L, double a, double b, String sysid) {
        // MINI is the squared Lab distance from the given point. For L=50, a=0, b=0 and a color at
        // 53, 4, -12 it is 9+16+144=169. The numbers are pasted into the SQL text, and the
        // parentheses keep a negative value such as -(-3.0) valid. In SQLite, the bare columns
        // returned beside min() come from each system's closest row.
        String query = "SELECT DISTINCT sysid, min(MINI), * FROM (SELECT *, ((\"Lab-L\"-(" + L + "))*(\"Lab-L\"-(" + L + "))+(\"Lab-a\"-(" + a + "))*(\"Lab-a\"-(" + a + "))+(\"Lab-b\"-(" + b + "))*(\"Lab-b\"-(" + b + "))) AS MINI FROM colors,systems WHERE systems.\"_id\"=colors.sysid ORDER BY MINI DESC) as A WHERE sysid != ? GROUP BY sysid ORDER BY sysname";
        return this.myDataBase.rawQuery(query, new String[] {sysid});
    }

    public Cursor getSimilar(String colid) {
        // The similar table links col_id to col2_id; the linked colors come back with their system
        // names.
        String query = "SELECT systems.sysname, colors.colname, colors._id, colors.\"RGB-R\", colors.\"RGB-G\", colors.\"RGB-B\" FROM colors INNER JOIN similar ON similar.col2_id = colors._id INNER JOIN systems ON colors.sysid = systems._id WHERE similar.col_id = ? ORDER BY systems.sysname";
        return this.myDataBase.rawQuery(query, new String[] {colid});
    }

    //Matching
    public Cursor getMatchSystems() {
        String query = "SELECT * FROM matchsystems";
        return this.myDataBase.rawQuery(query, new String[] {});
    }

    public Cursor getMatching(String colid, int mid) {
        // mid is an int concatenated into the text and selects the target system through
        // matching.nsysid.
        String query = "SELECT colors._id, colors.colname, systems.sysname, colors.\"RGB-R\", colors.\"RGB-G\", colors.\"RGB-B\" FROM colors INNER JOIN matching ON colors._id = matching.col2_id INNER JOIN systems ON systems._id = colors.sysid WHERE matching.col_id = ? AND matching.nsysid = " + mid;
        return this.myDataBase.rawQuery(query, new String[] {colid});
    }

    //MyColors

    public void addColor(String colid) {
        String query = "INSERT INTO \"main\".\"mycolors\" (\"col_id\") VALUES (?)";
        try {
            // A failed insert is swallowed, so the call then has no effect and reports nothing.
            this.myDataBase.execSQL(query, new String[]{colid});
        } catch (SQLiteException e) {
        }
    }

    public boolean checkMyColor(String colid) {
        String query = "SELECT * FROM mycolors WHERE col_id=?";
        Cursor curs = this.myDataBase.rawQuery(query, new String[] {colid});
        // True when at least one mycolors row references the id; the cursor is closed either way.
        try {
            return (curs.getCount() > 0);
        } finally {
            curs.close();
        }
    }

    public void deleteColor(String colid) {
        String query = "DELETE FROM \"main\".\"mycolors\" WHERE (\"col_id\"=?)";
        // Removes every mycolors row for the id, including duplicates.
        this.myDataBase.execSQL(query, new String[] {colid});
    }

    public static void unzip(InputStream zipFile, File targetDirectory) throws IOException {
        // Each entry is written under targetDirectory by its stored name, and parent directories
        // are created as needed. Directory entries only create directories, and existing files are
        // overwritten.
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(zipFile)); try {
            ZipEntry ze = null;
            int size;
            byte[] buffer = new byte[8192];

            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(targetDirectory, ze.getName());
                File dir = ze.isDirectory() ? file : file.getParentFile();

                // The FileNotFoundException is thrown only when the directory is missing and
                // cannot be created.
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file); try {
                    // Copies in 8192-byte chunks until read returns -1 at the end of the current
                    // entry.
                    while ((size = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, size);
                } finally {
                    // The finally block closes each output file even when a write fails.
                    fout.flush();
                    fout.close();
                }
            }
        } finally {
            zis.close();
        } }

    /**
     * Runs the same unzip off the main thread behind a progress dialog, then sets copied.
     */
    private class CopyFileTask extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPostExecute(Void result) {
            copied = true;
            dialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            // The dialog is attached to myActivity, so this task needs the ActionBarActivity
            // constructor.
            dialog = ProgressDialog.show(myActivity, "", "Loading. Please wait...", true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                InputStream myInput = myContext.getAssets().open(DB_NAME_COMP);
                unzip(myInput, new File(DB_PATH));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
