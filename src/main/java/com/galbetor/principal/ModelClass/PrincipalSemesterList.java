package com.galbetor.principal.ModelClass;

/**
 * One semester of the selected stream and academic year, built from the cached management rows.
 * The student count is stored, but no getter for it is called.
 */
public class PrincipalSemesterList {

    /**
     * All three are strings as received. The id is passed on unchanged and never parsed as a
     * number.
     */
    String semesterId,semesterName,studentCount;

    /**
     * Order: id, name, student count, as the callers pass them.
     */
    public PrincipalSemesterList(String semesterId, String semesterName, String studentCount) {
        this.semesterId = semesterId;
        this.semesterName = semesterName;
        this.studentCount = studentCount;
    }

    /**
     * No setters exist, so a semester's values are fixed once it is built.
     */
    public String getSemesterId() {
        return semesterId;
    }

    public String getSemesterName() {
        return semesterName;
    }
}
