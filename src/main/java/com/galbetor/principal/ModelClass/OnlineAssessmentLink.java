/*
 * Describes one online assessment module for display: its name and date, the subject and faculty,
 * the attendance percentage, the average score and the total marks. Every value, numeric ones
 * included, is held as a String with no parsing. Formatting such as a percent sign or decimal
 * places is whatever the setter was given.
 */
package com.galbetor.principal.ModelClass;

public class OnlineAssessmentLink {

    String moduleName;

    String percentAttendance;

    String facultyName;

    String subjectName;

    String avgScore;

    String totalMarks;

    /**
     * Stored as text rather than a date type, so sorting on it compares characters, not dates.
     */
    String moduleDate;

    public String getModuleDate() {
        return moduleDate;
    }

    public void setModuleDate(String moduleDate) {
        this.moduleDate = moduleDate;
    }

    public String getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(String totalMarks) {
        this.totalMarks = totalMarks;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getPercentAttendance() {
        return percentAttendance;
    }

    public void setPercentAttendance(String percentAttendance) {
        this.percentAttendance = percentAttendance;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }
}
