package com.s8.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galaxys9.launcher.R;

/**
 * The drawer's quick A-Z bar: the letters stand in one column, and a touch or drag reports the
 * letter under the finger to the listener, once each time it changes.
 */
public class RulerView extends View {
    public interface OnRulerChangeListener {
        void onRulerChanged(String letter);
    }

    static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRulerChangeListener mListener;
    private int mTouched = -1;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(getResources().getDimension(R.dimen.ruler_text_size));
    }

    public void setOnRulerChangeListener(OnRulerChangeListener listener) {
        mListener = listener;
    }

    private float rowHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < LETTERS.length(); i++) {
            mPaint.setColor(getResources().getColor(i == mTouched ? R.color.ruler_touched : R.color.ruler_text));
            float y = getPaddingTop() + row * i + (row - mPaint.ascent() - mPaint.descent()) / 2;
            canvas.drawText(LETTERS, i, i + 1, x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouched = -1;
        } else {
            int i = Math.max(0, Math.min(LETTERS.length() - 1, (int) ((ev.getY() - getPaddingTop()) / rowHeight())));
            if (i != mTouched) {
                mTouched = i;
                if (mListener != null) {
                    mListener.onRulerChanged(LETTERS.substring(i, i + 1));
                }
            }
        }
        invalidate();
        return true;
    }
}
