// Stand-in for stateprogressbar (com.kofigyan.stateprogressbar.StateProgressBar): draws maxStateNumber
// numbered circles joined by a line, those up to the current state filled, each with its
// description below; reports the current and maximum state, and tells the listener which state a
// tap hits.
package com.kofigyan.stateprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.kofigyan.stateprogressbar.components.StateItem;
import com.kofigyan.stateprogressbar.listeners.OnStateItemClickListener;

/**
 * Checks no state number against the maximum, so a current state above it is kept and draws every
 * circle and line as done, where the library throws for a state number greater than the number of
 * states.
 */
public class StateProgressBar extends View {

    public enum StateNumber {
        ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

        private final int value;

        StateNumber(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final int DONE = Color.rgb(76, 175, 80);
    private static final int TODO = Color.rgb(189, 189, 189);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mDescriptions = new String[0];
    private int mMaxState = 4;
    private int mCurrentState = 1;
    private OnStateItemClickListener mListener;

    public StateProgressBar(Context context) {
        super(context);
    }

    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateDescriptionData(String[] descriptions) {
        mDescriptions = descriptions;
        requestLayout();
        invalidate();
    }

    public void setMaxStateNumber(StateNumber maxStateNumber) {
        mMaxState = maxStateNumber.getValue();
        invalidate();
    }

    public int getMaxStateNumber() {
        return mMaxState;
    }

    public void setCurrentStateNumber(StateNumber currentStateNumber) {
        mCurrentState = currentStateNumber.getValue();
        invalidate();
    }

    public int getCurrentStateNumber() {
        return mCurrentState;
    }

    public void setOnStateItemClickListener(OnStateItemClickListener listener) {
        mListener = listener;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float centerX(int state) {
        float cell = (float) getWidth() / mMaxState;
        return cell * (state - 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) dp(mDescriptions.length > 0 ? 64 : 40) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = dp(14), cy = getPaddingTop() + dp(20);
        mPaint.setStrokeWidth(dp(3));
        for (int state = 1; state < mMaxState; state++) {
            mPaint.setColor(state < mCurrentState ? DONE : TODO);
            canvas.drawLine(centerX(state), cy, centerX(state + 1), cy, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int state = 1; state <= mMaxState; state++) {
            float cx = centerX(state);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(state <= mCurrentState ? DONE : TODO);
            canvas.drawCircle(cx, cy, radius, mPaint);
            mPaint.setColor(state <= mCurrentState ? Color.WHITE : Color.BLACK);
            mPaint.setTextSize(dp(14));
            canvas.drawText(String.valueOf(state), cx, cy + dp(5), mPaint);
            if (state <= mDescriptions.length) {
                mPaint.setColor(state == mCurrentState ? Color.BLACK : Color.DKGRAY);
                mPaint.setFakeBoldText(state == mCurrentState);
                mPaint.setTextSize(dp(12));
                canvas.drawText(mDescriptions[state - 1], cx, cy + radius + dp(16), mPaint);
                mPaint.setFakeBoldText(false);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int state = Math.min(mMaxState, Math.max(1, (int) (event.getX() / getWidth() * mMaxState) + 1));
            mListener.onStateItemClick(this, new StateItem(), state, state == mCurrentState);
        }
        return true;
    }
}
