// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting.charts.HorizontalBarChart): a bar
// chart turned sideways: x (index 0 at the bottom) runs upwards with its labels on the left, the
// bars grow to the right.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
