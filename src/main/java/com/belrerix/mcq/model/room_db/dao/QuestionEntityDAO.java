/*
 * Writes questions into the questions table and counts them per category, both through
 * AppDatabase's shared helpers.
 */
package com.belrerix.mcq.model.room_db.dao;

import android.content.ContentValues;

import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

public class QuestionEntityDAO {
    private final AppDatabase mAppDatabase;

    public QuestionEntityDAO(AppDatabase appDatabase) {
        mAppDatabase = appDatabase;
    }

    /**
     * Replaces every question in one transaction, so a failed row, such as a duplicate id, leaves
     * the previous questions in place. The list must be non-null.
     */
    public void clearAndinsertAll(List<QuestionEntity> questionEntities) {
        List<ContentValues> rows = new ArrayList<>();
        for (QuestionEntity questionEntity: questionEntities) {
            ContentValues row = new ContentValues();
            row.put( "id", questionEntity.getId() );
            row.put( "category_id", questionEntity.getCategoryId() );
            row.put( "question", questionEntity.getQuestion() );
            row.put( "answer", questionEntity.getAnswer() );
            rows.add( row );
        }
        mAppDatabase.clearAndInsertAll( "questions", rows );
    }

    /**
     * Returns 0 for a category with no questions, including an id that does not exist.
     */
    public int getTotalQuestionUnderCategory(int categoryId) {
        return mAppDatabase.count( "questions", "category_id", categoryId );
    }
}
