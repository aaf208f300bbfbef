package com.peldedex.grammartestultimate.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Responsible for initializing the database
 **/

public class AssetDatabaseHelper extends SQLiteOpenHelper {
    /**
     * DB_PATH is static and set by each constructor, so every instance shares the path of the last
     * context it was given.
     */
    private static String TAG = "DataBaseHelper";

    private static String DB_PATH = "";
    private static String DB_NAME = "db_engtest.sqlite";
    private SQLiteDatabase myDataBase;
    private final Context context;

    /**
     * Version 1 with empty onCreate and onUpgrade means the schema comes only from the asset copy,
     * never from SQL in this class.
     */
    public AssetDatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        else
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        this.context = context;
    }

    /**
     * A missing file is the only signal that the asset copy is needed; an existing file, even an
     * outdated one, is left untouched.
     */
    private boolean databaseExists() {
        String myPath = DB_PATH + DB_NAME;
        return new File(myPath).exists();
    }

/**
 * Copies your database from your local assets-folder to the just created empty database in the
 * system folder, from where it can be accessed and handled.
 * This is done by transferring bytestream.
 */
    private void copyDatabaseFromAssets() throws IOException {
        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DB_NAME);
        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
//Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
//transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, so the loop stops there; a zero-length read would also
        // end it.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
//Close the streams
        myOutput.flush();
        // The streams are closed only on the success path; an exception during the copy leaves
        // them open.
        myOutput.close();
        myInput.close();
    }

    /**
     * Runs the copy only on first install; later calls do nothing because the file already exists.
     */
    public void createDatabase() throws IOException {
        boolean dbExist = databaseExists();
        if (!dbExist) {
//By calling this method and empty database will be created into the default system path
// of your application so we are going to be able to overwrite that database with our database.
            this.getReadableDatabase();
            // The helper is closed before the copy so the file it just created is not held open
            // while it is overwritten.
            this.close();
            try {
                copyDatabaseFromAssets();
                Log.e(TAG, "createDatabase database created");
            } catch (IOException mIOException) {
                // The IOException is turned into an Error, so callers catching IOException never
                // see this failure.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

//Open the database, so we can query it
    public boolean openDatabase() {
        String mPath = DB_PATH + DB_NAME;
        // CREATE_IF_NECESSARY makes a blank database if the copy never happened, so a true result
        // does not prove the tables exist.
        myDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return myDataBase != null;
    }

    @Override
    public synchronized void close() {
        // The directly opened handle is closed before the helper's own handle.
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
