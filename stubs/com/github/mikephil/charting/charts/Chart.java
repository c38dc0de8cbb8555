// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting.charts.Chart): a plain view that
// keeps the data, description, legend and x axis the app hands it and draws them with Canvas
// (no animation: animateX/animateXY draw the end state at once). A tap selects the value under it
// and tells the OnChartValueSelectedListener, as the library does.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected Highlight mHighlight;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final IValueFormatter mDefaultValueFormatter = new DefaultValueFormatter(1);
    private String mNoDataText = "No chart data available.";
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mTouchEnabled = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    /**
     * Only redraws here; the library's notifyDataSetChanged also recomputes the axis ranges,
     * legend and offsets from the changed data.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Selects the given value (the first of the array), or none for null. */
    public void highlightValues(Highlight[] highs) {
        // Keeps only the first highlight of the array, where the library marks every value in it;
        // as in the library, the selection listener is not called.
        mHighlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    /** Draws the data into the content rect of the view port handler. */
    protected abstract void drawData(Canvas canvas);

    /** The value at a touch point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** The entry a highlight points at, or null. */
    protected Entry getEntryForHighlight(Highlight h) {
        IDataSet<? extends Entry> set = mData.getDataSets().get(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) return set.getEntryForIndex(i);
        }
        return null;
    }

    /** Legend lines: one label and colour per data set (a pie has one per slice). */
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected String formatValue(IDataSet<? extends Entry> set, Entry e, int dataSetIndex) {
        IValueFormatter f = set.getValueFormatter() != null ? set.getValueFormatter() : mDefaultValueFormatter;
        return f.getFormattedValue(e.getY(), e, dataSetIndex, mViewPortHandler);
    }

    protected boolean isEmpty() {
        return mData == null || mData.getEntryCount() == 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        if (isEmpty()) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        content.set(dp(8), dp(8), getWidth() - dp(8), getHeight() - dp(8));
        drawLegend(canvas, content);
        drawData(canvas);
        if (mDescription.isEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mDescription.getTextColor());
            mPaint.setTextSize(dp(mDescription.getTextSize()));
            mPaint.setTextAlign(mDescription.getTextAlign());
            float[] pos = mDescription.getPosition();
            if (pos != null) canvas.drawText(mDescription.getText(), pos[0], pos[1], mPaint);
            else canvas.drawText(mDescription.getText(), getWidth() - dp(mDescription.getXOffset()),
                    getHeight() - dp(mDescription.getYOffset()), mPaint);
        }
    }

    /** Draws the legend at its corner; drawn outside the chart, it takes its room from content. */
    private void drawLegend(Canvas canvas, RectF content) {
        if (!mLegend.isEnabled()) return;
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        float text = dp(mLegend.getTextSize()), form = dp(8), gap = dp(5), line = text + dp(mLegend.getYEntrySpace()) + dp(2);
        mPaint.setTextSize(text);
        mPaint.setTextAlign(Paint.Align.LEFT);
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float width = 0, height = vertical ? line * labels.size() : line;
        for (String label : labels) {
            float w = form + gap + mPaint.measureText(label == null ? "" : label);
            width = vertical ? Math.max(width, w) : width + w + dp(mLegend.getXEntrySpace());
        }
        float x, y;
        Legend.LegendHorizontalAlignment h = mLegend.getHorizontalAlignment();
        Legend.LegendVerticalAlignment v = mLegend.getVerticalAlignment();
        x = h == Legend.LegendHorizontalAlignment.LEFT ? content.left + dp(mLegend.getXOffset())
                : h == Legend.LegendHorizontalAlignment.RIGHT ? content.right - width - dp(mLegend.getXOffset())
                : content.centerX() - width / 2f;
        y = v == Legend.LegendVerticalAlignment.TOP ? content.top + dp(mLegend.getYOffset())
                : v == Legend.LegendVerticalAlignment.BOTTOM ? content.bottom - height - dp(mLegend.getYOffset())
                : content.centerY() - height / 2f;
        for (int i = 0; i < labels.size(); i++) {
            mPaint.setColor(colors.get(i));
            canvas.drawRect(x, y + (line - form) / 2f, x + form, y + (line + form) / 2f, mPaint);
            mPaint.setColor(mLegend.getTextColor());
            String label = labels.get(i) == null ? "" : labels.get(i);
            canvas.drawText(label, x + form + gap, y + line / 2f + text / 3f, mPaint);
            if (vertical) y += line;
            else x += form + gap + mPaint.measureText(label) + dp(mLegend.getXEntrySpace());
        }
        if (mLegend.isDrawInsideEnabled()) return;
        float room = (vertical ? width : height) + dp(mLegend.getXOffset());
        if (vertical && h == Legend.LegendHorizontalAlignment.RIGHT) content.right -= room;
        else if (vertical && h == Legend.LegendHorizontalAlignment.LEFT) content.left += room;
        else if (v == Legend.LegendVerticalAlignment.BOTTOM) content.bottom -= height + dp(mLegend.getYOffset());
        else if (v == Legend.LegendVerticalAlignment.TOP) content.top += height + dp(mLegend.getYOffset());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || isEmpty()) return super.onTouchEvent(event);
        // Every touch that ends is taken as a tap, even after a drag, and tapping the selected
        // value selects it again; the library tells taps from drags, lets bar and line charts drag
        // and zoom, and deselects on a second tap of the same value.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mHighlight = getHighlightByTouchPoint(event.getX(), event.getY());
            Entry e = mHighlight == null ? null : getEntryForHighlight(mHighlight);
            if (mSelectionListener != null) {
                if (e == null) mSelectionListener.onNothingSelected();
                else mSelectionListener.onValueSelected(e, mHighlight);
            }
            invalidate();
            performClick();
        }
        return true;
    }
}
