/*
 * Holds one posted answer as sixteen String fields. They cover the answer text and its author's
 * details, plus best-answer and spam marking data such as status values, counts and faculty lists.
 * Each field has a getter and a setter that pass values through unchecked. With no declared
 * constructor, every field starts null until its setter runs. The class never links a status to
 * its count or list, so changing one leaves the related fields as they were.
 */
package com.galbetor.student.ModelClass;

public class PostedAnswerList {
    /**
     * Package-private fields can be read and written directly by other classes in this package,
     * bypassing the accessors. All of them start as null.
     */
    String userDp,answer,timeStamp,userName,userRole,institute,bestAnswerStatus,spamAnswerStatus,totalBestAnswerCount,totalSpamAnsCount,spamMarkFacultyList,
    bestAnswerMarkFacultyList,bestAnsMarkFacultyList,bestAnsMarkFacultyUserdp,spamMarkFacultyUserdp,responseId;

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getSpamMarkFacultyUserdp() {
        return spamMarkFacultyUserdp;
    }

    public void setSpamMarkFacultyUserdp(String spamMarkFacultyUserdp) {
        this.spamMarkFacultyUserdp = spamMarkFacultyUserdp;
    }

    public String getBestAnsMarkFacultyUserdp() {
        return bestAnsMarkFacultyUserdp;
    }

    public void setBestAnsMarkFacultyUserdp(String bestAnsMarkFacultyUserdp) {
        this.bestAnsMarkFacultyUserdp = bestAnsMarkFacultyUserdp;
    }

    /**
     * bestAnsMarkFacultyList is a separate field from bestAnswerMarkFacultyList. Writing one
     * leaves the other untouched, so a reader sees the value only through the same pair of
     * accessors the writer used.
     */
    public String getBestAnsMarkFacultyList() {
        return bestAnsMarkFacultyList;
    }

    public void setBestAnsMarkFacultyList(String bestAnsMarkFacultyList) {
        this.bestAnsMarkFacultyList = bestAnsMarkFacultyList;
    }

    public String getBestAnswerMarkFacultyList() {
        return bestAnswerMarkFacultyList;
    }

    public void setBestAnswerMarkFacultyList(String bestAnswerMarkFacultyList) {
        this.bestAnswerMarkFacultyList = bestAnswerMarkFacultyList;
    }

    public String getSpamMarkFacultyList() {
        return spamMarkFacultyList;
    }

    public void setSpamMarkFacultyList(String spamMarkFacultyList) {
        this.spamMarkFacultyList = spamMarkFacultyList;
    }

    /**
     * Counts are stored as text, so comparing them as strings puts "10" before "9". Parse them
     * before doing any numeric work.
     */
    public String getTotalSpamAnsCount() {
        return totalSpamAnsCount;
    }

    public void setTotalSpamAnsCount(String totalSpamAnsCount) {
        this.totalSpamAnsCount = totalSpamAnsCount;
    }

    public String getTotalBestAnswerCount() {
        return totalBestAnswerCount;
    }

    public void setTotalBestAnswerCount(String totalBestAnswerCount) {
        this.totalBestAnswerCount = totalBestAnswerCount;
    }

    public String getSpamAnswerStatus() {
        return spamAnswerStatus;
    }

    public void setSpamAnswerStatus(String spamAnswerStatus) {
        this.spamAnswerStatus = spamAnswerStatus;
    }

    public String getBestAnswerStatus() {
        return bestAnswerStatus;
    }

    public void setBestAnswerStatus(String bestAnswerStatus) {
        this.bestAnswerStatus = bestAnswerStatus;
    }

    public String getUserDp() {
        return userDp;
    }

    public void setUserDp(String userDp) {
        this.userDp = userDp;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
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

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    /**
     * timeStamp is an unparsed string, and no format or time zone handling happens here.
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
