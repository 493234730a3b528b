/*
 * Holds one subject as seven String fields with plain accessors. The stream, group and batch ids
 * are stored beside the subject id without being checked against each other.
 */
package com.galbetor.student.ModelClass;

/**
 * One subject of the student, with the stream, group and batch it belongs to, filled by
 * FragmentPerformance.
 */
public class Subjects {

    /**
     * batchId and batchName are set separately, so they describe the same batch only if the caller
     * fills both from the same record.
     */
    String subjectId,subjectName,type,streamId,groupId,batchId,batchName;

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

    /**
     * Returns whatever setType stored; no fixed set of type values is enforced here.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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
}
