/*
 * A small stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project;
 * only the members the app calls.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Turns a value into the text drawn on the chart. */
public interface ValueFormatter {

    /**
     * @param value           the value to write
     * @param entry           the entry it comes from
     * @param dataSetIndex    the index of the entry's data set in the chart data
     * @param viewPortHandler the area of the chart being drawn
     */
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
