package com.galbetor.faculty.ModelClasses;

import java.io.Serializable;

/**
 * One approver of a leave application. It is Serializable because the apply screen passes the list
 * to AppliedLeaveSummary as the "approver" intent extra, where only the names are shown.
 */
public class ApproverList implements Serializable {

    /**
     * Null until setApproverName is called. The summary screen shows the name as stored.
     */
    private String approverName;

    public String getApproverName() {
        return approverName;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }
}
