package com.galbetor.faculty.ModelClasses;

/**
 * One instructor of the stream, as listed in the assign-instructor dialog, with its checked
 * state. The adapter writes the checked state back here so a row keeps it when recycled or
 * filtered.
 */
public class FacultyList {

    /**
     * Package-private, so code in this package can bypass the setters.
     */
    String facultyId, facultyName;

    /**
     * False on a new object until setSelected(true) is called.
     */
    boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
