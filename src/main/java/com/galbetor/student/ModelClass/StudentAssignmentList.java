/*
 * Holds one assignment as seven String fields with a getter and a setter each. A fresh object has
 * them all null, and nothing is parsed, so dates and the url stay exactly as set.
 */
package com.galbetor.student.ModelClass;

/**
 * One assignment given to the student, filled by AssignmentFragment.
 */
public class StudentAssignmentList {

    /**
     * assignOn and submissiondate are plain text, so ordering them needs parsing by the caller.
     * The lower-case d in getSubmissiondate and setSubmissiondate must be matched by callers.
     */
    String academicYear,subject,title,exam,assignOn,assignmentUrl,submissiondate;

    public String getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public String getAssignOn() {
        return assignOn;
    }

    public void setAssignOn(String assignOn) {
        this.assignOn = assignOn;
    }

    public String getAssignmentUrl() {
        return assignmentUrl;
    }

    /**
     * The url is stored unchecked, so an empty or null value passes straight to whatever opens it.
     */
    public void setAssignmentUrl(String assignmentUrl) {
        this.assignmentUrl = assignmentUrl;
    }

    public String getSubmissiondate() {
        return submissiondate;
    }

    public void setSubmissiondate(String submissiondate) {
        this.submissiondate = submissiondate;
    }
}
