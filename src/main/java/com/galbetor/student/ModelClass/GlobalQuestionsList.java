package com.galbetor.student.ModelClass;

/**
 * One question of the global peer-learning feed, filled by GlobalQueFragment from the fields
 * pid, username, userrole, userdp, subject, institute, timestamp, count, answered and userid.
 * PeerLearnigSharedPreference stores the list as JSON with Gson and reads it back, so this class
 * keeps a no-arg constructor and only plain fields.
 */
public class GlobalQuestionsList {

    /**
     * The fields are package-private rather than private because LocalQuestionsList inherits them.
     * Gson reads and writes fields by name, so renaming one changes the stored JSON key, and a
     * list already cached then loads with that field null.
     */
    String postId,userName,userRole,subject,institute,timeStamp,answerCount,userDp,isAnsPostedStatus,
            userUniqueId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    /**
     * Kept as the text received; this class never turns it into a date or a number.
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Count of answers as text; QuestionDetailsActivity updates it after an answer is posted.
     */
    public String getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    public String getUserDp() {
        return userDp;
    }

    public void setUserDp(String userDp) {
        this.userDp = userDp;
    }

    public String getIsAnsPostedStatus() {
        return isAnsPostedStatus;
    }

    public void setIsAnsPostedStatus(String isAnsPostedStatus) {
        this.isAnsPostedStatus = isAnsPostedStatus;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }
}
