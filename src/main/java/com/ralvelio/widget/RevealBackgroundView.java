/*
 * Frame layout that paints a filled circle growing or shrinking around a moving center. The start
 * and hide methods build ObjectAnimators on the currentRadius, centerX and centerY properties and
 * return them without starting them, so the caller must start them. Those animators call the
 * matching setters, and setCurrentRadius invalidates the view so onDraw repaints. State moves to
 * fill started when animators are built and to finished through setToFinishedFrame, after which
 * the whole padded area is filled instead of a circle.
 */
package com.ralvelio.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.s8.launcher.AppsCustomizePagedView;
import com.s8.launcher.LogDecelerateInterpolator;

public class RevealBackgroundView extends FrameLayout {
    /**
     * onDraw tests for state 2 to fill the whole area; the listener is told of each value.
     */
    public static final int STATE_FILL_STARTED = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_NOT_STARTED = 0;
    public static final String TAG;
    /**
     * Shared by every animator of every instance and built once in the static block.
     */
    private static final Interpolator INTERPOLATOR;
    /**
     * Circle radius in pixels, written each frame through setCurrentRadius by revealAnimator.
     */
    private int currentRadius;
    private Paint fillPaint;
    /**
     * Animation length in milliseconds, 400 by default; changes only affect animators built
     * afterwards.
     */
    private int FILL_TIME;
    private int centerX;
    private int centerY;
    ObjectAnimator centerXAnimator;
    ObjectAnimator centerYAnimator;
    private int state;
    ObjectAnimator revealAnimator;
    /**
     * Target radius of the last built animation, -1 until one exists; onDraw uses it to hide the
     * circle once the radius has nearly reached it.
     */
    private int mEndRadius;
    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private Rect mRect;
    private RectF rectF;
    private RevealBackgroundView$OnStateChangeListener onStateChangeListener;
    Canvas mCanvas;
    Bitmap mBitmap;

    static {
        TAG = RevealBackgroundView.class.getName();
        INTERPOLATOR = new LogDecelerateInterpolator(100);

    }

    public RevealBackgroundView(final Context context) {
        super(context);
        this.FILL_TIME = 400;
        this.state = 0;
        this.mEndRadius = -1;
        this.mRect = new Rect();
        this.rectF = new RectF();
        this.mCanvas = null;
        this.mBitmap = null;
        this.init();
    }

    public RevealBackgroundView(final Context context, final AttributeSet set) {
        super(context, set);
        this.FILL_TIME = 400;
        this.state = 0;
        this.mEndRadius = -1;
        this.mRect = new Rect();
        this.rectF = new RectF();
        this.mCanvas = null;
        this.mBitmap = null;
        this.init();
    }

