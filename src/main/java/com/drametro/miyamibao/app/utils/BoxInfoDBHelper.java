package com.drametro.miyamibao.app.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of BoxInfoDB: table box, one row per user and cached game with the
 * updated_at of the copy on the device.
 */
public class BoxInfoDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "box_info.db";
    private static final int DB_VERSION = 1;

    private static BoxInfoDBHelper helper;

    private BoxInfoDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * The writable database, opened once per process and shared.
     */
    public static synchronized SQLiteDatabase getOpenedDB(Context context) {
        if (helper == null) {
            helper = new BoxInfoDBHelper(context.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS box ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "user_id TEXT, "
                + "game_id TEXT, "
                + "updated_at TEXT, "
                + "deleted_flag INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
