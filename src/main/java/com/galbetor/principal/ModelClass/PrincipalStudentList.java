/*
 * Carries one student's names, email, picture reference, user id and mobile number, along with a
 * selection flag that can be toggled after creation. The constructor requires all of these except
 * the mobile number, which stays null until setStudentMobileNumber is called.
 */
package com.galbetor.principal.ModelClass;

public class PrincipalStudentList {


    String studentName;

    String studentLastName;

    String studentEmailId;

    /**
     * Not a constructor argument, so code reading it must allow for null unless the setter ran
     * first.
     */
    String studentMobileNumber;

    String studentDp;

    /**
     * Starts from the constructor argument and is changed afterwards through setSelectedStatus.
     */
    boolean selectedStatus;

    String studentUserId;

    public boolean isSelectedStatus() {
        return selectedStatus;
    }

    public void setSelectedStatus(boolean selectedStatus) {
        this.selectedStatus = selectedStatus;
    }

    /**
     * The order differs from the faculty class: the picture reference comes fourth, then the
     * selection flag, and the user id is last.
     */
    public PrincipalStudentList(String studentName, String studentLastName, String studentEmailId, String studentDp, boolean selectedStatus,String studentUserId) {
        this.studentName = studentName;
        this.studentLastName = studentLastName;
        this.studentEmailId = studentEmailId;
        this.studentDp = studentDp;
        this.selectedStatus = selectedStatus;
        this.studentUserId = studentUserId;
    }

    public String getStudentMobileNumber() {
        return studentMobileNumber;
    }

    public void setStudentMobileNumber(String studentMobileNumber) {
        this.studentMobileNumber = studentMobileNumber;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentEmailId() {
        return studentEmailId;
    }

    public void setStudentEmailId(String studentEmailId) {
        this.studentEmailId = studentEmailId;
    }

    public String getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(String studentUserId) {
        this.studentUserId = studentUserId;
    }

    public String getStudentDp() {
        return studentDp;
    }

    public void setStudentDp(String studentDp) {
        this.studentDp = studentDp;
    }

    public String getStudentLastName() {
        return studentLastName;
    }

    public void setStudentLastName(String studentLastName) {
        this.studentLastName = studentLastName;
    }
}
