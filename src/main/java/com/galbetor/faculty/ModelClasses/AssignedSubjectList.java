/*
 * Plain setter and getter holder for an assigned subject. Every field starts null and stays null
 * until its setter is called, and every getter returns the stored String unchanged.
 */
package com.galbetor.faculty.ModelClasses;

/**
 * One subject assigned to the faculty member, with its semester and, for practicals, its batch.
 * type is the server's "Type" (theory or practical).
 */
public class AssignedSubjectList {

    /**
     * Nothing here links batchId and batchName to type; they stay null unless they are set,
     * whatever the type.
     */
    private String semesterId, semesterName, subjectId, subjectName, batchId, batchName, type;

    public String getSemesterId() {
        return semesterId;
    }

    public void setSemesterId(String semesterId) {
        this.semesterId = semesterId;
    }

    public String getSemesterName() {
        return semesterName;
    }

    public void setSemesterName(String semesterName) {
        this.semesterName = semesterName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    /**
     * Returned as the raw server text, so any test against it is a String comparison made by the
     * caller.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
