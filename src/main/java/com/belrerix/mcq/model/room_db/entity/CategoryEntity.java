/*
 * A category row, read by the DAO through the constructor and filled from JSON by Gson.
 */
package com.belrerix.mcq.model.room_db.entity;

import com.google.gson.annotations.Expose;

/**
 * A category; parentId is 0 for a top-level one.
 */
public class CategoryEntity {
    @Expose
    private int id;
    @Expose
    private int parentId;
    @Expose
    private String name;

    /**
     * The constructor the DAO uses when reading cursor rows.
     */
    public CategoryEntity(int id, int parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }
}
