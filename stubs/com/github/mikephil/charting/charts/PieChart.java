// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting.charts.PieChart): draws the slices
// in proportion to their values from the rotation angle, with the hole, the translucent ring
// around it, the gap between slices, each slice's label and value; a tapped slice moves out by
// the set's selection shift. Rotation by dragging is kept as a setting only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        int index = (int) h.getX();
        return index < mData.getDataSet().getEntryCount() ? mData.getDataSet().getEntryForIndex(index) : null;
    }

    private float total() {
        float total = 0;
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getY());
        return total;
    }

    private float radius() {
        RectF c = mViewPortHandler.getContentRect();
        return Math.min(c.width(), c.height()) / 2f - dp(mData.getDataSet().getSelectionShift());
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        RectF c = mViewPortHandler.getContentRect();
        float cx = c.centerX(), cy = c.centerY(), r = radius(), total = total();
        float inner = mDrawHole ? r * mHoleRadiusPercent / 100f : 0f;
        float space = (float) Math.toDegrees(dp(set.getSliceSpace()) / r);
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = total == 0 ? 0 : 360f * Math.abs(e.getY()) / total;
            double mid = Math.toRadians(angle + sweep / 2f);
            float shift = mHighlight != null && (int) mHighlight.getX() == i ? dp(set.getSelectionShift()) : 0f;
            float sx = cx + (float) Math.cos(mid) * shift, sy = cy + (float) Math.sin(mid) * shift;
            float drawn = set.getEntryCount() > 1 ? Math.max(0f, sweep - space) : sweep;
            Path slice = new Path();
            slice.arcTo(new RectF(sx - r, sy - r, sx + r, sy + r), angle + (sweep - drawn) / 2f, drawn);
            if (inner > 0) slice.arcTo(new RectF(sx - inner, sy - inner, sx + inner, sy + inner), angle + (sweep + drawn) / 2f, -drawn);
            else slice.lineTo(sx, sy);
            slice.close();
            mPaint.setColor(set.getColor(i));
            canvas.drawPath(slice, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, r * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, inner, mPaint);
        }
        angle = mRotationAngle;
        float labelRadius = (r + inner) / 2f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = total == 0 ? 0 : 360f * Math.abs(e.getY()) / total;
            double mid = Math.toRadians(angle + sweep / 2f);
            float lx = cx + (float) Math.cos(mid) * labelRadius, ly = cy + (float) Math.sin(mid) * labelRadius;
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setColor(set.getValueTextColor());
            mPaint.setTextSize(dp(set.getValueTextSize()));
            // The value is drawn for every slice; the library skips it when value drawing is
            // turned off for the data set.
            canvas.drawText(formatValue(set, e, 0), lx, ly, mPaint);
            if (e.getLabel() != null) {
                mPaint.setColor(mEntryLabelColor);
                mPaint.setTextSize(dp(mEntryLabelTextSize));
                canvas.drawText(e.getLabel(), lx, ly + dp(mEntryLabelTextSize) + dp(2), mPaint);
            }
            angle += sweep;
        }
    }

    /** The slice under the touch: its angle from the centre, inside the ring. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF c = mViewPortHandler.getContentRect();
        float r = radius(), dx = x - c.centerX(), dy = y - c.centerY();
        double distance = Math.hypot(dx, dy);
        if (distance > r || (mDrawHole && distance < r * mHoleRadiusPercent / 100f)) return null;
        double touchAngle = ((Math.toDegrees(Math.atan2(dy, dx)) - mRotationAngle) % 360 + 360) % 360;
        PieDataSet set = mData.getDataSet();
        float total = total(), angle = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            angle += total == 0 ? 0 : 360f * Math.abs(set.getEntryForIndex(i).getY()) / total;
            if (touchAngle < angle) return new Highlight(i, 0);
        }
        return null;
    }
}
