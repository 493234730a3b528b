package com.galbetor.faculty.ModelClasses;

/**
 * One query the faculty member raised at the help desk. status "Open" is shown as in progress,
 * anything else as closed; comment is the help desk's reply and may be the text "null".
 */
public class FacultyQueryList {

    /**
     * status is compared against "Open". Any other value, including null, counts as closed.
     */
    private String subjectTitle, status, date, comment;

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

    /**
     * May be null or the literal text "null". Both mean no reply.
     */
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
