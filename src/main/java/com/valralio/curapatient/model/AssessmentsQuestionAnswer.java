/*
 * Pairs a question text with its answer and adds position, rank and score numbers and a Question
 * object held in the image field.
 */
package com.valralio.curapatient.model;

public class AssessmentsQuestionAnswer {

    private String question;
    private String answer;
    /**
     * quetionId has a setter but no getter, so nothing here reads it back.
     */
    private Long quetionId;
    /**
     * position, rank and score are primitives and read 0 until set.
     */
    private int position;
    private Question image;
    private int rank;
    private int score;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQuetionId(Long quetionId) {
        this.quetionId = quetionId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Question getImage() {
        return image;
    }

    public void setImage(Question image) {
        this.image = image;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
