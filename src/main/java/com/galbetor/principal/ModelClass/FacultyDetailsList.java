/*
 * Carries one faculty member's name, last name, picture reference, email, mobile number and user
 * id, plus a selection flag that can be flipped after creation. The only constructor takes every
 * field, so callers supply all seven values up front and change them later through the setters.
 * Nothing is validated, so null strings pass straight through.
 */
package com.galbetor.principal.ModelClass;

public class FacultyDetailsList {

    String facultyName;

    String facultyLastName;

    String facultyDp;

    String facultyEmailId;

    String facultyMobileNumber;

    String facultyUserId;

    /**
     * Set by the constructor and changed in place through setSelectedStatus, so a list of faculty
     * can be marked and unmarked without rebuilding its items.
     */
    boolean selectedStatus;

    public boolean isSelectedStatus() {
        return selectedStatus;
    }

    public void setSelectedStatus(boolean selectedStatus) {
        this.selectedStatus = selectedStatus;
    }

    /**
     * Argument order matters: the picture reference comes third, before the email, and the user id
     * comes second to last.
     */
    public FacultyDetailsList(String facultyName, String facultyLastName, String facultyDp, String facultyEmailId, String facultyMobileNumber, String facultyUserId, boolean selectedStatus) {
        this.facultyName = facultyName;
        this.facultyLastName = facultyLastName;
        this.facultyDp = facultyDp;
        this.facultyEmailId = facultyEmailId;
        this.facultyMobileNumber = facultyMobileNumber;
        this.facultyUserId = facultyUserId;
        this.selectedStatus = selectedStatus;
    }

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

    public String getFacultyEmailId() {
        return facultyEmailId;
    }

    public void setFacultyEmailId(String facultyEmailId) {
        this.facultyEmailId = facultyEmailId;
    }

    public String getFacultyMobileNumber() {
        return facultyMobileNumber;
    }

    public void setFacultyMobileNumber(String facultyMobileNumber) {
        this.facultyMobileNumber = facultyMobileNumber;
    }

    public String getFacultyLastName() {
        return facultyLastName;
    }

    public void setFacultyLastName(String facultyLastName) {
        this.facultyLastName = facultyLastName;
    }

    public String getFacultyUserId() {
        return facultyUserId;
    }

    public void setFacultyUserId(String facultyUserId) {
        this.facultyUserId = facultyUserId;
    }
}
