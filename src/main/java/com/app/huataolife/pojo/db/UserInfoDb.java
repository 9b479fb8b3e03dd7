/*
 * Stores UserInfo objects in one SQLite table, keyed by user id, with each user serialised to JSON
 * by Gson. SQLiteOpenHelper creates the table when getWritableDatabase first opens the file.
 * saveUserInfo upserts one row, and deleteAll empties the table.
 */
package com.app.huataolife.pojo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.huataolife.pojo.ht.UserInfo;
import com.google.gson.Gson;

/**
 * The logged-in users, one row per user id, each stored as the JSON of its UserInfo.
 */
public class UserInfoDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "user_info.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "user_info";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_JSON = "json";

    private final Gson gson = new Gson();

    public UserInfoDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is the INTEGER PRIMARY KEY, so saving the same id again conflicts, and
        // saveUserInfo resolves that by replacing the row.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY, " + COLUMN_JSON + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored user and recreates the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Inserts the user, or replaces the row already stored under the same id.
     */
    public void saveUserInfo(UserInfo userInfo) {
        // A null user is skipped without writing anything.
        if (userInfo == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, userInfo.getId());
        values.put(COLUMN_JSON, gson.toJson(userInfo));
        // CONFLICT_REPLACE removes the old row with the same id and inserts the new JSON.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
