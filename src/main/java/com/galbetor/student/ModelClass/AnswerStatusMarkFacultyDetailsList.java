/*
 * Carries two strings, facultyDp and facultyName, which callers fill through the setters and read
 * back through the getters, with nothing checked or derived.
 */
package com.galbetor.student.ModelClass;

public class AnswerStatusMarkFacultyDetailsList {
    String facultyDp,facultyName;

    public String getFacultyDp() {
        return facultyDp;
    }

    public void setFacultyDp(String facultyDp) {
        this.facultyDp = facultyDp;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }
}
