/*
 * Holds one session row as plain mutable strings: each setter stores its argument unchanged and
 * each getter returns it, with no validation, trimming or parsing, so the start and end times stay
 * whatever text the caller set.
 */
package com.galbetor.principal.ModelClass;

/**
 * One session of the selected day, filled by PrincipalTodaysActivitiesActivity. The attendance
 * percentage is kept as text.
 */
public class ActivitiesList {

    /**
     * Package-private, so classes in this package can read or write these fields without the
     * accessors; any field that is never set reads as null.
     */
    String subject,facultyName,subjectType,percentAttendance,semesterName,startTime,endTime;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public String getPercentAttendance() {
        return percentAttendance;
    }

    public void setPercentAttendance(String percentAttendance) {
        this.percentAttendance = percentAttendance;
    }

    public String getSemesterName() {
        return semesterName;
    }

    public void setSemesterName(String semesterName) {
        this.semesterName = semesterName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
