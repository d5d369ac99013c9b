/*
 * One answer option of a question, with text, score, offset, question id, description and a
 * checked flag.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;

public class Choices implements Serializable {

    /**
     * id, answerText and isCheck are public, so callers may read or set them directly besides the
     * accessors.
     */
    public String id;
    public String answerText;
    /**
     * Boxed score and offset may be null.
     */
    private Integer score;
    private Integer offset;
    private int questionId;
    private String description;
    public boolean isCheck;

    public String getId() {
        return id;
    }

    public String getAnswerText() {
        return answerText;
    }

    public Integer getScore() {
        return score;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
