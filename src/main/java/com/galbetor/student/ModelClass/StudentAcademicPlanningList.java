/*
 * Stores seven String values for one planning entry: an attendance status, start and end times,
 * and subject, semester, session type and batch names. Each value has a plain getter and setter
 * with no validation. Because no constructor is declared, all fields start null until their
 * setters are called.
 */
package com.galbetor.student.ModelClass;

public class StudentAcademicPlanningList {
    /**
     * Package-private access lets classes in this package read and write these fields directly,
     * without going through the accessors.
     */
    String studentAttendanceStatus,
            studentStarttime,
            studentSubjectName,
            studentSemesterName,
            studentEndtime,
            studentSessiontype,
            studentBatchname;

    public String getStudentAttendanceStatus() {
        return studentAttendanceStatus;
    }

    public void setStudentAttendanceStatus(String studentAttendanceStatus) {
        this.studentAttendanceStatus = studentAttendanceStatus;
    }

    /**
     * Start and end times are independent strings, and nothing checks their format or that start
     * comes before end. Compared as text, "10:00" sorts before "9:00", so parse them before
     * ordering or working out a duration.
     */
    public String getStudentStarttime() {
        return studentStarttime;
    }

    public void setStudentStarttime(String studentStarttime) {
        this.studentStarttime = studentStarttime;
    }

    public String getStudentSubjectName() {
        return studentSubjectName;
    }

    public void setStudentSubjectName(String studentSubjectName) {
        this.studentSubjectName = studentSubjectName;
    }

    public String getStudentSemesterName() {
        return studentSemesterName;
    }

    public void setStudentSemesterName(String studentSemesterName) {
        this.studentSemesterName = studentSemesterName;
    }

    public String getStudentEndtime() {
        return studentEndtime;
    }

    public void setStudentEndtime(String studentEndtime) {
        this.studentEndtime = studentEndtime;
    }

    public String getStudentSessiontype() {
        return studentSessiontype;
    }

    public void setStudentSessiontype(String studentSessiontype) {
        this.studentSessiontype = studentSessiontype;
    }

    public String getStudentBatchname() {
        return studentBatchname;
    }

    public void setStudentBatchname(String studentBatchname) {
        this.studentBatchname = studentBatchname;
    }
}
