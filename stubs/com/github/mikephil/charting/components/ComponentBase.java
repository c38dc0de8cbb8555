// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting.components.ComponentBase): what
// axes, legend and description share: shown or not, offsets and text size (in dp).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    private boolean mEnabled = true;
    private float mXOffset = 5f;
    private float mYOffset = 5f;
    private float mTextSize = 10f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public float getYOffset() {
        return mYOffset;
    }

    public void setTextSize(float size) {
        // Stored as given; the library clamps it to 6..24 and keeps it in pixels.
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public int getTextColor() {
        return Color.BLACK;
    }
}
