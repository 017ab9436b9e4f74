// A small stand-in for MPAndroidChart 2.x com.github.mikephil.charting.components.Legend, written
// from its callers here: called members only. PieChart draws it as a column right of the chart.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;
    private float mTextSize = 10f;

    /** RIGHT_OF_CHART is the only position here, and where PieChart draws the legend. */
    public void setPosition(LegendPosition position) {
    }

    /** Space between the colour box and its label, in dp. */
    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    /** Space between two rows, in dp. */
    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }

    /** Text size, in dp. */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }
}
