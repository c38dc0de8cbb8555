// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting.components.AxisBase): an axis's
// range (set or taken from the data), label spacing and formatter, lines and labels shown or not.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter mValueFormatter;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private boolean mCenterAxisLabels = false;
    private int mLabelCount = 6;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled = false;
    private Float mCustomMin;
    private Float mCustomMax;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = max;
    }

    /** The axis range: the values set, else the data's range widened by the given spaces. */
    public float[] range(float dataMin, float dataMax, float spaceBelow, float spaceAbove) {
        float span = dataMax - dataMin;
        float min = mCustomMin != null ? mCustomMin : dataMin - span * spaceBelow;
        float max = mCustomMax != null ? mCustomMax : dataMax + span * spaceAbove;
        // Where the range is empty the library widens both ends by 1, so data of 5 to 5 gives 4 to
        // 6; here min drops by 1 and max becomes min + 1, giving 4 to 5.
        if (max <= min) {
            if (mCustomMin == null) min -= 1f;
            if (mCustomMax == null || max <= min) max = min + 1f;
        }
        return new float[]{min, max};
    }

    /** The values that get a label (and a grid line) between min and max. */
    public float[] labelValues(float min, float max) {
        double interval = (max - min) / mLabelCount;
        if (mGranularityEnabled) {
            interval = Math.ceil(Math.max(interval, mGranularity) / mGranularity) * mGranularity;
        } else {
            double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
            interval = Math.ceil(interval / magnitude) * magnitude;
        }
        double first = Math.ceil(min / interval) * interval;
        int n = 0;
        for (double v = first; v <= max + 1e-6; v += interval) n++;
        float[] values = new float[n];
        for (int i = 0; i < n; i++) values[i] = (float) (first + i * interval);
        return values;
    }

    /** Where the label of a value is drawn: halfway to the next value when labels are centred. */
    public float labelPosition(float[] values, int i, float max) {
        if (!mCenterAxisLabels) return values[i];
        float next = i + 1 < values.length ? values[i + 1] : (values.length > 1 ? 2 * values[i] - values[i - 1] : max);
        return (values[i] + next) / 2f;
    }

    public String getFormattedLabel(float value) {
        // The library picks the default formatter's decimal digits from the label interval it
        // computed; this stub always formats with one decimal digit.
        if (mValueFormatter == null) mValueFormatter = new DefaultAxisValueFormatter(1);
        return mValueFormatter.getFormattedValue(value, this);
    }
}
