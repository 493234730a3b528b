/*
 * Plays a lesson video chosen by the fragment arguments. onCreate reads the type and URL, and
 * onCreateView inflates the layout and starts CustomTask, which goes from a background thread back
 * to the UI thread to set up playback. The type "VIDEO-FILE" plays the URL in the VideoView with a
 * full-screen media controller. Any other type is searched for a YouTube video ID, which is stored
 * in the static VIDEO_ID and loaded by a YouTube player fragment added into the frame layout.
 * Orientation changes are passed on to the hosting CourseContentDetails activity.
 */
package com.galbetor.student.Fragments;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.galbetor.R;
import com.galbetor.student.Activities.CourseContentDetails;
import com.galbetor.student.Utils.FullScreenMediaController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentVideoDetails extends Fragment {

    public static final String TAG = FragmentVideoDetails.class.getSimpleName();

    private FrameLayout frameLayout;

    private View view;
    private VideoView videoView;
    private Uri videoUri;


    private String videoDescription, videoUrl, videoType;
    private MediaController mediaController;

    // API key used to initialize the YouTube player
    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Static, so it is shared by every instance of this fragment; it is written on the UI thread
     * just before the player is initialized and read later in onInitializationSuccess.
     */
    private static String VIDEO_ID = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_lms_videoview, container, false);
        videoView = view.findViewById(R.id.videoView);
        frameLayout = view.findViewById(R.id.youtube_layout);
        // The task starts only after both views are found, because its UI runnable uses videoView
        // and frameLayout; onCreate has already run by now, so the arguments are read.
        final CustomTask task = new CustomTask();
        task.execute();
        return view;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry "video_type", because the playback setup calls equalsIgnoreCase
        // on videoType without a null check.
        if (getArguments() != null) {
            videoType = getArguments().getString("video_type");
            videoUrl = getArguments().getString("video_url");
            videoDescription = getArguments().getString("video_description");

        }
    }




    // Plays a video file in the VideoView or a YouTube link in the embedded player, on the UI thread
    private class CustomTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            // This thread only fetches the activity and posts the real work to the UI thread,
            // because views and the child fragment manager are touched there.
            new Thread() {
                public void run() {
                    final FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment can also be detached before this runs on the UI thread.
                            if (getActivity() == null) {
                                return;
                            }
                            // The comparison ignores case, so "video-file" also selects the
                            // VideoView path.
                            if (videoType.equalsIgnoreCase("VIDEO-FILE")) {

                                videoView.setVisibility(View.VISIBLE);
                                frameLayout.setVisibility(View.GONE);
                                videoUri = Uri.parse(videoUrl);
                                videoView.requestFocus();
                                videoView.setVideoURI(videoUri);
                                // The controller is anchored to the video view and attached before
                                // start(), so the playback controls show over the video from the
                                // first frame.
                                mediaController=new FullScreenMediaController(getActivity());
                                mediaController.setAnchorView(videoView);
                                videoView.setMediaController(mediaController);
                                videoView.start();

                                Log.d(TAG, "LINK IS" + videoUrl + "\n" + videoUri);
                            } else {


                                Log.d(TAG, "LINK IS" + videoUrl);

                                Pattern compiledPattern;
                                Matcher matcher;
                                String pattern = "https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*";
                                compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                                matcher = compiledPattern.matcher(videoUrl);
                                // find() searches the whole string, so the link may be surrounded
                                // by other text.
                                if (matcher.find()) {
                                    Log.d(TAG, "VIDEO ID" + matcher.group(1));

                                    VIDEO_ID = matcher.group(1);

                                    frameLayout.setVisibility(View.VISIBLE);
                                    videoView.setVisibility(View.GONE);
                                    YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
                                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                                    // The child fragment manager is used so the player fragment
                                    // lives inside this fragment and follows its lifecycle.
                                    transaction.add(frameLayout.getId(), youTubePlayerFragment);
                                    transaction.commit();


                                    youTubePlayerFragment.initialize(API_KEY, new YouTubePlayer.OnInitializedListener() {
                                        @Override
                                        public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                                            // The flag reports whether the player was restored;
                                            // only a fresh player loads and plays VIDEO_ID, so a
                                            // restored player keeps its current state.
                                            if (!b) {

                                                youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                                                youTubePlayer.loadVideo(VIDEO_ID);
                                                youTubePlayer.play();
                                            }
                                        }

                                        @Override
                                        public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                                            String errorMessage = youTubeInitializationResult.toString();
                                            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                                            Log.d("errorMessage:", errorMessage);
                                        }
                                    });
                                } else {

                                    // With no ID found, only this toast appears and both views
                                    // keep the visibility they had in the layout.
                                    Toast.makeText(getActivity(), "Error occoured while loading video.", Toast.LENGTH_SHORT).show();

                                }


                            }
                        }
                    });
                }
            }.start();
            return null;
        }
    }




    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The casts below require the host activity to be CourseContentDetails; any other host
        // throws ClassCastException.
        super.onConfigurationChanged(newConfig);
        // Lets the activity adjust its layout for the new orientation
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            Log.v("TAG", "Landscape !!!");
            ((CourseContentDetails) getActivity()).landScapeMode();
        } else {
            Log.v("TAG", "Portrait !!!");
            ((CourseContentDetails) getActivity()).portraitMode();
        }
    }
}
