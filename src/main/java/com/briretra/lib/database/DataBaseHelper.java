/*
 * Keeps one lazily created SQLiteOpenHelper whose database name and version come from
 * ResourceUtils. The constructor opens the database at once, so any create or upgrade step runs
 * then. On first creation the helper runs create.sql from assets, and on a version change it runs
 * update_<old>_to_<new>.sql. Each script is split into statements and run in one transaction that
 * commits only if every statement succeeds.
 */
package com.briretra.lib.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.briretra.utils.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Set by the first getInstance(Context) call; the no-argument getter returns null before that.
     */
    private static DataBaseHelper instance;
    private Context context;

    private DataBaseHelper(Context context) {
        // Database Name, Database Version
        super(context, ResourceUtils.getAppDbName(context), null, ResourceUtils.getAppDbVer(context));
        this.context = context;

        // The context is set first because opening the database here can call onCreate or
        // onUpgrade, which read assets through it.
        SQLiteDatabase db = super.getReadableDatabase();
        db.getPath();
    }

    public static DataBaseHelper getInstance() {
        return instance;
    }

    /**
     * Not synchronized; the context passed on the first call is kept for the instance's lifetime.
     */
    public static DataBaseHelper getInstance(Context context) {
        if (null == instance) {
            instance = new DataBaseHelper(context);
        }
        return instance;
    }

    private String[] readStatements(String filename) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        char[] inputBuffer = null;
        int charRead;
        StringBuilder contentBuilder = null;
        String cmds[] = null;

        try {
            inputStream = assetManager.open(filename, AssetManager.ACCESS_STREAMING);
            inputBuffer = new char[256];
            inputStreamReader = new InputStreamReader(inputStream);
            contentBuilder = new StringBuilder();
            while ((charRead = inputStreamReader.read(inputBuffer)) > 0) {
                contentBuilder.append(inputBuffer, 0, charRead);
            }

            // Create array for cmds by splitting on the semicolon and newline
            cmds = contentBuilder.toString().split(";\n");
        } catch (IOException e) {
            // On failure cmds stays null, which execSqlFile reports as file not found.
            Log.d("DatabaseHelper", e.getMessage());
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.d("DatabaseHelper", e.getMessage());
                }
            if (inputStreamReader != null)
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    Log.d("DatabaseHelper", e.getMessage());
                }
        }
        return cmds;
    }

    public void execSqlFile(SQLiteDatabase db, String filename) {
        String[] cmds = readStatements(filename);
        if (cmds == null) {
            Log.e("DatabaseHelper", "file not found " + filename);
        } else {
            Log.i("DatabaseHelper", "exec " + filename);
            db.beginTransaction();
            for (String cmd : cmds) {
                cmd = cmd.trim();
                // Blank pieces, such as text after the last separator, are skipped.
                if (cmd.length() == 0)
                    continue;
                // A failing statement rolls the whole script back and is thrown to the caller.
                try {
                    db.execSQL(cmd);
                } catch (Exception e) {
                    Log.e("DatabaseHelper", "onUpgrade Error: " + filename + ": cmd: " + cmd + ".\nException: " + e.getMessage());
                    db.endTransaction();
                    throw e;
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        execSqlFile(db, "create.sql");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from 1 to 3 runs update_1_to_3.sql: one script per old/new pair, not a chain
        // of steps.
        String filename = String.format("update_%d_to_%d.sql", oldVersion, newVersion);
        execSqlFile(db, filename);
    }
}
