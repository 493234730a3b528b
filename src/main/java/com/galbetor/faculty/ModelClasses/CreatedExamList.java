/*
 * Setter and getter holder for a created exam. Every field is a String that starts null until it
 * is set.
 */
package com.galbetor.faculty.ModelClasses;

/**
 * One exam created for the subject. defaultAccess and individualAccess hold the server's
 * "DefaultAccess" and "IndividualAccessManagement" codes, where "0" means access is open.
 */
public class CreatedExamList {

    /**
     * The access codes are Strings, so a check for open access needs "0".equals(...); a numeric
     * comparison does not work without parsing.
     */
    private String examId, title, marks, date, defaultAccess, individualAccess;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Kept as text; it must be parsed before any arithmetic, and a non-numeric value would make
     * that parse fail.
     */
    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDefaultAccess() {
        return defaultAccess;
    }

    public void setDefaultAccess(String defaultAccess) {
        this.defaultAccess = defaultAccess;
    }

    public String getIndividualAccess() {
        return individualAccess;
    }

    public void setIndividualAccess(String individualAccess) {
        this.individualAccess = individualAccess;
    }
}
