/*
 * Holds one planning session as String fields that are filled only through the two constructors.
 * Of all the fields, only batchId and completionTopic have setters, so every other value stays
 * fixed after construction. The practical constructor delegates to the theory one and then assigns
 * the two batch fields, so all shared values go through one assignment path. Both constructors
 * take only Strings, 24 and 26 of them, so a swapped argument still compiles and lands in the
 * wrong field without any error.
 */
package com.galbetor.faculty.ModelClasses;

/**
 * One academic planning session as shown on the faculty planning screens. Theory sessions are built
 * with the 24-argument constructor and keep batchId and batchName null; callers test for a null
 * batch id and replace it with "NA" before passing it on. Practical sessions take the batch id and
 * name right after the session id. Every value is kept as the String it was read as.
 */
public class AcademicPlanningList {

    /**
     * The first eight constructor parameters, in this order, fill these fields in both
     * constructors.
     */
    private String subjectName, startTime, endTime, sessionType, semesterName, semesterId, attendance, sessionId;
    /**
     * Assigned only by the practical constructor or setBatchId; otherwise null.
     */
    private String batchId, batchName;
    /**
     * Taken, in this order, from the parameters that follow sessionId in the theory constructor,
     * or that follow batchName in the practical one.
     */
    private String streamName, streamId, completionTopic, proposedTopic, proposedContent, completionContent;
    private String completionStartTime, completionEndTime, contentBeyondSyllabus, teachingMethod, comment, subjectId;
    private String proposedDate, completionDate, sessionCreator, sessionCreatorId;

    /**
     * Theory session: no batch.
     */
    public AcademicPlanningList(String subjectName, String startTime, String endTime, String sessionType, String semesterName,
                                String semesterId, String attendance, String sessionId, String streamName, String streamId,
                                String completionTopic, String proposedTopic, String proposedContent, String completionContent,
                                String completionStartTime, String completionEndTime, String contentBeyondSyllabus,
                                String teachingMethod, String comment, String subjectId, String proposedDate,
                                String completionDate, String sessionCreator, String sessionCreatorId) {
        // Values are stored with no checks, trimming or copying, so nulls and empty strings come
        // back from the getters unchanged.
        this.subjectName = subjectName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sessionType = sessionType;
        this.semesterName = semesterName;
        this.semesterId = semesterId;
        this.attendance = attendance;
        this.sessionId = sessionId;
        this.streamName = streamName;
        this.streamId = streamId;
        this.completionTopic = completionTopic;
        this.proposedTopic = proposedTopic;
        this.proposedContent = proposedContent;
        this.completionContent = completionContent;
        this.completionStartTime = completionStartTime;
        this.completionEndTime = completionEndTime;
        this.contentBeyondSyllabus = contentBeyondSyllabus;
        this.teachingMethod = teachingMethod;
        this.comment = comment;
        this.subjectId = subjectId;
        this.proposedDate = proposedDate;
        this.completionDate = completionDate;
        this.sessionCreator = sessionCreator;
        this.sessionCreatorId = sessionCreatorId;
    }

    /**
     * Practical session: the same values with batchId and batchName inserted after sessionId.
     */
    public AcademicPlanningList(String subjectName, String startTime, String endTime, String sessionType, String semesterName,
                                String semesterId, String attendance, String sessionId, String batchId, String batchName,
                                String streamName, String streamId, String completionTopic, String proposedTopic,
                                String proposedContent, String completionContent, String completionStartTime,
                                String completionEndTime, String contentBeyondSyllabus, String teachingMethod, String comment,
                                String subjectId, String proposedDate, String completionDate, String sessionCreator,
                                String sessionCreatorId) {
        // this(...) must be the first statement, so the batch fields are assigned after it; the
        // theory constructor leaves them null until then.
        this(subjectName, startTime, endTime, sessionType, semesterName, semesterId, attendance, sessionId, streamName,
                streamId, completionTopic, proposedTopic, proposedContent, completionContent, completionStartTime,
                completionEndTime, contentBeyondSyllabus, teachingMethod, comment, subjectId, proposedDate, completionDate,
                sessionCreator, sessionCreatorId);
        this.batchId = batchId;
        this.batchName = batchName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Lower-case "s" in the name, as every caller spells it.
     */
    public String getsessionType() {
        return sessionType;
    }

    public String getSemesterName() {
        return semesterName;
    }

    public String getSemesterId() {
        return semesterId;
    }

    public String getAttendance() {
        return attendance;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns null for a theory session unless setBatchId has been called.
     */
    public String getBatchId() {
        return batchId;
    }

    /**
     * One of only two setters, so code can replace a null batch id on an object that already
     * exists.
     */
    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getCompletionTopic() {
        return completionTopic;
    }

    /**
     * The only other mutable value; the related completionContent, completionStartTime and
     * completionEndTime cannot be changed after construction.
     */
    public void setCompletionTopic(String completionTopic) {
        this.completionTopic = completionTopic;
    }

    public String getProposedTopic() {
        return proposedTopic;
    }

    public String getProposedContent() {
        return proposedContent;
    }

    public String getCompletionContent() {
        return completionContent;
    }

    public String getCompletionStartTime() {
        return completionStartTime;
    }

    public String getCompletionEndTime() {
        return completionEndTime;
    }

    public String getContentBeyondSyllabus() {
        return contentBeyondSyllabus;
    }

    public String getTeachingMethod() {
        return teachingMethod;
    }

    public String getComment() {
        return comment;
    }

    public String getSubjectId() {
        return subjectId;
    }

    /**
     * Stored as given; this class neither checks nor parses the date format.
     */
    public String getProposedDate() {
        return proposedDate;
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public String getSessionCreator() {
        return sessionCreator;
    }

    public String getSessionCreatorId() {
        // Like every getter here, it returns the stored String unchanged.
        return sessionCreatorId;
    }
}
