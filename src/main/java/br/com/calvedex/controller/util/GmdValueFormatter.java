/*
 * Chart value formatter that prints each value with grouping separators and exactly two decimals.
 */
package br.com.calvedex.controller.util;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Formats chart values with grouping and two decimal places.
 */
public class GmdValueFormatter implements IValueFormatter
{
    private DecimalFormat mFormat;

    public GmdValueFormatter() {
        // Worked example: 1234.5 prints as "1,234.50" and 0.5 as "0.50". The separators come from
        // the default locale's symbols.
        mFormat = new DecimalFormat("###,###,##0.00");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}
