// A small stand-in for MPAndroidChart 2.x com.github.mikephil.charting.data.PieDataSet, written
// from its callers here: called members only. The slices' values, colours and spacing.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<Entry> mYVals;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private float mSliceSpace = 0f;
    private float mSelectionShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
    }

    public List<Entry> getYVals() {
        return mYVals;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public int getColor(int index) {
        return mColors.isEmpty() ? Color.rgb(140, 234, 255) : mColors.get(index % mColors.size());
    }

    /** Space between slices, in degrees. */
    public void setSliceSpace(float degrees) {
        mSliceSpace = degrees;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /**
     * Used as pixels here. The library converts the shift from dp, so the same number leaves a
     * wider margin on dense screens.
     */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }
}
