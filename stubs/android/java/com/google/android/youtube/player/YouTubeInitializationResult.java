/*
 * A small stand-in for the YouTube Android Player API (com.google.android.youtube.player), written
 * for this project; only the members the app calls.
 */
package com.google.android.youtube.player;

/**
 * Why a player could not be set up. The app shows toString(), which gives the constant's name.
 */
public enum YouTubeInitializationResult {
    /** The YouTube service that plays the videos is not installed on this device. */
    SERVICE_MISSING
}
