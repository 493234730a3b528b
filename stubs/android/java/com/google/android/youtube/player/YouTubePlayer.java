/*
 * A small stand-in for the YouTube Android Player API (com.google.android.youtube.player), written
 * for this project; only the members the app calls.
 */
package com.google.android.youtube.player;

/**
 * A player handed to OnInitializedListener.onInitializationSuccess. No player exists here (see
 * YouTubePlayerSupportFragment), so the app only ever reaches its failure path.
 */
public interface YouTubePlayer {

    void setPlayerStyle(PlayerStyle style);

    /** Loads the video with the given 11-character id and starts it. */
    void loadVideo(String videoId);

    void play();

    /** Something that can set up a player, such as YouTubePlayerSupportFragment. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /** Told once, after Provider.initialize, whether a player could be made. */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    enum PlayerStyle {
        DEFAULT
    }
}
