/*
 * Holds one raised query as four String fields with paired getters and setters, all null until
 * set.
 */
package com.galbetor.student.ModelClass;

/**
 * One query the student raised, filled by FragmentQueries and shown by UserQueryListAdapter.
 */
public class UserQueryList {

    /**
     * The fields are package-private, so other classes in ModelClass can read them directly
     * without the getters.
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
