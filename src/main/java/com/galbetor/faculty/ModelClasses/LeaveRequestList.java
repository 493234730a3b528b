/*
 * Setter and getter holder for one pending leave request. Every field is a String that starts null
 * until it is set, and nothing is parsed or checked here.
 */
package com.galbetor.faculty.ModelClasses;

/**
 * One pending leave request shown to the approver. leaveId is the application id sent back when the
 * request is approved or rejected, and leaveApplierId is the applicant's faculty id. Dates are
 * yyyy-MM-dd.
 */
public class LeaveRequestList {

    /**
     * fromDate and toDate hold yyyy-MM-dd text, and day, session, contact and appliedOn hold their
     * server values unchanged.
     */
    private String leaveId, leaveAppliedByName, fromDate, toDate, remark, day, session, contact, appliedOn;
    /**
     * leaveTypeId and leaveApplierId identify the leave type and the applicant, while the counts
     * and leavetyName are display values.
     */
    private String leaveTypeId, totalLeaves, balancedLeaves, leavetyName, leaveApplierId;

    public String getLeaveId() {
        return leaveId;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public String getLeaveAppliedByName() {
        return leaveAppliedByName;
    }

    public void setLeaveAppliedByName(String leaveAppliedByName) {
        this.leaveAppliedByName = leaveAppliedByName;
    }

    /**
     * Because the format is yyyy-MM-dd, plain string order matches date order; for example,
     * "2024-03-05" sorts before "2024-03-07".
     */
    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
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

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAppliedOn() {
        return appliedOn;
    }

    public void setAppliedOn(String appliedOn) {
        this.appliedOn = appliedOn;
    }

    public String getLeaveTypeId() {
        return leaveTypeId;
    }

    public void setLeaveTypeId(String leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    /**
     * Unlike the int balance in LeaveDetailsList, this count is text and must be parsed before any
     * arithmetic.
     */
    public String getTotalLeaves() {
        return totalLeaves;
    }

    public void setTotalLeaves(String totalLeaves) {
        this.totalLeaves = totalLeaves;
    }

    /**
     * Also text; a missing value stays null rather than becoming 0.
     */
    public String getBalancedLeaves() {
        return balancedLeaves;
    }

    public void setBalancedLeaves(String balancedLeaves) {
        this.balancedLeaves = balancedLeaves;
    }

    /**
     * The leave type's name; the spelling of the accessor pair is the one every caller uses.
     */
    public String getLeavetyName() {
        return leavetyName;
    }

    public void setLeavetyName(String leavetyName) {
        this.leavetyName = leavetyName;
    }

    /**
     * Returns the applicant's faculty id, which differs from leaveId, the id of the application
     * itself.
     */
    public String getLeaveApplierId() {
        return leaveApplierId;
    }

    public void setLeaveApplierId(String leaveApplierId) {
        this.leaveApplierId = leaveApplierId;
    }
}
