package com.galbetor.student.ModelClass;

/**
 * One question the student posted, filled by FragmentMyPostedQuestions from timestamp, subject,
 * count, pid, type, status, answered and userid. Cached as JSON by PeerLearnigSharedPreference
 * through Gson. Note the spelling: getpId/setpId (lower-case p) and getUserUniqueid (lower-case i).
 */
public class MyPostedQuestionsList {

    /**
     * Gson maps these field names, not the getter names, to the cached JSON keys, so renaming a
     * field drops its value from lists already cached.
     */
    String timeStamp,subject,count,pId,quesType,questionStatus,isAnsweredStatus,userUniqueid;

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * The count is text and is null if setCount was never called; convert it before doing
     * arithmetic.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getQuesType() {
        return quesType;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public String getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(String questionStatus) {
        this.questionStatus = questionStatus;
    }

    public String getIsAnsweredStatus() {
        return isAnsweredStatus;
    }

    public void setIsAnsweredStatus(String isAnsweredStatus) {
        this.isAnsweredStatus = isAnsweredStatus;
    }

    public String getUserUniqueid() {
        return userUniqueid;
    }

    public void setUserUniqueid(String userUniqueid) {
        this.userUniqueid = userUniqueid;
    }
}
