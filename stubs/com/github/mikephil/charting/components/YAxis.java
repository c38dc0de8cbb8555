// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting.components.YAxis): a y axis and the
// room left above the highest value (percent of the range).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float mSpacePercentTop = 10f;

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public float getSpaceTop() {
        return mSpacePercentTop;
    }
}
