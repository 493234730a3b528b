/*
 * Holds one online exam as eighteen String fields, each written by its own setter. There are no
 * constructor arguments, so a new object starts with every field null. Nothing is parsed or
 * validated here, so a caller needing numbers from duration, marks or negativeMarkingValue must
 * convert the text itself and handle null or non-numeric values.
 */
package com.galbetor.student.ModelClass;

/**
 * One online exam offered to the student, filled by OnlineExamlistFragment. Every value, marks,
 * duration and access flags included, is kept as the String the server sent. The completion date
 * is stored but never read back.
 */
public class OnlineExamList {

    /**
     * negativeMarking and negativeMarkingValue are set independently, as are accessStartTime and
     * accessEndTime. Nothing here keeps a flag in step with its amount or checks that the start
     * comes before the end.
     */
    String examId,title,description,createdBy,duration,marks,negativeMarking,date,accessStartTime,
            accessEndTime,userScore,status,completionDate,negativeMarkingValue,mobileAccess,defaultAccess,
            individualAccess,userAccess;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getNegativeMarking() {
        return negativeMarking;
    }

    public void setNegativeMarking(String negativeMarking) {
        this.negativeMarking = negativeMarking;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAccessStartTime() {
        return accessStartTime;
    }

    public void setAccessStartTime(String accessStartTime) {
        this.accessStartTime = accessStartTime;
    }

    public String getAccessEndTime() {
        return accessEndTime;
    }

    public void setAccessEndTime(String accessEndTime) {
        this.accessEndTime = accessEndTime;
    }

    /**
     * Returns the score text as set, or null if setUserScore was never called.
     */
    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    /**
     * Unlike the int status of LmsCourseContentList, this status is a String, so compare it with
     * equals rather than ==.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCompletionDate(String completionDate) {
        this.completionDate = completionDate;
    }

    public String getNegativeMarkingValue() {
        return negativeMarkingValue;
    }

    public void setNegativeMarkingValue(String negativeMarkingValue) {
        this.negativeMarkingValue = negativeMarkingValue;
    }

    /**
     * mobileAccess, defaultAccess, individualAccess and userAccess are four separate strings. How
     * they combine into a yes-or-no decision is left to the code that reads them.
     */
    public String getMobileAccess() {
        return mobileAccess;
    }

    public void setMobileAccess(String mobileAccess) {
        this.mobileAccess = mobileAccess;
    }

    public String getDefaultAccess() {
        return defaultAccess;
    }

    public void setDefaultAccess(String defaultAccess) {
        this.defaultAccess = defaultAccess;
    }

    public String getIndividualAccess() {
        return individualAccess;
    }

    public void setIndividualAccess(String individualAccess) {
        this.individualAccess = individualAccess;
    }

    public String getUserAccess() {
        return userAccess;
    }

    public void setUserAccess(String userAccess) {
        this.userAccess = userAccess;
    }
}
