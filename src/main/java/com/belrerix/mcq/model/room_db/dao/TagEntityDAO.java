/*
 * Replaces the tags table with the given tags through AppDatabase.clearAndInsertAll.
 */
package com.belrerix.mcq.model.room_db.dao;

import android.content.ContentValues;

import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.TagEntity;

import java.util.ArrayList;
import java.util.List;

public class TagEntityDAO {
    private final AppDatabase mAppDatabase;

    public TagEntityDAO(AppDatabase appDatabase) {
        mAppDatabase = appDatabase;
    }

    public void clearAndinsertAll(List<TagEntity> tagEntities) {
        List<ContentValues> rows = new ArrayList<>();
        for (TagEntity tagEntity: tagEntities) {
            ContentValues row = new ContentValues();
            row.put( "id", tagEntity.getId() );
            row.put( "name", tagEntity.getName() );
            rows.add( row );
        }
        // This is a single transaction, so a duplicate tag id rolls back the whole write and keeps
        // the old tags.
        mAppDatabase.clearAndInsertAll( "tags", rows );
    }
}
