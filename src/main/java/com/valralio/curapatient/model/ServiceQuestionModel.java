/*
 * Describes one service question, close in shape to Question but with a section that may be null,
 * a Long commentsValue, answer and questionId strings and two selection flags. It can travel both
 * as an Android Parcelable and through Java serialization. writeToParcel writes 18 values in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them in the same order.
 * questionId, answer, isSelected and onSelected are not in that sequence, so a question rebuilt
 * from a Parcel has them null or false. Both parcel steps print and swallow exceptions.
 */
package com.valralio.curapatient.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes its lists, so their elements must be Serializable at
 * that time. With no serialVersionUID declared, Java derives one from the class's fields.
 */
public class ServiceQuestionModel implements Parcelable, Serializable {
    public int surveyId;
    public String comments;
    public List<Choices> choiceList;
    public String subtitle;
    public String description;
    public String questionType;
    public String layoutType;
    public List<LinkObject> links;
    public String question;
    public String id;
    public String answerType;
    public String questionShortName;
    public int rank;
    public int questionRank;
    /**
     * Unlike Question, answers here are held as Choices objects.
     */
    private List<Choices> patientAnswerList;
    /**
     * Boxed Integer, so it can be null until set, and getSection then returns null.
     */
    private Integer section;
    private String answerUom;
    private Long commentsValue;
    public String questionId;
    public String answer;
    /**
     * isSelected and onSelected are two separate flags with separate accessors; setting one never
     * changes the other.
     */
    boolean isSelected;
    boolean onSelected;

    /**
     * Bean tools see this pair as the selected property.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Each read must mirror the write at the same position. Parcel stores no names, so a reordered
     * or missing read shifts every later value.
     */
    public ServiceQuestionModel(Parcel in) {
        try {
            this.description = in.readString();
            this.questionRank = in.readInt();
            this.rank = in.readInt();
            this.question = in.readString();
            this.subtitle = in.readString();
            this.surveyId = in.readInt();
            this.answerType = in.readString();
            this.layoutType = in.readString();
            this.questionType = in.readString();
            this.questionShortName = in.readString();
            this.id = in.readString();
            // The class loader lets Parcel rebuild elements written as Parcelable or Serializable
            // objects of that class.
            this.choiceList = in.readArrayList(Choices.class.getClassLoader());
            this.links = in.readArrayList(LinkObject.class.getClassLoader());
            this.comments = in.readString();
            this.patientAnswerList = in.readArrayList(SurveyPatientAnswer.class.getClassLoader());
            // readInt returns a primitive, so a section parceled from null comes back as 0, never
            // null.
            this.section = in.readInt();
            this.answerUom = in.readString();
            // Likewise, a null commentsValue comes back as 0L.
            this.commentsValue = in.readLong();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Empty constructor for building a question field by field; questionId, answer and the flags
     * start null or false.
     */
    public ServiceQuestionModel() {

    }

    public List<Choices> getPatientAnswerList() {
        return patientAnswerList;
    }

    public void setPatientAnswerList(List<Choices> patientAnswerList) {
        this.patientAnswerList = patientAnswerList;
    }

    public Integer getSection() {
        return section;
    }

    public void setSection(Integer section) {
        this.section = section;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getQuestionRank() {
        return questionRank;
    }

    public void setQuestionRank(int questionRank) {
        this.questionRank = questionRank;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestionShortName() {
        return questionShortName;
    }

    public void setQuestionShortName(String questionShortName) {
        this.questionShortName = questionShortName;
    }


    public List<Choices> getChoiceList() {
        return choiceList;
    }

    public void setChoiceList(List<Choices> choiceList) {
        this.choiceList = choiceList;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<LinkObject> getLinkObjects() {
        return links;
    }

    public void setLinkObjects(List<LinkObject> links) {
        this.links = links;
    }

    public String getAnswerUom() {
        return answerUom;
    }

    public void setAnswerUom(String answerUom) {
        this.answerUom = answerUom;
    }

    /**
     * Android reads this public static CREATOR to rebuild a ServiceQuestionModel from a Parcel;
     * newArray returns a typed array of nulls.
     */
    public static final Parcelable.Creator<ServiceQuestionModel> CREATOR = new Parcelable.Creator<ServiceQuestionModel>() {
        public ServiceQuestionModel createFromParcel(Parcel in) {
            return new ServiceQuestionModel(in);
        }

        public ServiceQuestionModel[] newArray(int size) {
            return new ServiceQuestionModel[size];
        }
    };

    public Long getCommentsValue() {
        return commentsValue;
    }

    public void setCommentsValue(Long commentsValue) {
        this.commentsValue = commentsValue;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * Returns 0 because the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(this.description);
            dest.writeInt(questionRank);
            dest.writeInt(rank);
            dest.writeString(this.question);
            dest.writeString(this.subtitle);
            dest.writeInt(surveyId);
            dest.writeString(this.answerType);
            dest.writeString(this.layoutType);
            dest.writeString(this.questionType);
            dest.writeString(this.questionShortName);
            dest.writeString(this.id);
            // writeList sends each element through Parcel's value writer, which accepts types such
            // as Parcelable and Serializable.
            dest.writeList(choiceList);
            dest.writeList(links);
            dest.writeString(this.comments);
            dest.writeList(patientAnswerList);
            // writeInt and writeLong take primitives, so a null section or commentsValue is
            // written as 0, keeping all 18 values in place.
            dest.writeInt(section != null ? section : 0);
            dest.writeString(answerUom);
            dest.writeLong(commentsValue != null ? commentsValue : 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bean tools see this pair as the onSelected property.
     */
    public boolean isOnSelected() {
        return onSelected;
    }

    public void setOnSelected(boolean onSelected) {
        this.onSelected = onSelected;
    }
}
