/*
 * Holds one feedback form as five independent String fields, each with its own getter and setter.
 * A fresh object has every field null until its setter runs, and no value is checked or parsed.
 */
package com.galbetor.student.ModelClass;

/**
 * One feedback form offered to the student, filled by FragmentFeedback. Note the lower-case e in
 * getFeedbackendDate/setFeedbackendDate.
 */
public class FeedBackList {

    /**
     * Start and end dates stay exactly the text given to the setters, so any comparison or
     * ordering of them has to be parsed by the reader.
     */
    String semester,subject,id,feedbackStartDate,feedbackendDate;

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFeedbackStartDate() {
        return feedbackStartDate;
    }

    public void setFeedbackStartDate(String feedbackStartDate) {
        this.feedbackStartDate = feedbackStartDate;
    }

    public String getFeedbackendDate() {
        return feedbackendDate;
    }

    public void setFeedbackendDate(String feedbackendDate) {
        this.feedbackendDate = feedbackendDate;
    }
}
