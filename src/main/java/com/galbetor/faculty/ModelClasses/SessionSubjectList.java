package com.galbetor.faculty.ModelClasses;

/**
 * One subject the faculty member teaches, with its semester and session type. For practicals
 * batchId and batchName name the batch; the server's "PracticalBatchName" is kept in batchName.
 */
public class SessionSubjectList {

    /**
     * Every value is the server's text and is null until set. Check batchId and batchName before
     * use, since the batch is described only for practicals.
     */
    private String subject, sessiontype, semester, subjectId, semesterId, batchId, batchName;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Kept as the server sends it. This class neither checks nor maps its values.
     */
    public String getSessiontype() {
        return sessiontype;
    }

    public void setSessiontype(String sessiontype) {
        this.sessiontype = sessiontype;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSemesterId() {
        return semesterId;
    }

    public void setSemesterId(String semesterId) {
        this.semesterId = semesterId;
    }

    public String getBatchId() {
        return batchId;
    }

    /**
     * Pair this with batchName from the same server entry, so the id and the shown name always
     * refer to one batch.
     */
    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }
}
