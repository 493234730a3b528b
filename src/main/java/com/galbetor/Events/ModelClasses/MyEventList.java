/*
 * Stores one applied event as String properties. Each of its 21 fields has a setter, but only
 * type, start date, name, location and the two images have getters. The others can be written by
 * the filling code, yet only code in this package can read them back, by touching the fields
 * directly. Its names differ from AllEventList: eventName for title, eventLocation for location,
 * titleImage and otherImage for the two image fields, plus an extra eventCategory, so values can't
 * be copied between the two by matching method names.
 */
package com.galbetor.Events.ModelClasses;

/**
 * One event the logged-in user has applied for, filled by MyEventsFragment. MyEventListAdapter reads
 * only the name, type, start date, location and the two image fields; the rest is stored but never
 * read back. Note the capital O in setTypeOfEvent/getTypeOfEvent, unlike AllEventList.
 */
public class MyEventList {

    /**
     * Package-private and all null until set; no constructor fills them.
     */
    String eventId,typeOfEvent,startDate,endDate,eventName,eventDescription,eventLocation,latitude,longitude,
            eventCategory,participants,speaker,firstName,lastName,userPhoto,titleImage,otherImage,paymentType,
            studentFees,academicianFees,industryPersonFees;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Capital O here; a call written as getTypeofEvent, as on the other event rows, will not
     * compile against this class.
     */
    public String getTypeOfEvent() {
        return typeOfEvent;
    }

    public void setTypeOfEvent(String typeOfEvent) {
        this.typeOfEvent = typeOfEvent;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Has no equivalent in AllEventList; like the other setter-only fields it has no getter.
     */
    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public String getOtherImage() {
        return otherImage;
    }

    public void setOtherImage(String otherImage) {
        this.otherImage = otherImage;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setStudentFees(String studentFees) {
        this.studentFees = studentFees;
    }

    public void setAcademicianFees(String academicianFees) {
        this.academicianFees = academicianFees;
    }

    public void setIndustryPersonFees(String industryPersonFees) {
        this.industryPersonFees = industryPersonFees;
    }
}
