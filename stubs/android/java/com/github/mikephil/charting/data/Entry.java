/*
 * A small stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project;
 * only the members the app calls.
 */
package com.github.mikephil.charting.data;

/**
 * One value of a chart. The x index ties the value to the label at the same position in the
 * chart data's x values; for a pie, entry n is the slice labelled xVals.get(n).
 */
public class Entry {

    private final float mVal;
    private final int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
