package com.app.mishree.d;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.mishree.c.Lyric;
import com.app.mishree.e.AppUtils;
import com.app.mishree.e.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.crypto.spec.SecretKeySpec;

/**
 * This class represents a helper for the database operations
 * The database operations can be performed using the helper class
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Holds the context of the most recently built helper; openDatabase reaches the files and
     * databases directories through it.
     */
    public static Context appContext;

    public DatabaseHelper(Context pContext) {
        // At version 1, onCreate and onUpgrade do nothing, so lagnageetinfo must already exist in
        // the database file.
        super(pContext, "LagnaGeetGujrati_V1.dms", null, 1);
        appContext = pContext;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //This gives all the favorite lyrics from the database
    public ArrayList<Lyric> getFavoriteLyrics() {
        // Favorites are rows with like = 1. lagn_detail fills both detail and description, and
        // lagn_name also goes to setIgnored, which keeps nothing. On an error the rows read so far
        // are returned, possibly none.
        ArrayList<Lyric> result = new ArrayList<Lyric>();
        try {
            SQLiteDatabase db = getWritableDatabase();
            result.clear();
            Cursor cursor = db.rawQuery("SELECT * from lagnageetinfo WHERE like = 1", null);
            while (cursor.moveToNext()) {
                Lyric item = new Lyric();
                item.setId(cursor.getString(cursor.getColumnIndex("lagn_id")));
                item.setName(cursor.getString(cursor.getColumnIndex("lagn_name")));
                item.setDetail(cursor.getString(cursor.getColumnIndex("lagn_detail")));
                item.setIgnored(cursor.getString(cursor.getColumnIndex("lagn_name")));
                item.setLike(cursor.getString(cursor.getColumnIndex("like")));
                item.setDescription(cursor.getString(cursor.getColumnIndex("lagn_detail")));
                result.add(item);
            }
            db.close();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //This gets all the titles for the lyrics stored in the database
    public ArrayList<String> getAllTitles() {
        // One name per row, in query order; an error returns the names read before it.
        ArrayList<String> result = new ArrayList<String>();
        try {
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT * from lagnageetinfo", null);
            while (cursor.moveToNext()) {
                result.add(cursor.getString(cursor.getColumnIndex("lagn_name")));
            }
            db.close();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //This gets the favorite titles stored in the database
    public ArrayList<String> getFavoriteTitles() {
        ArrayList<String> result = new ArrayList<String>();
        try {
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT * from lagnageetinfo WHERE like = 1", null);
            while (cursor.moveToNext()) {
                // Reads the second column by position, so reordering the table's columns changes
                // what this returns.
                result.add(cursor.getString(1));
            }
            db.close();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //This gets all the lyrics from the database
    public ArrayList<Lyric> getAllLyrics() {
        ArrayList<Lyric> result = new ArrayList<Lyric>();
        try {
            SQLiteDatabase db = getWritableDatabase();
            result.clear();
            Cursor cursor = db.rawQuery("SELECT * from lagnageetinfo", null);
            while (cursor.moveToNext()) {
                Lyric item = new Lyric();
                item.setId(cursor.getString(cursor.getColumnIndex("lagn_id")));
                item.setName(cursor.getString(cursor.getColumnIndex("lagn_name")));
                item.setDetail(cursor.getString(cursor.getColumnIndex("lagn_detail")));
                item.setIgnored(cursor.getString(cursor.getColumnIndex("lagn_name")));
                item.setLike(cursor.getString(cursor.getColumnIndex("like")));
                item.setDescription(cursor.getString(cursor.getColumnIndex("lagn_detail")));
                result.add(item);
            }
            db.close();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /*Runs the database file in the files directory through the AES key, copies it into the
    databases directory and opens it from there*/
    public SQLiteDatabase openDatabase() {
        // Works only when AppUtils.checkDatabase returns false; otherwise it returns null, which
        // callers must handle. The file in the files directory is rewritten in place before it is
        // copied, so each run transforms it again.
        if (!AppUtils.checkDatabase(appContext)) {
            String fileDbPath = appContext.getFilesDir().toString() + "/LagnaGeetGujrati_V1.dms";
            File fileDB = new File(fileDbPath);
            Logger.log("dbFile openDataBase abs path", fileDB.getAbsolutePath());
            encryptFile(appContext, fileDB);
            File dbFile = appContext.getDatabasePath("LagnaGeetGujrati_V1.dms");
            AppUtils.copyFile(appContext.getFilesDir().toString() + "/", "LagnaGeetGujrati_V1.dms", appContext.getApplicationInfo().dataDir + "/databases/");
            // A missing file is only logged. CREATE_IF_NECESSARY then opens a new empty database
            // at that path.
            if (dbFile.exists() == false) {
                Logger.log("dbFile ", "Not Found");
            }
            return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
        } else {
            return null;
        }
    }

    //Updates the like feature
    public void updateLike(String pId, String pLike) {
        // Sets like on the row whose lagn_id matches; an unknown id changes no row and raises no
        // error.
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("like", pLike);
            db.update("lagnageetinfo", cv, "lagn_id=?", new String[]{pId});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //encrypts the file using the secret key
    public static File encryptFile(Context context, File pfile) {
        // Reads the whole file into memory, then overwrites it with AppUtils.encrypt output under
        // the AppUtils.getKey key. Returns the same File, or null on any failure. The output is
        // made before the file is opened for writing, so a failed key or cipher leaves it whole.
        byte[] decrypted = null;
        try {
            InputStream is = new FileInputStream(pfile);
            decrypted = new byte[is.available()];
            is.read(decrypted);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try {
            byte[] key = AppUtils.getKey(context);
            SecretKeySpec skeySpec = new SecretKeySpec(key, 0, key.length, "AES");
            byte[] bytes = AppUtils.encrypt(skeySpec, decrypted);
            FileOutputStream fos = new FileOutputStream(pfile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bos.write(bytes);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return pfile;
    }
}
