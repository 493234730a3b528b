/*
 * Holds one row of academic-planning data as plain strings: a type, a subject and faculty name,
 * proposed and completed session counts, and an average attendance value. Only the default
 * constructor exists, so every field is null until its setter runs. Nothing is parsed or checked,
 * so the counts stay text.
 */
package com.galbetor.principal.ModelClass;

public class AcademicPlanningList {
    String type;

    String completedSessions;

    String subjectName;

    String proposedSessions;

    String facultyName;

    String AverageAttendance;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompletedSessions() {
        return completedSessions;
    }

    public void setCompletedSessions(String completedSessions) {
        this.completedSessions = completedSessions;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getProposedSessions() {
        return proposedSessions;
    }

    public void setProposedSessions(String proposedSessions) {
        this.proposedSessions = proposedSessions;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public String getAverageAttendance() {
        return AverageAttendance;
    }

    /**
     * The parameter name differs from the field only in the case of its first letter, so the
     * assignment reaches the field without needing this.
     */
    public void setAverageAttendance(String averageAttendance) {
        AverageAttendance = averageAttendance;
    }
}
