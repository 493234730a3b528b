package com.galbetor.faculty.ModelClasses;

/**
 * One student in the result analysis of an assigned module. studentDp is the photo URL and may be
 * empty.
 */
public class ResultAnalysisOfAssignedModulesList {

    /**
     * All three are null until their setters run.
     */
    private String studentName, studentRollNumber, studentDp;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentRollNumber() {
        return studentRollNumber;
    }

    public void setStudentRollNumber(String studentRollNumber) {
        this.studentRollNumber = studentRollNumber;
    }

    /**
     * Test for null or empty before loading the photo.
     */
    public String getStudentDp() {
        return studentDp;
    }

    public void setStudentDp(String studentDp) {
        this.studentDp = studentDp;
    }
}
