package com.galbetor.faculty.ModelClasses;

/**
 * One semester of the selected stream with its number of students, as text.
 */
public class SemesterWithBatchNumberList {

    /**
     * There are no setters, so values are fixed at construction. studentCount is text and must be
     * parsed before arithmetic, e.g. "42" to 42.
     */
    private String semesterId, semesterName, studentCount;

    public SemesterWithBatchNumberList(String semesterId, String semesterName, String studentCount) {
        this.semesterId = semesterId;
        this.semesterName = semesterName;
        this.studentCount = studentCount;
    }

    public String getSemesterId() {
        return semesterId;
    }

    public String getSemesterName() {
        return semesterName;
    }

    public String getStudentCount() {
        return studentCount;
    }
}
