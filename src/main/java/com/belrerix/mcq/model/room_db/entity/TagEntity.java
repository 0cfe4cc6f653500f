/*
 * A tag row of id and name, filled by Gson and written by TagEntityDAO.
 */
package com.belrerix.mcq.model.room_db.entity;

import com.google.gson.annotations.Expose;

public class TagEntity {
    @Expose
    private int id;
    @Expose
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
