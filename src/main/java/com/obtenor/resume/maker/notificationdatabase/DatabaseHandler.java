/*
 * Stores push messages in a SQLite database of their own with a single notification table.
 * addNotification inserts a row and SQLite assigns the integer id. getAllNotification reads every
 * row back in id order as ModelNotification objects, with the id as text. That id is the key
 * updateNotification and deleteNotification match on. Each method gets the database from the
 * helper and closes only its own cursor.
 */
package com.obtenor.resume.maker.notificationdatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtenor.resume.maker.model.ModelNotification;

import java.util.ArrayList;

/**
 * Keeps the received push messages in their own SQLite file, one row each, in arrival order.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "notificationmanager";
    private static final String TABLE_NOTIFICATION = "notification";

    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";
    private static final String KEY_ISOPENDORNOT = "isopendornot";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an INTEGER PRIMARY KEY, so SQLite fills it with a new rowid when an insert leaves
        // it out.
        db.execSQL("CREATE TABLE " + TABLE_NOTIFICATION + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_TITLE + " TEXT," + KEY_URL + " TEXT," + KEY_ISOPENDORNOT + " TEXT" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, and every stored message with it, before recreating
        // it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
        onCreate(db);
    }

    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    public long addNotification(ModelNotification notification) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The model's ID is not written; the new row takes its id from SQLite.
        values.put(KEY_TITLE, notification.getTitle());
        values.put(KEY_URL, notification.getUrl());
        values.put(KEY_ISOPENDORNOT, notification.getIsopendornot());
        return db.insert(TABLE_NOTIFICATION, null, values);
    }

    /**
     * Every row, oldest first.
     */
    public ArrayList<ModelNotification> getAllNotification() {
        ArrayList<ModelNotification> list = new ArrayList<ModelNotification>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Sorting on id gives insert order, since each new rowid is normally one more than the
        // largest in the table.
        Cursor c = db.query(TABLE_NOTIFICATION, null, null, null, null, null, KEY_ID);
        while (c.moveToNext()) {
            ModelNotification notification = new ModelNotification();
            // The integer id comes back as its decimal text.
            notification.setID(c.getString(c.getColumnIndex(KEY_ID)));
            notification.setTitle(c.getString(c.getColumnIndex(KEY_TITLE)));
            notification.setUrl(c.getString(c.getColumnIndex(KEY_URL)));
            notification.setIsopendornot(c.getString(c.getColumnIndex(KEY_ISOPENDORNOT)));
            list.add(notification);
        }
        c.close();
        return list;
    }

    public int getAllServiceCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts by querying the whole table into a cursor; an empty table gives 0.
        Cursor c = db.query(TABLE_NOTIFICATION, null, null, null, null, null, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Rewrites the row with the notification's ID; returns the number of rows changed.
     */
    public int updateNotification(ModelNotification notification) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, notification.getTitle());
        values.put(KEY_URL, notification.getUrl());
        values.put(KEY_ISOPENDORNOT, notification.getIsopendornot());
        // When no row has that id, the table is unchanged and the result is 0.
        return db.update(TABLE_NOTIFICATION, values, KEY_ID + " = ?", new String[]{notification.getID()});
    }

    public void deleteNotification(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // An unknown id deletes nothing and raises no error.
        db.delete(TABLE_NOTIFICATION, KEY_ID + " = ?", new String[]{id});
    }
}
