package com.cn.melritia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cn.melritia.entity.PlayHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms each user watched, one row per user and room. state 0 is not yet uploaded, 1 uploaded;
 * entering a room again moves its row back to 0 with the new time.
 */
public class PlayHistoryDao extends SQLiteOpenHelper {

    public PlayHistoryDao(Context context) {
        super(context, "play_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (uid TEXT, room_id TEXT, anchor_id TEXT, add_time TEXT,"
            + " state INTEGER, PRIMARY KEY (uid, room_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Called when a live room is entered. */
    public void addHistory(String uid, String roomId, String anchorId) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("room_id", roomId);
        values.put("anchor_id", anchorId);
        values.put("add_time", String.valueOf(System.currentTimeMillis()));
        values.put("state", 0);
        SQLiteDatabase db = getWritableDatabase();
        db.insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        close();
    }

    public List<PlayHistoryBean> queryHistory(String uid, int state) {
        List<PlayHistoryBean> list = new ArrayList<PlayHistoryBean>();
        Cursor cursor = getReadableDatabase().rawQuery(
            "SELECT room_id, anchor_id, add_time FROM history WHERE uid = ? AND state = ? ORDER BY add_time",
            new String[] {uid, String.valueOf(state)});
        while (cursor.moveToNext()) {
            list.add(new PlayHistoryBean(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        close();
        return list;
    }

    /** After a stored upload: the user's rows not yet uploaded, added up to sentAt, become uploaded. */
    public void markUploaded(String uid, long sentAt) {
        ContentValues values = new ContentValues();
        values.put("state", 1);
        getWritableDatabase().update("history", values, "uid = ? AND state = 0 AND CAST(add_time AS INTEGER) <= ?",
            new String[] {uid, String.valueOf(sentAt)});
        close();
    }

}
