/*
 * Opens the score database through SQLiteOpenHelper. It calls onCreate when the database is first
 * created and onUpgrade when the version passed in is higher than the stored one.
 */
package com.velretro.runFinger.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the scores table that ScoreBDD reads and writes. An upgrade drops the old scores.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String TABLE_SCORES = "table_scores";
    /**
     * Both columns are TEXT with no key, so the same name and time can be stored twice, and a
     * score keeps its shown form, such as "09:1 s.".
     */
    private static final String CREATE_BDD = "CREATE TABLE " + TABLE_SCORES + " (NAME TEXT, SCORES TEXT);";

    public DataBaseHelper(Context context, String name, CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_BDD);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCORES + ";");
        onCreate(db);
    }
}
