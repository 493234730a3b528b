/*
 * A small stand-in for PhotoView (com.github.chrisbanes.photoview), written for this project; only
 * the members the app calls. The app declares it in the zoom dialog layout and sets images on it
 * (setImageResource, Picasso's into), all inherited from ImageView; there is no pinch zoom here.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Real PhotoView forces MATRIX scaling; this keeps ImageView's.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
