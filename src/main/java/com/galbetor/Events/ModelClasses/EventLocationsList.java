package com.galbetor.Events.ModelClasses;

/**
 * One city tile on the events home screen. HomeFragment builds the fixed list of cities with this
 * constructor; there are no setters.
 */
public class EventLocationsList {

    /**
     * Only the constructor below writes these fields; there are no setters.
     */
    String latitude,longitude,cityName;
    int locationImage;

    /**
     * Coordinates stay text, e.g. ("18.5233427","73.8710766","Pune",R.drawable.punecity). The "Near by"
     * tile passes the words "latitude" and "longitude" instead of numbers.
     */
    public EventLocationsList(String latitude, String longitude, String cityName, int locationImage) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityName = cityName;
        this.locationImage = locationImage;
    }

    /**
     * The Near by tile returns the word "latitude" here, so test for it before parsing the value
     * as a number.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * A drawable resource id, for setImageResource; not a URL.
     */
    public int getLocationImage() {
        return locationImage;
    }
}
