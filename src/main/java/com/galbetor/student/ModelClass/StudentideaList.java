/*
 * Holds one idea as four String fields with paired accessors. It has the same fields as
 * UserQueryList but is an unrelated type, so neither can stand in for the other.
 */
package com.galbetor.student.ModelClass;

/**
 * One idea the student submitted, filled by StudentIdeasFragment and shown by StudentIdeasAdapter.
 */
public class StudentideaList {

    /**
     * The date stays as text and is null until setDate is called.
     */
    String subjectTitle,status,date,comment;

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
