/*
 * Deletes unfinished model tests from the model_tests table for one exam kind.
 */
package com.belrerix.mcq.model.room_db.dao;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.room_db.AppDatabase;

public class ModelTestEntityDao {
    private final AppDatabase mAppDatabase;

    public ModelTestEntityDao(AppDatabase appDatabase) {
        mAppDatabase = appDatabase;
    }

    /**
     * Deletes the model tests of this category that were never finished.
     */
    public void deleteIncompleteModelTest(ExamCategory examCategory) {
        // Matches on the enum name, so EXAM removes only rows whose category is "EXAM" and
        // completed is 0; completed rows stay.
        mAppDatabase.getWritableDatabase().delete( "model_tests", "category = ? AND completed = 0", new String[]{ examCategory.name() } );
    }
}
