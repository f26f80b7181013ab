/*
 * Stores name and score pairs in a local SQLite table through DataBaseHelper and reads them back
 * as BeanScore lists. open() must run before insertScore or getScores, since both use the handle
 * it sets. deleteAllScores opens and closes by itself, which leaves the handle closed afterwards.
 */
package com.velretro.runFinger.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ScoreBDD {
	private static final int VERSION_BDD = 2;
	private static final String NOM_BDD = "scores.db";
	private static final String TABLE_SCORES = "table_scores";
	private static final String COL_NAME = "NAME";
	/**
	 * These indexes match the column order of the projection in getScores.
	 */
	private static final int NUM_COL_NAME = 0;
	private static final String COL_SCORE = "SCORES";
	private static final int NUM_COL_SCORE = 1;
	private SQLiteDatabase bdd;
	private DataBaseHelper dataBaseHelper;

    public ScoreBDD(Context context){
        dataBaseHelper = new DataBaseHelper(context, NOM_BDD, null, VERSION_BDD);
    }

    public void open(){
        bdd = dataBaseHelper.getWritableDatabase();
    }

    public void close(){
    	bdd.close();
    }

    public SQLiteDatabase getBDD(){
        return bdd;
    }

    public long insertScore(BeanScore beanScore){
        ContentValues values = new ContentValues();
        values.put(COL_NAME, beanScore.getName());
        values.put(COL_SCORE, beanScore.getScore());
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return bdd.insert(TABLE_SCORES, null, values);
    }


    public List<BeanScore> getScores(){
        // Rows come back sorted ascending by the SCORES column; the values are read as strings.
        Cursor c = bdd.query(TABLE_SCORES, new String[] {COL_NAME, COL_SCORE}, null, null, null, null, COL_SCORE);
        return cursorToScores(c);
    }

    public void deleteAllScores(){
    	open();
		bdd.delete(TABLE_SCORES, null, null);
		close();
    }
    
    /**
     * Returns null rather than an empty list when there are no rows, so callers must check. The
     * cursor is closed on both paths.
     */
    private List<BeanScore> cursorToScores(Cursor c){
        List<BeanScore> list = new ArrayList<BeanScore>();
        
        if (c.getCount() == 0) {
            c.close();
            return null;
        } else{
            c.moveToFirst();
            while (!c.isAfterLast()) {
                BeanScore beanScore = new BeanScore();
                beanScore.setName(c.getString(NUM_COL_NAME));
                beanScore.setScore(c.getString(NUM_COL_SCORE));
                list.add(beanScore);
                c.moveToNext();
            }
           
        }
        c.close();

        return list;
    }
}
