/*
 * Works in the two passes RecyclerView makes on each layout: getItemOffsets reserves a gap below
 * every item, then onDraw paints a line into each gap. Both read the thickness from the paint's
 * stroke width, so the gap and the line always agree.
 */
package br.com.calvedex.view.decorator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a line of one color under each item of a vertical list. Thickness and the start and end
 * insets are in pixels; each item is moved down by the thickness so the line does not cover it.
 */
public class SeparatorDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private final float mPaddingLeft;
    private final float mPaddingRight;

    public SeparatorDecoration(int color, float height, float paddingLeft, float paddingRight) {
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStrokeWidth(height);
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast truncates, so a height of 2.5 gives a 2-pixel gap.
        outRect.set(0, 0, 0, (int) mPaint.getStrokeWidth());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line is centred in the gap left by getItemOffsets below each child.
        int offset = (int) (mPaint.getStrokeWidth() / 2);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            // Adding the translation keeps the line under an item while it moves. With height 2
            // the offset is 1, so the line spans bottom to bottom + 2, exactly the reserved gap.
            float y = view.getBottom() + view.getTranslationY() + offset;
            c.drawLine(view.getLeft() + mPaddingLeft, y, view.getRight() - mPaddingRight, y, mPaint);
        }
    }
}
