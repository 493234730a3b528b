/*
 * Holds one holiday entry as plain text, filled field by field through setters and read back
 * through getters, with no constructor arguments, checks or derived values.
 */
package com.galbetor.faculty.ModelClasses;

/**
 * One holiday of the institute's calendar. startDate and endDate are the server's "fromdate" and
 * "todate" (yyyy-MM-dd).
 */
public class UpcomingHolidaysList {

    /**
     * Every value is kept exactly as the server sent it. The dates stay text and are never parsed
     * or compared here, so a malformed date is stored unchanged.
     */
    private String holidayId, holidayTitle, leaveCode, startDate, endDate, holidayType, holidayDescription;

    public void setHolidayId(String holidayId) {
        this.holidayId = holidayId;
    }

    public String getHolidayTitle() {
        return holidayTitle;
    }

    public void setHolidayTitle(String holidayTitle) {
        this.holidayTitle = holidayTitle;
    }

    public void setLeaveCode(String leaveCode) {
        this.leaveCode = leaveCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getHolidayType() {
        return holidayType;
    }

    public void setHolidayType(String holidayType) {
        this.holidayType = holidayType;
    }

    public String getHolidayDescription() {
        return holidayDescription;
    }

    public void setHolidayDescription(String holidayDescription) {
        this.holidayDescription = holidayDescription;
    }
}
