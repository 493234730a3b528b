/*
 * Holds one row of subject planning as nine String fields: serialNumber, proposed and completion
 * dates, time, conceptList, attendance, and proposed and completed topic and syllabus values. Each
 * field has a getter and setter that store and return the value unchanged. With no declared
 * constructor, fields start null until set. Proposed and completion values are kept separately and
 * nothing compares or derives them.
 */
package com.galbetor.student.ModelClass;

public class StudentSubjectPlanning {
    /**
     * Package-private fields are writable directly from other classes in this package, bypassing
     * the setters.
     */
    String serialNumber,proposedDate,completionDate,time,conceptList,attendance,proposedTopic,completionSyllabus,completionTopic;

    public String getCompletionTopic() {
        return completionTopic;
    }

    public void setCompletionTopic(String completionTopic) {
        this.completionTopic = completionTopic;
    }

    public String getCompletionSyllabus() {
        return completionSyllabus;
    }

    public void setCompletionSyllabus(String completionSyllabus) {
        this.completionSyllabus = completionSyllabus;
    }

    public String getProposedTopic() {
        return proposedTopic;
    }

    public void setProposedTopic(String proposedTopic) {
        this.proposedTopic = proposedTopic;
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(String completionDate) {
        this.completionDate = completionDate;
    }

    /**
     * serialNumber is text, so sorting rows by it as strings places "10" before "2" unless it is
     * parsed first.
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getProposedDate() {
        return proposedDate;
    }

    public void setProposedDate(String proposedDate) {
        this.proposedDate = proposedDate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getConceptList() {
        return conceptList;
    }

    public void setConceptList(String conceptList) {
        this.conceptList = conceptList;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }
}
