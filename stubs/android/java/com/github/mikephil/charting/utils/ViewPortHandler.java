/*
 * A small stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project;
 * only the members the app calls.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The area a chart draws in, kept up to date with the chart view's size. */
public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    /** Called when the chart view gets a size; the content then fills the whole view. */
    public void setChartDimens(float width, float height) {
        mContentRect.set(0f, 0f, width, height);
    }

    public RectF getContentRect() {
        return mContentRect;
    }
}
