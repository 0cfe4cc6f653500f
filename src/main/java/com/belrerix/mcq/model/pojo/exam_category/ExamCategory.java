/*
 * Lists the two exam kinds; model tests store the name as text, such as "EXAM".
 */
package com.belrerix.mcq.model.pojo.exam_category;

public enum ExamCategory {
    EXAM,
    DAILY
}
