package com.galbetor.faculty.ModelClasses;

/**
 * One student on the exam access screen. accessStatus true means the student may take the exam;
 * studentuniqueId is the server's "UID" sent back in the access update.
 */
public class ManageExamStudentList {

    /**
     * There is no constructor, so callers build an instance and fill it through the setters. Every
     * field is null until its setter runs.
     */
    private String rollNumber, firstName, lastName, questionSet, studentuniqueId;

    /**
     * Defaults to false, so a row whose status was never set reads as having no access.
     */
    private boolean accessStatus;

    public String getRollNumber() {
        return rollNumber;
    }

    public void setRollNumber(String rollNumber) {
        this.rollNumber = rollNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getQuestionSet() {
        return questionSet;
    }

    public void setQuestionSet(String questionSet) {
        this.questionSet = questionSet;
    }

    public String getStudentuniqueId() {
        return studentuniqueId;
    }

    /**
     * Keep this exactly as received, since it goes back to the server unchanged.
     */
    public void setStudentuniqueId(String studentuniqueId) {
        this.studentuniqueId = studentuniqueId;
    }

    public boolean isAccessStatus() {
        return accessStatus;
    }

    public void setAccessStatus(boolean accessStatus) {
        this.accessStatus = accessStatus;
    }
}
