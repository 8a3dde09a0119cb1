package com.s8.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The quick setting wizard's step indicator: a row of totalStep bars, the first currentStep of them lit. */
public class ProgressRectView extends View {
    private final Paint paint = new Paint();
    private int totalStep, currentStep;

    public ProgressRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getHeight(), width = (getWidth() - gap * (totalStep - 1)) / totalStep;
        for (int i = 0; i < totalStep; i++) {
            paint.setColor(i < currentStep ? 0xFFFFFFFF : 0x4DFFFFFF);
            float left = i * (width + gap);
            canvas.drawRect(left, 0, left + width, getHeight(), paint);
        }
    }
}
