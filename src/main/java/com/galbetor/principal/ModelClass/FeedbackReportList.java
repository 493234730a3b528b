/*
 * Holds one feedback report row: a title, counts of students who attended and who remain, and an
 * action-marked value, all as strings. Only the default constructor exists, so each field is null
 * until set. The two student counts are not checked against each other.
 */
package com.galbetor.principal.ModelClass;

public class FeedbackReportList {
    String feedBackTitle;

    String attendedStudents;

    String remainingStudents;

    String actionMarked;

    public String getRemainingStudents() {
        return remainingStudents;
    }

    public void setRemainingStudents(String remainingStudents) {
        this.remainingStudents = remainingStudents;
    }

    public String getFeedBackTitle() {
        return feedBackTitle;
    }

    public void setFeedBackTitle(String feedBackTitle) {
        this.feedBackTitle = feedBackTitle;
    }

    public String getAttendedStudents() {
        return attendedStudents;
    }

    public void setAttendedStudents(String attendedStudents) {
        this.attendedStudents = attendedStudents;
    }

    public String getActionMarked() {
        return actionMarked;
    }

    public void setActionMarked(String actionMarked) {
        this.actionMarked = actionMarked;
    }
}
