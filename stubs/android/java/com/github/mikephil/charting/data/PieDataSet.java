/*
 * A small stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project;
 * only the members the app calls.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * The slices of a pie: their entries, the colours they are painted in and how their values are
 * shown.
 */
public class PieDataSet {

    private final List<Entry> mYVals;
    private final String mLabel;
    /** Used in turn, slice n taking colour n modulo the length; one grey until setColors. */
    private int[] mColors = {Color.GRAY};
    /** Null means the chart's own number format. */
    private ValueFormatter mValueFormatter;
    private boolean mDrawValues = true;

    public PieDataSet(List<Entry> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
    }

    public void setColors(int[] colors) {
        mColors = colors;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** Whether each slice's value is written on it. */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public List<Entry> getYVals() {
        return mYVals;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getColor(int index) {
        return mColors[index % mColors.length];
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    /** The total of all values, which a full circle stands for. */
    public float getYValueSum() {
        // Summed again on each call, unlike MPAndroidChart, which keeps a sum worked out when the
        // set is built.
        float sum = 0f;
        for (Entry entry : mYVals) {
            sum += entry.getVal();
        }
        return sum;
    }
}
