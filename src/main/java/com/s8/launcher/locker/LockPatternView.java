package com.s8.launcher.locker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/** A 3x3 grid of dots; a finger drawn across them makes a pattern of cell numbers 0..8. */
public class LockPatternView extends View {
    public interface OnPatternListener {
        void onPatternDetected(List<Integer> pattern);
    }

    private final ArrayList<Integer> mPattern = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX, mY;
    private boolean mDrawing;
    private OnPatternListener mListener;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void clearPattern() {
        mPattern.clear();
        invalidate();
    }

    /** The stored form of a pattern: the SHA-1 of its cell sequence, in hex. */
    static String patternToHash(List<Integer> pattern) {
        byte[] cells = new byte[pattern.size()];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = pattern.get(i).byteValue();
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(cells)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private float centerX(int cell) {
        return getWidth() * (cell % 3 * 2 + 1) / 6f;
    }

    private float centerY(int cell) {
        return getHeight() * (cell / 3 * 2 + 1) / 6f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mX = event.getX();
        mY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPattern.clear();
                mDrawing = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                int col = (int) (mX * 3 / getWidth()), row = (int) (mY * 3 / getHeight());
                int cell = row * 3 + col;
                float radius = Math.min(getWidth(), getHeight()) / 6f * 0.7f;
                if (col >= 0 && col < 3 && row >= 0 && row < 3 && !mPattern.contains(cell)
                        && Math.hypot(mX - centerX(cell), mY - centerY(cell)) < radius) {
                    mPattern.add(cell);
                }
                break;
            case MotionEvent.ACTION_UP:
                mDrawing = false;
                if (!mPattern.isEmpty() && mListener != null) {
                    mListener.onPatternDetected(new ArrayList<>(mPattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDrawing = false;
                mPattern.clear();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dot = Math.min(getWidth(), getHeight()) / 30f;
        mPaint.setColor(Color.WHITE);
        for (int i = 1; i < mPattern.size(); i++) {
            int from = mPattern.get(i - 1), to = mPattern.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), mPaint);
        }
        if (mDrawing && !mPattern.isEmpty()) {
            int last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), mX, mY, mPaint);
        }
        for (int cell = 0; cell < 9; cell++) {
            mPaint.setColor(mPattern.contains(cell) ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(centerX(cell), centerY(cell), mPattern.contains(cell) ? dot * 1.6f : dot, mPaint);
        }
    }
}
