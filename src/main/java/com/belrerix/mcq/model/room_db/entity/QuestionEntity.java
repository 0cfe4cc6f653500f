/*
 * A question row with id, category, question text and answer; it has no setters and no constructor
 * with arguments, so its fields are filled only by reflection, as Gson does.
 */
package com.belrerix.mcq.model.room_db.entity;

import com.google.gson.annotations.Expose;

public class QuestionEntity {
    @Expose
    private int id;
    @Expose
    private int categoryId;
    @Expose
    private String question;
    @Expose
    private String answer;

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
