package com.galbetor.faculty.ModelClasses;

import java.io.Serializable;

/**
 * One leave type with the number of days still available. It is Serializable because the apply
 * screen passes the list to AppliedLeaveSummary as the "leaveTypeDetails" intent extra, which
 * matches the chosen leave by title and checks the balance before applying.
 */
public class LeaveDetailsList implements Serializable {

    private String leaveTitle;

    /**
     * Defaults to 0 until set, so a leave type whose balance was never set reads as having no days
     * left.
     */
    private int balancedCount;

    /**
     * The summary screen matches the chosen leave by this title, so it must equal the title shown
     * in the picker exactly.
     */
    public String getLeaveTitle() {
        return leaveTitle;
    }

    public void setLeaveTitle(String leaveTitle) {
        this.leaveTitle = leaveTitle;
    }

    public int getBalancedCount() {
        return balancedCount;
    }

    public void setBalancedCount(int balancedCount) {
        this.balancedCount = balancedCount;
    }
}
