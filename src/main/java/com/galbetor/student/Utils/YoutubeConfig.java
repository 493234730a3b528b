package com.galbetor.student.Utils;

/**
 * Settings for the embedded YouTube player.
 */
public class YoutubeConfig {
    //keys and config parameters(video id, api key)
    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * The video id the player loads.
     */
    public static final String YOUTUBE_VIDEO_CODE = "_oEA18Y8gM0";
}
