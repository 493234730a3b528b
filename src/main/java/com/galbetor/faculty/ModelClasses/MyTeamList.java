package com.galbetor.faculty.ModelClasses;

/**
 * One member of the faculty member's team: the server's "id" and "Name".
 */
public class MyTeamList {

    private String facultyId, facultyName;

    public void setFacultyId(String facultyId) {
        this.facultyId = facultyId;
    }

    /**
     * Display name from the server's "Name" field. It is null until set.
     */
    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }
}
