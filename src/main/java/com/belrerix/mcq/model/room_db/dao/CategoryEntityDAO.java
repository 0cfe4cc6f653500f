/*
 * Maps category objects to and from the categories table. Writes replace the whole table in one
 * transaction through AppDatabase.clearAndInsertAll. Reads build CategoryEntity objects from a
 * cursor, and sub-category counts use AppDatabase.count.
 */
package com.belrerix.mcq.model.room_db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class CategoryEntityDAO {
    private final AppDatabase mAppDatabase;

    public CategoryEntityDAO(AppDatabase appDatabase) {
        mAppDatabase = appDatabase;
    }

    public void clearAndinsertAll(List<CategoryEntity> categoryEntities) {
        List<ContentValues> rows = new ArrayList<>();
        // The list must be non-null; an empty list empties the table.
        for (CategoryEntity categoryEntity: categoryEntities) {
            ContentValues row = new ContentValues();
            row.put( "id", categoryEntity.getId() );
            row.put( "parent_id", categoryEntity.getParentId() );
            row.put( "name", categoryEntity.getName() );
            rows.add( row );
        }
        mAppDatabase.clearAndInsertAll( "categories", rows );
    }

    public List<CategoryEntity> getAllCategories() {
        List<CategoryEntity> categoryEntities = new ArrayList<>();
        // The cursor is closed by try-with-resources; rows come back ordered by id, and an empty
        // table gives an empty list.
        try (Cursor cursor = mAppDatabase.getReadableDatabase().query( "categories", new String[]{ "id", "parent_id", "name" }, null, null, null, null, "id" )) {
            while (cursor.moveToNext()) {
                // The indexes 0, 1 and 2 follow the projection order: id, parent_id, name.
                categoryEntities.add( new CategoryEntity( cursor.getInt( 0 ), cursor.getInt( 1 ), cursor.getString( 2 ) ) );
            }
        }
        return categoryEntities;
    }

    /**
     * Counts the categories whose parent_id equals id: for example, 3 for a category with three
     * direct children. Deeper levels are not counted.
     */
    public int getTotalSubCategory(int id) {
        return mAppDatabase.count( "categories", "parent_id", id );
    }
}
