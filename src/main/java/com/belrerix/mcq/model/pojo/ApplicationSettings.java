/*
 * Holds the marking rules read from the bundled JSON: marks per question, the negative mark and
 * whether it applies, questions per exam, and exam length. A key missing from the JSON leaves its
 * field at Java's default, 0 or false.
 */
package com.belrerix.mcq.model.pojo;

import com.google.gson.annotations.Expose;

/**
 * Exam settings of the bundled data; examTimeDuration is in minutes.
 */
public class ApplicationSettings {
    @Expose
    private float markPerQuestion;
    @Expose
    private float negativeMarking;
    @Expose
    private boolean negativeMarkEnabled;
    @Expose
    private int questionPerExam;
    @Expose
    private int examTimeDuration;

    public float getMarkPerQuestion() {
        return markPerQuestion;
    }

    public float getNegativeMarking() {
        return negativeMarking;
    }

    public boolean getNegativeMarkEnabled() {
        return negativeMarkEnabled;
    }

    public int getQuestionPerExam() {
        return questionPerExam;
    }

    public int getExamTimeDuration() {
        return examTimeDuration;
    }
}
