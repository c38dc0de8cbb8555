// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting.formatter.DefaultValueFormatter):
// value text with a fixed number of decimals.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class DefaultValueFormatter implements IValueFormatter {

    private final DecimalFormat mFormat;

    public DefaultValueFormatter(int digits) {
        mFormat = new DecimalFormat("###,###,###,##0" + (digits > 0 ? "." + "0".repeat(digits) : ""));
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}
