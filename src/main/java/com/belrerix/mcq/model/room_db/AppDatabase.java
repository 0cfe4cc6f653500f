/*
 * Opens one SQLite file through SQLiteOpenHelper and creates its four tables on first open. It
 * hands out DAOs, each holding this helper and running its SQL through it. Bulk writes go through
 * clearAndInsertAll and row counts through count. getInstance keeps a single helper in a static
 * field, so every DAO shares it.
 */
package com.belrerix.mcq.model.room_db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belrerix.mcq.model.room_db.dao.CategoryEntityDAO;
import com.belrerix.mcq.model.room_db.dao.ModelTestEntityDao;
import com.belrerix.mcq.model.room_db.dao.QuestionEntityDAO;
import com.belrerix.mcq.model.room_db.dao.TagEntityDAO;

import java.util.List;

/**
 * The application's single SQLite database of categories, tags, questions and model tests.
 */
public class AppDatabase extends SQLiteOpenHelper {
    private static AppDatabase sInstance;

    private AppDatabase(Context context) {
        // Version 1: onCreate runs only when the file does not exist yet, and onUpgrade runs only
        // once this number is raised above the stored one.
        super( context, "app_database.db", null, 1 );
    }

    /**
     * synchronized, so two threads calling at once cannot create two helpers; keeping the
     * application context stops the shared helper from holding on to the calling Activity.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppDatabase( context.getApplicationContext() );
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Ids come from the imported data rather than being generated; a row's parent_id points to
        // another category's id.
        db.execSQL( "CREATE TABLE categories (id INTEGER PRIMARY KEY, parent_id INTEGER NOT NULL, name TEXT)" );
        db.execSQL( "CREATE TABLE tags (id INTEGER PRIMARY KEY, name TEXT)" );
        db.execSQL( "CREATE TABLE questions (id INTEGER PRIMARY KEY, category_id INTEGER NOT NULL, question TEXT, answer TEXT)" );
        // AUTOINCREMENT ids; completed defaults to 0, the value the incomplete-test delete
        // matches, and category holds an ExamCategory name.
        db.execSQL( "CREATE TABLE model_tests (id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, completed INTEGER NOT NULL DEFAULT 0)" );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Each call returns a new DAO; DAOs keep no state beyond this helper.
     */
    public CategoryEntityDAO categoryEntityDAO() {
        return new CategoryEntityDAO( this );
    }

    public TagEntityDAO tagEntityDAO() {
        return new TagEntityDAO( this );
    }

    public QuestionEntityDAO questionEntityDAO() {
        return new QuestionEntityDAO( this );
    }

    public ModelTestEntityDao modelTestEntityDao() {
        return new ModelTestEntityDao( this );
    }

    /**
     * Empties the table and inserts the rows, in one transaction.
     */
    public void clearAndInsertAll(String table, List<ContentValues> rows) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Deleting inside the transaction lets a failed insert undo the delete as well. For
            // example, a duplicate id makes insertOrThrow throw, setTransactionSuccessful is
            // skipped, and endTransaction rolls the table back to its old rows. An empty list
            // leaves the table empty.
            db.delete( table, null, null );
            for (ContentValues row: rows) {
                db.insertOrThrow( table, null, row );
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int count(String table, String column, int value) {
        // Counts rows where the column equals the value. The value is bound as text, and the
        // INTEGER column affinity makes "5" compare equal to 5. For example, count("questions",
        // "category_id", 5) counts the questions in category 5. The long result is cast to int.
        return (int) DatabaseUtils.queryNumEntries( getReadableDatabase(), table, column + " = ?", new String[]{ String.valueOf( value ) } );
    }
}
