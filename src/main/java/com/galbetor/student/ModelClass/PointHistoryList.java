/*
 * Holds one point-history line as four String fields with plain getters and setters, all null
 * until set and never validated.
 */
package com.galbetor.student.ModelClass;

/**
 * One line of the student's point history, filled by PointHistoryActivity. Points are kept as text.
 */
public class PointHistoryList {

    /**
     * Points and operation are stored apart, so any arithmetic on points must parse the text first
     * and take operation into account itself.
     */
    String details,operation,points,timeStamp;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
