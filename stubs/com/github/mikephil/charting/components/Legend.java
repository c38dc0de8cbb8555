// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting.components.Legend): where the
// legend (a colour square and label per data set, per slice for a pie) is drawn, and its spacing.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /**
     * Only two positions here; the library also has others, such as RIGHT_OF_CHART_CENTER and
     * PIECHART_CENTER.
     */
    public enum LegendPosition {RIGHT_OF_CHART, BELOW_CHART_LEFT}

    public enum LegendHorizontalAlignment {LEFT, CENTER, RIGHT}

    public enum LegendVerticalAlignment {TOP, CENTER, BOTTOM}

    public enum LegendOrientation {HORIZONTAL, VERTICAL}

    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside = false;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;

    public Legend() {
        setYOffset(3f);
    }

    /** The old way of placing the legend, turned into alignment and orientation as the library does. */
    public void setPosition(LegendPosition position) {
        if (position == LegendPosition.RIGHT_OF_CHART) {
            mHorizontalAlignment = LegendHorizontalAlignment.RIGHT;
            // CENTER here; the library gives TOP for RIGHT_OF_CHART and CENTER only for
            // RIGHT_OF_CHART_CENTER.
            mVerticalAlignment = LegendVerticalAlignment.CENTER;
            mOrientation = LegendOrientation.VERTICAL;
        } else {
            mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
            mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
            mOrientation = LegendOrientation.HORIZONTAL;
        }
        mDrawInside = false;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public LegendOrientation getOrientation() {
        return mOrientation;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }
}
