/*
 * Keeps the logged-in user in a one-table SQLite database so it survives restarts. getInstance
 * hands out one manager per Application object and rebuilds it when the App instance changes.
 * saveUser replaces the stored row inside a transaction, deleteUser empties the table, and
 * queryCurrentUser reads the first row back into a User through Gson. Every public access method
 * is synchronized on the manager, so calls on one instance never interleave.
 */
package com.ixleria.write.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixleria.write.base.App;
import com.ixleria.write.comn.entity.User;

/**
 * 当前登录用户的本地存储(SQLite). 表中最多保存一个用户.
 */
public class DBManager {

    private static final String DB_NAME = "write.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_USER = "user";

    private static DBManager sInstance;

    private final Context mContext;
    private final DBHelper mHelper;

    private DBManager(Context context) {
        mContext = context;
        mHelper = new DBHelper(context);
    }

    /**
     * 跟随当前的Application实例(测试环境每次都会重建Application)
     */
    public static synchronized DBManager getInstance() {
        App app = App.getInstance();
        // Comparing the stored context with the current App rebuilds the manager and its helper
        // whenever a new Application instance appears, so the old helper does not go on holding
        // the old context.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new DBManager(app);
        }
        return sInstance;
    }

    /**
     * 保存登录用户, 替换之前的用户
     */
    public synchronized void saveUser(User user) {
        ContentValues values = new ContentValues();
        values.put("userId", user.getUserId());
        values.put("userName", user.getUserName());
        values.put("realName", user.getRealName());
        values.put("schoolName", user.getSchoolName());
        values.put("classesName", user.getClassesName());
        values.put("userLev", user.getUserLev());
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Delete and insert run in one transaction so a failure between them cannot leave the
        // table empty. Without setTransactionSuccessful, endTransaction rolls both back.
        db.beginTransaction();
        try {
            // Clearing every row first keeps at most one user in the table, so the first row that
            // queryCurrentUser reads is always the latest save.
            db.delete(TABLE_USER, null, null);
            db.insert(TABLE_USER, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void deleteUser() {
        mHelper.getWritableDatabase().delete(TABLE_USER, null, null);
    }

    /**
     * 当前登录用户, 没有时返回null
     */
    public synchronized User queryCurrentUser() {
        // The final "1" is the LIMIT clause, so at most one row is read.
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE_USER, null, null, null, null, null, null, "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // 列名与User的字段名一致, 由Gson按字段还原
            JsonObject json = new JsonObject();
            json.addProperty("userId", cursor.getInt(cursor.getColumnIndex("userId")));
            json.addProperty("userName", cursor.getString(cursor.getColumnIndex("userName")));
            json.addProperty("realName", cursor.getString(cursor.getColumnIndex("realName")));
            json.addProperty("schoolName", cursor.getString(cursor.getColumnIndex("schoolName")));
            json.addProperty("classesName", cursor.getString(cursor.getColumnIndex("classesName")));
            json.addProperty("userLev", cursor.getInt(cursor.getColumnIndex("userLev")));
            return new Gson().fromJson(json, User.class);
        } finally {
            // Closing in finally also covers the early null return.
            cursor.close();
        }
    }

    /**
     * Opens write.db and creates the user table the first time the file is made.
     */
    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_USER + " (userId INTEGER, userName TEXT, realName TEXT,"
                    + " schoolName TEXT, classesName TEXT, userLev INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
