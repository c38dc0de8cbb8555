// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting.formatter.IAxisValueFormatter):
// formats the labels drawn along an axis.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
