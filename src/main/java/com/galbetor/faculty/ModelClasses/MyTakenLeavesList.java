package com.galbetor.faculty.ModelClasses;

/**
 * One leave application of the logged-in faculty member. leaveApproveStatus is the server's
 * "approve_status" code: "0" pending, "1" approved, "2" rejected, "3" cancelled. leaveId is the
 * application id used to cancel or edit the leave. Dates are yyyy-MM-dd.
 */
public class MyTakenLeavesList {

    /**
     * Every value, including the dates and the status code, is kept as the server's text. Nothing
     * here parses or checks it.
     */
    private String leavetypeId, day, session, fromdate, toDate, remark, contact, attachment, appliedOn;
    private String approvedBy, approvedOn, leaveApproveStatus, leaveName, leaveApproverReamrk, leaveId, approvedByName;

    public String getLeavetypeId() {
        return leavetypeId;
    }

    public void setLeavetypeId(String leavetypeId) {
        this.leavetypeId = leavetypeId;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getFromdate() {
        return fromdate;
    }

    /**
     * Kept as yyyy-MM-dd text. With zero-padded fields, plain string comparison gives the same
     * order as the dates, so sorting needs no parsing.
     */
    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getAppliedOn() {
        return appliedOn;
    }

    public void setAppliedOn(String appliedOn) {
        this.appliedOn = appliedOn;
    }

    /**
     * The approver's id ("approveby"); the name shown on screen is approvedByName.
     */
    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getApprovedOn() {
        return approvedOn;
    }

    public void setApprovedOn(String approvedOn) {
        this.approvedOn = approvedOn;
    }

    /**
     * Compare as text against the codes "0" to "3". A value outside them has no meaning in this
     * class.
     */
    public String getLeaveApproveStatus() {
        return leaveApproveStatus;
    }

    /**
     * Stored as given, with no check that it is one of the four known codes.
     */
    public void setLeaveApproveStatus(String leaveApproveStatus) {
        this.leaveApproveStatus = leaveApproveStatus;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    /**
     * The approver's remark; the spelling of the accessor pair is the one every caller uses.
     */
    public String getLeaveApproverReamrk() {
        return leaveApproverReamrk;
    }

    public void setLeaveApproverReamrk(String leaveApproverReamrk) {
        this.leaveApproverReamrk = leaveApproverReamrk;
    }

    public String getLeaveId() {
        return leaveId;
    }

    /**
     * Any cancel or edit request must carry this id, so keep it unchanged.
     */
    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public String getApprovedByName() {
        return approvedByName;
    }

    /**
     * This is the value to show for the approver. approvedBy holds only the id.
     */
    public void setApprovedByName(String approvedByName) {
        this.approvedByName = approvedByName;
    }
}
