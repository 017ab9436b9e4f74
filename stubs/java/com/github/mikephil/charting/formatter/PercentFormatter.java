// A small stand-in for MPAndroidChart 2.x com.github.mikephil.charting.formatter.PercentFormatter,
// written from its callers here: called members only. Writes a value as "12.5 %".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}
