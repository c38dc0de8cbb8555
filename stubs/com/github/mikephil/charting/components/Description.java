// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting.components.Description): the text
// drawn in a corner of the chart, or at a given pixel position.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

public class Description extends ComponentBase {

    private String text = "Description Label";
    private float[] mPosition;
    private Paint.Align mTextAlign = Paint.Align.RIGHT;

    public Description() {
        setTextSize(8f);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setPosition(float x, float y) {
        // Kept as a float pair; the library keeps and returns an MPPointF.
        mPosition = new float[]{x, y};
    }

    /** The position set, in pixels, or null for the bottom right corner. */
    public float[] getPosition() {
        return mPosition;
    }

    public void setTextAlign(Paint.Align align) {
        mTextAlign = align;
    }

    public Paint.Align getTextAlign() {
        return mTextAlign;
    }
}
