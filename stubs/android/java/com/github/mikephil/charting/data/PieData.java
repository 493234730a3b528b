/*
 * A small stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project;
 * only the members the app calls.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * What a PieChart shows: the slice labels (x values) and the one data set whose entries point at
 * them by x index.
 */
public class PieData {

    private final List<String> mXVals;
    private final PieDataSet mDataSet;

    /**
     * Unlike MPAndroidChart, which throws when the data set holds more entries than there are x
     * values, this stub accepts any sizes.
     */
    public PieData(List<String> xVals, PieDataSet dataSet) {
        mXVals = xVals;
        mDataSet = dataSet;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }
}
