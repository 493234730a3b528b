package com.galbetor.student.ModelClass;

/**
 * One institute event picture. FragmentInstituteEvents sets a name and an image url; only the url
 * is read back, by InstituteEventAdapter.
 */
public class InstituteEventList {

    /**
     * eventName has no getter, so only the url leaves this class through an accessor.
     */
    String eventName,eventImageUrl;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventImageUrl() {
        return eventImageUrl;
    }

    public void setEventImageUrl(String eventImageUrl) {
        this.eventImageUrl = eventImageUrl;
    }
}
