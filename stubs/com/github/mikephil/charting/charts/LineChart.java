// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting.charts.LineChart): draws each line
// data set as a line through its entries, a dot and the value text at each, filled below when
// the set asks for it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSets(Canvas canvas) {
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            ILineDataSet set = mData.getDataSets().get(s);
            if (set.getEntryCount() == 0) continue;
            Path line = new Path();
            float[] first = null, last = null;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                last = toPixel(e.getX(), e.getY());
                if (first == null) {
                    first = last;
                    line.moveTo(last[0], last[1]);
                } else line.lineTo(last[0], last[1]);
            }
            if (set.isDrawFilledEnabled()) {
                float base = toPixel(mXMin, Math.max(mYMin, Math.min(0f, mYMax)))[1];
                Path fill = new Path(line);
                fill.lineTo(last[0], base);
                fill.lineTo(first[0], base);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                // The fill uses the set's first colour at alpha 85, where the library fills with
                // the set's own fill colour at its fill alpha.
                mPaint.setColor(set.getColor(0));
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor(0));
            mPaint.setStrokeWidth(dp(1.5f));
            canvas.drawPath(line, mPaint);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float[] p = toPixel(e.getX(), e.getY());
                // A selected entry gets a larger black dot, where the library draws highlight
                // lines through it.
                boolean selected = mHighlight != null && mHighlight.getDataSetIndex() == s && mHighlight.getX() == e.getX();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(selected ? Color.BLACK : set.getColor(i));
                canvas.drawCircle(p[0], p[1], dp(selected ? 5 : 3.5f), mPaint);
                drawValue(canvas, set, e, s, p[0], p[1] - dp(6));
            }
        }
    }
}
