package com.galbetor.faculty.ModelClasses;

/**
 * One instructor of a theory subject in a semester group ("instructor" entry of the group's
 * theory course list). Built with the no-arg constructor and filled through the setters.
 */
public class TheoryFacultyList {

    /**
     * Package-private, so classes in this package can read these fields directly as well as
     * through the accessors.
     */
    String facultyId, facultyName;

    public String getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(String facultyId) {
        this.facultyId = facultyId;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }
}
