// A small stand-in for MPAndroidChart 2.x com.github.mikephil.charting.data.PieData, written from
// its callers here: called members only. The x labels, one data set and how values are written.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

public class PieData {
    private final List<String> mXVals;
    private final PieDataSet mDataSet;
    private PercentFormatter mFormatter;
    private float mValueTextSize = 17f;
    private int mValueTextColor = Color.BLACK;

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

    /**
     * Only a PercentFormatter fits here. MPAndroidChart 2.x accepts any ValueFormatter and passes
     * it on to every data set.
     */
    public void setValueFormatter(PercentFormatter formatter) {
        mFormatter = formatter;
    }

    public PercentFormatter getValueFormatter() {
        return mFormatter;
    }

    /** Text size of the values, in dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }
}
