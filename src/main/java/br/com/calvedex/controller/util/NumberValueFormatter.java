/*
 * Chart value formatter that prints each value as a whole number.
 */
package br.com.calvedex.controller.util;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Formats chart values as whole numbers.
 */
public class NumberValueFormatter implements IValueFormatter {

    public NumberValueFormatter() {

    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // The int cast truncates toward zero: 2.9 prints "2" and -2.9 prints "-2".
        return Integer.toString((int) value);
    }
}
