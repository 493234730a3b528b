package com.galbetor.student.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;

import com.galbetor.R;

/**
 * MediaController with one extra button that switches the host activity between landscape and
 * portrait. It only requests the orientation; the host reacts in onConfigurationChanged (for
 * course videos, CourseContentDetails.landScapeMode/portraitMode).
 */
public class FullScreenMediaController extends MediaController {

    private ImageButton fullScreen;

    public FullScreenMediaController(Context context) {
        super(context);
    }

    @Override
    public void setAnchorView(View view) {
        // The superclass rebuilds its own views here, so the button is added after it.
        super.setAnchorView(view);

        // fullScreen stays null until the first setAnchorView call, so setFullScreenIcon cannot
        // run before it.
        fullScreen = new ImageButton(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        addView(fullScreen, params);
        // The icon follows the current orientation, so a controller anchored in landscape starts
        // with the exit icon.
        setFullScreenIcon(isLandscape());

        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller must be built with an Activity context; any other Context throws
                // ClassCastException on tap.
                Activity activity = (Activity) getContext();
                if (isLandscape()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // The icon follows the requested orientation, because the configuration
                    // changes only after the host has rotated.
                    setFullScreenIcon(false);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setFullScreenIcon(true);
                }
            }
        });
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void setFullScreenIcon(boolean fullScreenOn) {
        if (fullScreenOn) {
            fullScreen.setImageResource(R.drawable.ic_fullscreen_exit);
        } else {
            fullScreen.setImageResource(R.drawable.ic_fullscreen);
        }
    }
}
