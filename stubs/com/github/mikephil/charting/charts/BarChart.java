// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting.charts.BarChart): draws each entry
// as a bar from zero to its value (bar width from BarData), the value text above it or inside its
// top; the selected bar is darkened. groupBars puts the sets' bars side by side.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mFitBars = false;
    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    @Override
    protected float xPadding() {
        return mFitBars ? mData.getBarWidth() / 2f : 0f;
    }

    @Override
    protected boolean startsAtZero() {
        return true;
    }

    @Override
    protected boolean selectAlongXOnly() {
        return true;
    }

    @Override
    protected void drawDataSets(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            BarDataSet set = mData.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] a = toPixel(e.getX() - half, 0f), b = toPixel(e.getX() + half, e.getY());
                RectF bar = new RectF(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
                mPaint.setStyle(Paint.Style.FILL);
                if (mDrawBarShadow) {
                    float[] top = toPixel(e.getX() + half, mYMax);
                    // The shadow is always this grey, which is the library's default. Unlike the
                    // library, a colour set with the data set's setBarShadowColor is ignored.
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(isHorizontal() ? new RectF(bar.left, bar.top, top[0], bar.bottom)
                            : new RectF(bar.left, top[1], bar.right, bar.bottom), mPaint);
                }
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(bar, mPaint);
                if (mHighlight != null && mHighlight.getDataSetIndex() == s && mHighlight.getX() == e.getX()) {
                    // The highlight is always black at alpha 120, as in BarDataSet's defaults.
                    // Unlike the library, a highlight colour or alpha set on the data set is
                    // ignored.
                    mPaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(bar, mPaint);
                }
                float text = dp(set.getValueTextSize());
                if (isHorizontal()) {
                    float px = mDrawValueAboveBar ? bar.right + dp(4) : bar.right - dp(4);
                    mPaint.setTextSize(text);
                    float w = mPaint.measureText(formatValue(set, e, s));
                    drawValue(canvas, set, e, s, mDrawValueAboveBar ? px + w / 2f : px - w / 2f, bar.centerY() + text / 3f);
                } else {
                    drawValue(canvas, set, e, s, bar.centerX(), mDrawValueAboveBar ? bar.top - dp(3) : bar.top + text + dp(2));
                }
            }
        }
    }
}
