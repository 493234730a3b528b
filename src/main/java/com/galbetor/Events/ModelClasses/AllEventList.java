/*
 * Carries one event as plain String properties, each with a getter and setter, so a list screen
 * can copy JSON values in and later copy them back out into intent extras. FilterEventsList
 * inherits everything here, so FilterEventsActivity fills its rows with these same setters. There
 * every value is read with JSONObject.getString, so coordinates and fees arrive as text. When a
 * key is missing, the setters after it are skipped, leaving those fields null while the row is
 * still listed.
 */
package com.galbetor.Events.ModelClasses;

/**
 * One event row of the all-events list. AllEventsActivity fills every field from one entry of
 * "Eventlist" (the banner comes from "TitleImage", the other images from "OtherImage") and hands
 * them all to AllEventDetailsActivity as extras when the row is tapped.
 * There is no explicit constructor; every field stays null until its setter is called.
 */
public class AllEventList {

    /**
     * Package-private, so FilterEventsList and other code in this package see the fields directly;
     * none is checked or trimmed, and any may be null.
     */
    String eventId,typeofEvent,startDate,endDate,title,eventDescription,location,latitude,longitude,
            participants,speaker,bannerImage,otherImages,firstName,lastName,userPhoto,paymentType,studentFees,
            academicianFees,industryPersonFees;

    /**
     * Filled from the response key "uniqueId", not "eventId", and sent to the details screen as
     * "eventid".
     */
    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Read from "TypeOfEvent" and passed on as "eventtype".
     */
    public String getTypeofEvent() {
        return typeofEvent;
    }

    public void setTypeofEvent(String typeofEvent) {
        this.typeofEvent = typeofEvent;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getParticipants() {
        return participants;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    /**
     * Holds the "TitleImage" value of the response, passed on as "eventbannerimage".
     */
    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    /**
     * Comma-separated image URLs, kept as one String; the adapter splits it.
     */
    public String getOtherImages() {
        return otherImages;
    }

    public void setOtherImages(String otherImages) {
        this.otherImages = otherImages;
    }

    /**
     * First and last name come from "UserFname" and "UserLname", the photo from "UserPhoto".
     */
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Fees are kept as text, exactly as the server sent them.
     */
    public String getStudentFees() {
        return studentFees;
    }

    public void setStudentFees(String studentFees) {
        this.studentFees = studentFees;
    }

    /**
     * Passed on under the shorter extra key "academicfees"; the industry fee likewise goes as
     * "industryfees".
     */
    public String getAcademicianFees() {
        return academicianFees;
    }

    public void setAcademicianFees(String academicianFees) {
        this.academicianFees = academicianFees;
    }

    public String getIndustryPersonFees() {
        return industryPersonFees;
    }

    public void setIndustryPersonFees(String industryPersonFees) {
        this.industryPersonFees = industryPersonFees;
    }
}
