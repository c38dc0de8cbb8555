// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting.utils.ViewPortHandler): the
// chart's drawing area, handed to value formatters as the library does.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        // Always an empty rectangle; the library's holds the chart's content area.
        return mContentRect;
    }
}
