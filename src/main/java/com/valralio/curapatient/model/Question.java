/*
 * Describes one survey question, with its text, type, ranking, choices, links, patient answers and
 * position values, and lets Android pass it between components as a Parcelable. writeToParcel
 * flattens 19 values in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so the two must change together. Both steps catch exceptions,
 * print them and keep whatever was already set.
 */
package com.valralio.curapatient.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Question implements Parcelable {
    /**
     * Public fields can be set directly, bypassing the setters, which do nothing more than assign.
     */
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
    /**
     * rank and questionRank are separate ints, both default 0 and both parceled; nothing links
     * them.
     */
    public int rank;
    public int questionRank;
    /**
     * Unlike the public fields above, these are private and reached from outside only through
     * their accessors.
     */
    private List<SurveyPatientAnswer> patientAnswerList;
    private int section;
    private String answerUOM;
    private int currentOffset;
    private int position;

    /**
     * Reads values in exactly the order writeToParcel wrote them. Parcel keeps no field names, so
     * one read out of order shifts every later value into the wrong field.
     */
    public Question(Parcel in) {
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
            // The class loader lets Parcel rebuild list elements written as Parcelable or
            // Serializable objects of that class.
            this.choiceList = in.readArrayList(Choices.class.getClassLoader());
            this.links = in.readArrayList(LinkObject.class.getClassLoader());
            this.comments = in.readString();
            this.patientAnswerList = in.readArrayList(SurveyPatientAnswer.class.getClassLoader());
            this.section = in.readInt();
            this.answerUOM = in.readString();
            this.currentOffset = in.readInt();
            this.position = in.readInt();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Empty constructor for building a question field by field; every field keeps its default
     * until set.
     */
    public Question() {

    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(int currentOffset) {
        this.currentOffset = currentOffset;
    }

    public List<SurveyPatientAnswer> getPatientAnswerList() {
        return patientAnswerList;
    }

    public void setPatientAnswerList(List<SurveyPatientAnswer> patientAnswerList) {
        this.patientAnswerList = patientAnswerList;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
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

    /**
     * Exposes the links field under the name linkObjects.
     */
    public List<LinkObject> getLinkObjects() {
        return links;
    }

    public void setLinkObjects(List<LinkObject> links) {
        this.links = links;
    }

    public String getAnswerUom() {
        return answerUOM;
    }

    public void setAnswerUom(String answerUOM) {
        this.answerUOM = answerUOM;
    }

    /**
     * Android looks up this public static CREATOR to rebuild a Question from a Parcel, and
     * newArray gives a typed array of nulls for the framework to fill.
     */
    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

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
            // writeList writes each element through Parcel's value writer, so elements must be
            // types Parcel supports, such as Parcelable or Serializable.
            dest.writeList(choiceList);
            dest.writeList(links);
            dest.writeString(this.comments);
            dest.writeList(patientAnswerList);
            dest.writeInt(section);
            dest.writeString(answerUOM);
            dest.writeInt(currentOffset);
            dest.writeInt(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
