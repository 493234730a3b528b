/*
 * A small stand-in for the YouTube Android Player API (com.google.android.youtube.player), written
 * for this project; only the members the app calls.
 */
package com.google.android.youtube.player;

import androidx.fragment.app.Fragment;

/**
 * The fragment that would hold the player. There is no YouTube service here, so initialize
 * always reports SERVICE_MISSING to the listener, straight away, and the fragment shows nothing.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
    }
}