    public RevealBackgroundView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.FILL_TIME = 400;
        this.state = 0;
        this.mEndRadius = -1;
        this.mRect = new Rect();
        this.rectF = new RectF();
        this.mCanvas = null;
        this.mBitmap = null;
        this.init();
    }

    /**
     * FrameLayout only has this four-argument constructor from Lollipop on, so this overload can
     * only be used on those versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public RevealBackgroundView(final Context context, final AttributeSet set, final int n, final int n2) {
        super(context, set, n, n2);
        this.FILL_TIME = 400;
        this.state = 0;
        this.mEndRadius = -1;
        this.mRect = new Rect();
        this.rectF = new RectF();
        this.mCanvas = null;
        this.mBitmap = null;
        this.init();
    }

    /**
     * Measures with mode 0 (UNSPECIFIED) so a view that has not been laid out still gets a
     * measured size, then centers on it.
     */
    private void MeasureSize() {
        this.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        this.centerX = this.getMeasuredWidth() / 2;
        this.centerY = this.getMeasuredHeight() / 2;

    }

    /**
     * Reports only real transitions; setting the current state again notifies nobody.
     */
    private void changeState(final int state) {
        if (this.state != state) {
            this.state = state;
            if (this.onStateChangeListener != null) {
                this.onStateChangeListener.onStateChange(state);
            }
        }
    }

    /**
     * Color -1 is opaque white; setWillNotDraw(false) is needed because a FrameLayout otherwise
     * skips onDraw.
     */
    private void init() {
        (this.fillPaint = new Paint()).setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(-1);
        this.setWillNotDraw(false);
    }

    /**
     * Builds the hide animation: the radius shrinks from half the view's diagonal to mEndRadius
     * while the center moves from the view's middle to array[0], array[1]. Example: a 1080x1920
     * view starts at sqrt(291600 + 921600) ≈ 1101, which still reaches the corners.
     */
    public ValueAnimator[] hideFromLocation(final int[] array, final int mEndRadius) {
        this.changeState(1);
        // shrink from half the view's diagonal down to the given radius
        final int startRadius = (int) Math.sqrt(Math.pow(this.getWidth(), 2.0) / 4.0 + Math.pow(this.getHeight(), 2.0) / 4.0);
        this.mEndRadius = mEndRadius;
        this.revealAnimator = ObjectAnimator.ofInt(this, "currentRadius", new int[]{startRadius, mEndRadius}).setDuration((long) this.FILL_TIME);
        this.revealAnimator.setInterpolator(INTERPOLATOR);
        this.revealAnimator.setDuration((long) this.FILL_TIME);
        // array must hold x at index 0 and y at index 1.
        this.centerXAnimator = ObjectAnimator.ofInt(this, "centerX", new int[]{this.getWidth() / 2, array[0]}).setDuration((long) this.FILL_TIME);
        this.centerXAnimator.setDuration((long) this.FILL_TIME);
        this.centerXAnimator.setInterpolator(INTERPOLATOR);
        this.centerYAnimator = ObjectAnimator.ofInt(this, "centerY", new int[]{this.getHeight() / 2, array[1]}).setDuration((long) this.FILL_TIME);
        this.centerYAnimator.setDuration((long) this.FILL_TIME);
        this.centerYAnimator.setInterpolator(INTERPOLATOR);
        ObjectAnimator[] animators = new ObjectAnimator[]{revealAnimator, centerXAnimator, centerYAnimator}; 
        return animators;
    }

    /**
     * The padded bounds overwrite what getClipBounds wrote, so mRect ends up as the content area.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.getClipBounds(this.mRect);
        this.mRect.left = this.getPaddingLeft();
        this.mRect.right = this.getWidth() - this.getPaddingRight();
        this.mRect.top = this.getPaddingTop();
        this.mRect.bottom = this.getHeight() - this.getPaddingBottom();
        // Finished: fill the whole padded area, with 20px rounded corners when
        // AppsCustomizePagedView.DISABLE_ALL_APPS is set.
        if (this.state == 2) {
		if(AppsCustomizePagedView.DISABLE_ALL_APPS){
			this.rectF.set((float)this.mRect.left, (float)this.mRect.top, (float)this.mRect.right, (float)this.mRect.bottom);
			canvas.drawRoundRect(this.rectF, 20f, 20f, this.fillPaint);
		}else{
            canvas.drawRect((float) this.mRect.left, (float) this.mRect.top, (float) this.mRect.right, (float) this.mRect.bottom, this.fillPaint);
		}
        }
        else {
            // In every other state the circle is clipped to the padded area.
            canvas.clipRect(this.mRect);
            // The circle is skipped while the radius lies from mEndRadius to mEndRadius + 3, so it
            // disappears when an animation lands on its end radius. Example: with mEndRadius 40,
            // radius 42 draws nothing and 44 draws.
            if (this.mEndRadius > this.currentRadius || this.mEndRadius + 3 < this.currentRadius) {
                canvas.drawCircle((float) this.centerX, (float) this.centerY, (float) this.currentRadius, this.fillPaint);
            }
        }
    }

    /**
     * Called each frame by centerXAnimator; it does not invalidate, so the redraw relies on
     * setCurrentRadius.
     */
    public void setCenterX(final int centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(final int centerY) {
        this.centerY = centerY;
    }

    public void setCurrentRadius(final int currentRadius) {
        this.currentRadius = currentRadius;
        this.invalidate();
    }

    /**
     * Only animators built after this call use the new duration.
     */
    public void setDuration(final int fill_TIME) {
        this.FILL_TIME = fill_TIME;
    }

    public void setFillPaintColor(final int color) {
        this.fillPaint.setColor(color);
    }

    public void setOnStateChangeListener(final RevealBackgroundView$OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /**
     * Switches onDraw to a full-area fill; invalidate is needed because changing state alone does
     * not trigger a redraw.
     */
    public void setToFinishedFrame() {
        this.changeState(2);
        this.invalidate();
    }

    /**
     * Delegates with the view's current size; the state change is reported once because
     * changeState ignores repeats.
     */
    public ValueAnimator[] startFromLocation(final int[] array, final int startRadius) {
        this.changeState(1);
        final double sqrt = Math.sqrt(Math.pow(this.getWidth(), 2.0) / 4.0 + Math.pow(this.getHeight(), 2.0) / 4.0);
        return this.startFromLocationWithWH(array, startRadius, this.getWidth(), this.getHeight());
    }

    /**
     * Builds the reveal: the radius grows from startRadius to half the diagonal of n by n2 while
     * the center slides from the given point to (n/2, n2/2). Example: 720x1280 gives sqrt(129600 +
     * 409600) ≈ 734.
     */
    public ObjectAnimator[] startFromLocationWithWH(final int[] array, final int startRadius, final int n, final int n2) {
        this.changeState(1);
        // grow up to half the diagonal of the given size
        this.mEndRadius = (int) Math.sqrt(Math.pow(n, 2.0) / 4.0 + Math.pow(n2, 2.0) / 4.0);
        this.revealAnimator = ObjectAnimator.ofInt(this, "currentRadius", new int[]{startRadius, this.mEndRadius}).setDuration((long) this.FILL_TIME);
        this.revealAnimator.setInterpolator(INTERPOLATOR);
        this.revealAnimator.setDuration((long) this.FILL_TIME);
        // The center is placed at the start point right away, so a frame drawn before the
        // animators run uses that point.
        this.centerX = array[0];
        this.centerY = array[1];
        this.centerXAnimator = ObjectAnimator.ofInt(this, "centerX", new int[]{array[0], n / 2}).setDuration((long) this.FILL_TIME);
        this.centerXAnimator.setDuration((long) this.FILL_TIME);
        this.centerXAnimator.setInterpolator(INTERPOLATOR);
        this.centerYAnimator = ObjectAnimator.ofInt(this, "centerY", new int[]{array[1], n2 / 2}).setDuration((long) this.FILL_TIME);
        this.centerYAnimator.setDuration((long) this.FILL_TIME);
        this.centerYAnimator.setInterpolator(INTERPOLATOR);
        ObjectAnimator[] animators = new ObjectAnimator[]{revealAnimator, centerXAnimator, centerYAnimator}; 
        return animators;
    }

    /**
     * Variant that returns only the radius animator, lasting FILL_TIME + 800 ms (1200 by default),
     * with the center fixed at the view's middle.
     */
    public ObjectAnimator[] startFromLocationWithWH2(final int[] array, final int startRadius, final int n, final int n2) {
        this.changeState(1);
        this.mEndRadius = (int) Math.sqrt(Math.pow(n, 2.0) / 4.0 + Math.pow(n2, 2.0) / 4.0);
        this.revealAnimator = ObjectAnimator.ofInt(this, "currentRadius", new int[]{startRadius, this.mEndRadius}).setDuration((long) this.FILL_TIME);
        this.revealAnimator.setInterpolator(INTERPOLATOR);
        this.revealAnimator.setDuration((long) (this.FILL_TIME + 800));
        // Both dimensions zero means the view has no layout yet, so MeasureSize supplies a size to
        // center on.
        if (this.getWidth() == 0 && this.getHeight() == 0) {
            this.MeasureSize();
        }
        else {
            this.centerX = this.getWidth() / 2;
            this.centerY = this.getHeight() / 2;
        }
        return new ObjectAnimator[]{this.revealAnimator};
    }
}
