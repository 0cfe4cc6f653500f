/*
 * Maps the top level of the bundled JSON. It holds the data's date, the exam settings, and the
 * category, tag and question lists that the DAOs write into their tables. All fields are only read
 * through getters.
 */
package com.belrerix.mcq.model.pojo.v_generalize;

import com.belrerix.mcq.model.pojo.ApplicationSettings;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.model.room_db.entity.TagEntity;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The bundled question bank as a whole.
 */
public class JsonEntity {
    @Expose
    private String date;
    @Expose
    private ApplicationSettings applicationSettings;
    /**
     * Gson leaves a list null rather than empty when its key is absent, and the DAOs' insert
     * methods need a non-null list.
     */
    @Expose
    private List<CategoryEntity> categories;
    @Expose
    private List<TagEntity> tags;
    @Expose
    private List<QuestionEntity> questions;

    public String getDate() {
        return date;
    }

    public ApplicationSettings getApplicationSettings() {
        return applicationSettings;
    }

    public List<CategoryEntity> getCategories() {
        return categories;
    }

    public List<TagEntity> getTags() {
        return tags;
    }

    public List<QuestionEntity> getQuestions() {
        return questions;
    }
}
