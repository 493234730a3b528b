package com.galbetor.faculty.ModelClasses;

/**
 * One leave type with the days assigned (leaveCount) and, on the balance screen, the days left
 * (leaveBalanced). leaveUniqueId is the type's "uniqueid", used to list the leaves of that type.
 */
public class TotalLeavesList {

    /**
     * The counts are text and need parsing for arithmetic, e.g. "12" to 12. leaveBalanced is null
     * until set, so check it first.
     */
    private String leaveType, leaveCount, leaveBalanced, leaveUniqueId;

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getLeaveCount() {
        return leaveCount;
    }

    public void setLeaveCount(String leaveCount) {
        this.leaveCount = leaveCount;
    }

    public String getLeaveBalanced() {
        return leaveBalanced;
    }

    public void setLeaveBalanced(String leaveBalanced) {
        this.leaveBalanced = leaveBalanced;
    }

    public String getLeaveUniqueId() {
        return leaveUniqueId;
    }

    /**
     * Use this id, not leaveType, when asking for the leaves of one type.
     */
    public void setLeaveUniqueId(String leaveUniqueId) {
        this.leaveUniqueId = leaveUniqueId;
    }
}
