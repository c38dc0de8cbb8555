// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting.charts.BarLineChartBase): the
// x/y grid of bar and line charts: axis ranges, grid lines, axis lines and labels, the mapping of
// values to pixels (turned sideways for a horizontal bar chart), and picking the value under a tap.
// Zoom and scale settings are kept; this plain view neither zooms nor scrolls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mPinchZoom = false;
    private boolean mDrawGridBackground = false;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    /** Ranges of the last drawing: x, then y. */
    protected float mXMin, mXMax, mYMin, mYMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /** True where x runs upwards and y to the right (HorizontalBarChart). */
    protected boolean isHorizontal() {
        return false;
    }

    /** How far the data's x range is widened on each side (half a bar for fitted bars). */
    protected float xPadding() {
        return 0f;
    }

    /** Draws the data sets once the ranges are known and the canvas is clipped to the content. */
    protected abstract void drawDataSets(Canvas canvas);

    /** Pixel position of a value. */
    protected float[] toPixel(float x, float y) {
        RectF c = mViewPortHandler.getContentRect();
        float fx = (x - mXMin) / (mXMax - mXMin), fy = (y - mYMin) / (mYMax - mYMin);
        return isHorizontal() ? new float[]{c.left + fy * c.width(), c.bottom - fx * c.height()}
                : new float[]{c.left + fx * c.width(), c.bottom - fy * c.height()};
    }

    @Override
    protected void drawData(Canvas canvas) {
        XAxis xAxis = getXAxis();
        float[] x = xAxis.range(mData.getXMin() - xPadding(), mData.getXMax() + xPadding(), 0f, 0f);
        YAxis left = mAxisLeft;
        float yLow = startsAtZero() ? Math.min(0f, mData.getYMin()) : mData.getYMin();
        float[] y = left.range(yLow, mData.getYMax(), yLow == 0f ? 0f : 0.1f, left.getSpaceTop() / 100f);
        mXMin = x[0];
        mXMax = x[1];
        mYMin = y[0];
        mYMax = y[1];
        float[] xValues = xAxis.labelValues(mXMin, mXMax);
        // The right axis gets no range or label values of its own and reuses the left axis's. The
        // library scales each y axis from the data sets that depend on it.
        float[] yValues = left.labelValues(mYMin, mYMax);

        RectF c = mViewPortHandler.getContentRect();
        float xText = dp(xAxis.getTextSize()), yText = dp(left.getTextSize());
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        mPaint.setTextSize(xText);
        double turn = Math.toRadians(xAxis.getLabelRotationAngle());
        float xLabelRoom = isHorizontal() ? maxWidth(xAxis, xValues)
                : (float) (xText * Math.abs(Math.cos(turn)) + maxWidth(xAxis, xValues) * Math.abs(Math.sin(turn)));
        mPaint.setTextSize(yText);
        float yLabelRoom = isHorizontal() ? yText : maxWidth(left, yValues);
        if (xLabels) {
            if (isHorizontal()) c.left += xLabelRoom + dp(4);
            else if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) c.bottom -= xLabelRoom + dp(4);
            else c.top += xLabelRoom + dp(4);
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) continue;
            if (isHorizontal()) {
                if (axis == mAxisLeft) c.top += yLabelRoom + dp(4);
                else c.bottom -= yLabelRoom + dp(4);
            } else {
                if (axis == mAxisLeft) c.left += yLabelRoom + dp(4);
                else c.right -= yLabelRoom + dp(4);
            }
        }
        if (mDrawGridBackground) {
            // This is fixed at the library's default grid background colour, and no other colour
            // can be set here.
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, mPaint);
        }

        mPaint.setStrokeWidth(dp(1));
        // x axis: grid lines across, labels beside
        mPaint.setTextSize(xText);
        for (int i = 0; i < xValues.length && xAxis.isEnabled(); i++) {
            float pos = xAxis.labelPosition(xValues, i, mXMax);
            if (pos < mXMin - 1e-3 || pos > mXMax + 1e-3) continue;
            float[] p = toPixel(pos, mYMin);
            if (xAxis.isDrawGridLinesEnabled()) {
                // Grid lines are always light grey, whatever grid colour the axis holds. The
                // library draws them in the axis's grid colour, which is grey by default.
                mPaint.setColor(Color.LTGRAY);
                if (isHorizontal()) canvas.drawLine(c.left, p[1], c.right, p[1], mPaint);
                else canvas.drawLine(p[0], c.top, p[0], c.bottom, mPaint);
            }
            if (xLabels) {
                mPaint.setColor(xAxis.getTextColor());
                String label = xAxis.getFormattedLabel(xValues[i]);
                if (isHorizontal()) {
                    mPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(label, c.left - dp(4), p[1] + xText / 3f, mPaint);
                } else {
                    boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
                    float angle = xAxis.getLabelRotationAngle(), ly = bottom ? c.bottom + dp(2) + xText : c.top - dp(4);
                    mPaint.setTextAlign(angle == 0 ? Paint.Align.CENTER : (angle < 0) == bottom ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.save();
                    canvas.rotate(angle, p[0], ly);
                    canvas.drawText(label, p[0], ly, mPaint);
                    canvas.restore();
                }
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            // The axis line is always grey, the library's default, and any axis-line colour held
            // by the axis is not used.
            mPaint.setColor(Color.GRAY);
            if (isHorizontal()) canvas.drawLine(c.left, c.top, c.left, c.bottom, mPaint);
            else if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) canvas.drawLine(c.left, c.bottom, c.right, c.bottom, mPaint);
            else canvas.drawLine(c.left, c.top, c.right, c.top, mPaint);
        }
        // y axes: grid lines of the left one, labels and axis line of each
        mPaint.setTextSize(yText);
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            boolean isLeft = axis == mAxisLeft;
            for (int i = 0; i < yValues.length; i++) {
                float[] p = toPixel(mXMin, yValues[i]);
                // Only the left axis draws grid lines. The library also draws the right axis's
                // grid lines when they are enabled.
                if (axis.isDrawGridLinesEnabled() && isLeft) {
                    mPaint.setColor(Color.LTGRAY);
                    if (isHorizontal()) canvas.drawLine(p[0], c.top, p[0], c.bottom, mPaint);
                    else canvas.drawLine(c.left, p[1], c.right, p[1], mPaint);
                }
                if (axis.isDrawLabelsEnabled()) {
                    mPaint.setColor(axis.getTextColor());
                    String label = axis.getFormattedLabel(yValues[i]);
                    if (isHorizontal()) {
                        mPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(label, p[0], isLeft ? c.top - dp(4) : c.bottom + dp(2) + yText, mPaint);
                    } else {
                        mPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
                        canvas.drawText(label, isLeft ? c.left - dp(4) : c.right + dp(4), p[1] + yText / 3f, mPaint);
                    }
                }
            }
            if (axis.isDrawAxisLineEnabled()) {
                mPaint.setColor(Color.GRAY);
                if (isHorizontal()) canvas.drawLine(c.left, isLeft ? c.top : c.bottom, c.right, isLeft ? c.top : c.bottom, mPaint);
                else canvas.drawLine(isLeft ? c.left : c.right, c.top, isLeft ? c.left : c.right, c.bottom, mPaint);
            }
        }

        canvas.save();
        canvas.clipRect(c.left, c.top - dp(16), c.right + dp(16), c.bottom);
        drawDataSets(canvas);
        canvas.restore();
    }

    private float maxWidth(AxisBase axis, float[] values) {
        float w = 0;
        for (float v : values) w = Math.max(w, mPaint.measureText(axis.getFormattedLabel(v)));
        return w;
    }

    /** Draws an entry's value text centred at a pixel point. */
    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, Entry e, int dataSetIndex, float px, float py) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getValueTextColor());
        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(formatValue(set, e, dataSetIndex), px, py, mPaint);
    }

    /** The entry nearest the touch along x (bars) or in both directions (lines). */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!mViewPortHandler.getContentRect().contains(x, y)) return null;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        Highlight best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int s = 0; s < sets.size(); s++) {
            for (int i = 0; i < sets.get(s).getEntryCount(); i++) {
                Entry e = sets.get(s).getEntryForIndex(i);
                float[] p = toPixel(e.getX(), e.getY());
                float along = isHorizontal() ? p[1] - y : p[0] - x, across = isHorizontal() ? p[0] - x : p[1] - y;
                double d = selectAlongXOnly() ? Math.abs(along) : Math.hypot(along, across);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), s);
                }
            }
        }
        return best;
    }

    /** True where the y range always holds 0, so bars stand on the zero line. */
    protected boolean startsAtZero() {
        return false;
    }

    protected boolean selectAlongXOnly() {
        return false;
    }
}
