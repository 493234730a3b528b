/*
 * Carries one news or event entry as mutable strings that are set field by field and read back
 * unchanged; no value is checked or converted, so the dates stay whatever text the caller stored.
 */
package com.galbetor.principal.ModelClass;

/**
 * One institute news or event entry, filled by PrincipalNewsAndEventsFragment. The creator image
 * and end date have no setters, nothing fills them, so their getters return null.
 */
public class NewsAndEventList {

    /**
     * Package-private, so code in this package can reach the fields directly; the two image fields
     * hold the strings given to their setters, not loaded images, and any field left unset reads
     * as null.
     */
    String eventTitle,eventDescription,eventDate,eventCreator,eventBannerImg,eventOtherImg,creatorImage,
            endDate;

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventCreator() {
        return eventCreator;
    }

    public void setEventCreator(String eventCreator) {
        this.eventCreator = eventCreator;
    }

    public String getEventBannerImg() {
        return eventBannerImg;
    }

    public void setEventBannerImg(String eventBannerImg) {
        this.eventBannerImg = eventBannerImg;
    }

    public String getEventOtherImg() {
        return eventOtherImg;
    }

    public void setEventOtherImg(String eventOtherImg) {
        this.eventOtherImg = eventOtherImg;
    }

    public String getCreatorImage() {
        return creatorImage;
    }

    public String getEndDate() {
        return endDate;
    }
}
