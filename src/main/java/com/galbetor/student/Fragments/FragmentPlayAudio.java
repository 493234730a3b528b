/*
 * Streams one audio file from a URL given in the fragment arguments and shows its title,
 * description and playback progress. The first tap on the play icon sets the data source and
 * prepares it asynchronously. The prepared callback then starts playback and begins a
 * once-per-second seek bar refresh, and later taps toggle between play and pause. Buffering
 * updates fill the seek bar's secondary progress, and touching the bar seeks while audio is
 * playing. onStop resets the player, so the next tap loads the stream again.
 */
package com.galbetor.student.Fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbetor.R;

public class FragmentPlayAudio extends Fragment implements View.OnClickListener, View.OnTouchListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener {
    private TextView audioTitle, audioDescription;
    private View view;
    /**
     * Filled in onCreate from the arguments before onCreateView copies the text into the views.
     * They remain null when no arguments are given.
     */
    private String audioTitleString, audioDescriptionString, audioUrlString;
    private MediaPlayer mediaPlayer;
    private ImageView buttonPlayPause;
    private SeekBar seekBarProgress;
    /**
     * Set from getDuration once the player is prepared. It is the divisor for every seek bar
     * percentage.
     */
    private int mediaFileLengthInMilliseconds;
    /**
     * Posts progress refreshes on the thread that created the fragment. onStop clears its queue.
     */
    private final Handler handler = new Handler();

    public FragmentPlayAudio() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_play_audio, container, false);
        audioTitle = (TextView) view.findViewById(R.id.tv_audio_title);
        audioDescription = (TextView) view.findViewById(R.id.tv_audio_description);
        audioTitle.setText(audioTitleString);
        audioDescription.setText(audioDescriptionString);
        buttonPlayPause = (ImageView) view.findViewById(R.id.musicicon);
        buttonPlayPause.setOnClickListener(this);
        seekBarProgress = (SeekBar) view.findViewById(R.id.seekBar_play);
        // Progress is set as a whole percentage of the track.
        seekBarProgress.setMax(99);
        seekBarProgress.setOnTouchListener(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                buttonPlayPause.setEnabled(true);
                mediaFileLengthInMilliseconds = mp.getDuration();
                mp.start();
                buttonPlayPause.setImageResource(R.drawable.button_pause);
                primarySeekBarProgressUpdater();
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            audioTitleString = getArguments().getString("audio_title");
            audioDescriptionString = getArguments().getString("audio_description");
            audioUrlString = getArguments().getString("audio_song_url");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.musicicon) {
            try {
                // prepareAsync() prepares in the background and playback starts once the stream
                // is ready. On a later tap the source is already set, setDataSource throws
                // IllegalStateException, and the tap plays or pauses below.
                mediaPlayer.setDataSource(audioUrlString);
                mediaPlayer.prepareAsync();
                // Stays disabled until onPrepared enables it, so no tap can reach the play/pause
                // toggle while the player is still preparing.
                buttonPlayPause.setEnabled(false);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure means the stream could not be set, so there is nothing to
                // play or pause.
                if (!(e instanceof IllegalStateException)) {
                    return;
                }
            }
            mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets the song length in milliseconds from URL

            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                buttonPlayPause.setImageResource(R.drawable.button_pause);
            } else {
                mediaPlayer.pause();
                buttonPlayPause.setImageResource(R.drawable.button_play);
            }
            primarySeekBarProgressUpdater();
        }
    }

    private void primarySeekBarProgressUpdater() {
        // For example, 30,000 ms played of a 120,000 ms track gives 0.25 × 100 = progress 25.
        seekBarProgress.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // This math construction give a percentage of "was playing"/"song length"
        // Reschedules itself every second only while playing. After a pause or completion, the
        // chain stops until a later tap calls it again.
        if (mediaPlayer.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    primarySeekBarProgressUpdater();
                }
            };
            handler.postDelayed(notification, 1000);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.seekBar_play) {
            /** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position*/
            if (mediaPlayer.isPlaying()) {
                SeekBar sb = (SeekBar) v;
                // The division happens first and is integer division. A 185,000 ms track at
                // progress 40 seeks to 1,850 × 40 = 74,000 ms.
                int playPositionInMilliseconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                mediaPlayer.seekTo(playPositionInMilliseconds);
            }
        }
        // Returning false lets the SeekBar handle the touch itself, so its thumb still moves.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        seekBarProgress.setSecondaryProgress(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        buttonPlayPause.setEnabled(true);
        buttonPlayPause.setImageResource(R.drawable.button_play);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops pending refreshes so none of them run against the reset player.
        handler.removeCallbacksAndMessages(null);
        // reset returns the player to its idle state, so the next tap's setDataSource succeeds and
        // the stream is prepared again.
        mediaPlayer.reset();
        buttonPlayPause.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView creates a new player each time, so the one tied to this view is released
        // here.
        mediaPlayer.release();
    }
}
