/*
 * A small stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project;
 * only the members the app calls.
 */
package com.github.mikephil.charting.data;

/**
 * An entry meant for bar charts; the app also feeds these to its pie charts, where they act as
 * plain entries.
 */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
