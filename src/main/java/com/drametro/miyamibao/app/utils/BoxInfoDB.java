/*
 * Gives shared access to the box table of a SQLite database opened by BoxInfoDBHelper, with rows
 * addressed by a user_id and game_id pair. Callers insert a row, then update or read its
 * updated_at for the same pair, list the _id values whose deleted_flag is 0, or wipe the table.
 * The insert, update and query methods print and swallow exceptions, so a failure shows up as no
 * row, null or an empty list.
 */
package com.drametro.miyamibao.app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class BoxInfoDB {
    private SQLiteDatabase db;
    private static BoxInfoDB boxInfoDB;

    public BoxInfoDB(Context context) {
        db = BoxInfoDBHelper.getOpenedDB(context);
    }

    public static BoxInfoDB getInstance(Context context) {
        if (boxInfoDB == null) {
            // Using the application context means the shared instance holds no reference to an
            // Activity.
            boxInfoDB = new BoxInfoDB(context.getApplicationContext());
        }
        return boxInfoDB;
    }

    public void insert(String user_id, String game_id, String updated_at) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("user_id", user_id);
            cv.put("game_id", game_id);
            cv.put("updated_at", updated_at);
            db.insert("box", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateTimeById(String user_id, String game_id, String updated_at) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("updated_at", updated_at);
            // Only rows matching both ids change; a pair that was never inserted is left absent,
            // not created.
            db.update("box", cv, "user_id=? and game_id=?", new String[]{user_id, game_id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Integer> queryIDByDeletedFlag() {
        ArrayList<Integer> iList = new ArrayList<Integer>();
        try {
            Cursor c = db.rawQuery("select _id from box where deleted_flag=0", null);
            if (c != null) {
                String[] cols = c.getColumnNames();
                while (c.moveToNext()) {
                    // The query selects only _id, so each row adds exactly one parsed integer to
                    // the list.
                    for (String colsnames : cols) {
                        Log.i("myc", colsnames + ":" + c.getString(c.getColumnIndex(colsnames)));
                        String colValue = c.getString(c.getColumnIndex(colsnames));
                        iList.add(Integer.parseInt(colValue));
                    }
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iList;
    }

    public String queryInfoByID(String user_id, String game_id) {
        String sUpdated_at = null;
        try {
            Cursor c = db.rawQuery("select * from box where game_id =? and user_id=?", new String[]{game_id, user_id});
            if (c != null) {
                // If several rows match, the last row's updated_at is returned; with no match the
                // result stays null.
                while (c.moveToNext()) {
                    sUpdated_at = c.getString(c.getColumnIndex("updated_at"));
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sUpdated_at;
    }

    public void clear() {
        // An empty where clause deletes every row in the table; exceptions here are not caught.
        db.delete("box", "", new String[]{});
    }
}
