package com.s8.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.galaxys9.launcher.R;

/**
 * The rings that a cell layout draws behind a folder while an item it takes is dragged over it: they grow to
 * show the folder will take the drop, and shrink back when the item leaves.
 */
public class FolderRingAnimator {
    private static final float OUTER_GROWTH = 0.3f;
    private static final float INNER_GROWTH = 0.15f;
    private final FolderIcon mFolderIcon;
    private final Drawable mOuterRing;
    private final Drawable mInnerRing;
    int mCellX;
    int mCellY;
    private CellLayout mCellLayout;
    /** 0 at rest, 1 accepting. */
    float mProgress;
    private ValueAnimator mAnimator;

    public FolderRingAnimator(Launcher launcher, FolderIcon folderIcon) {
        mFolderIcon = folderIcon;
        mOuterRing = launcher.getResources().getDrawable(R.drawable.portal_ring_outer_holo);
        mInnerRing = launcher.getResources().getDrawable(FolderIcon.isShareInnerRingDrawableDarkRing
                ? R.drawable.portal_ring_inner_holo_dark : R.drawable.portal_ring_inner_holo);
    }

    public void setCell(int x, int y) {
        mCellX = x;
        mCellY = y;
    }

    public void setCellLayout(CellLayout layout) {
        mCellLayout = layout;
    }

    public void animateToAcceptState() {
        animateTo(1f, false);
    }

    /** The rings shrink back; then the layout stops drawing them. */
    public void animateToNaturalState() {
        animateTo(0f, true);
    }

    private void animateTo(float to, boolean hideAtEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, to).setDuration(100);
        mAnimator.addUpdateListener(a -> {
            mProgress = (Float) a.getAnimatedValue();
            if (mCellLayout != null) {
                mCellLayout.invalidate();
            }
        });
        if (hideAtEnd) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mCellLayout != null && mProgress == 0f) {
                        mCellLayout.hideFolderAccept(FolderRingAnimator.this);
                    }
                }
            });
        }
        mAnimator.start();
    }

    /** Draws the rings around the preview of the folder in the cell whose top left is (left, top). */
    void draw(Canvas canvas, int left, int top, int cellWidth) {
        int size = mFolderIcon.mPreviewBackground.getWidth();
        drawRing(canvas, mOuterRing, left, top, cellWidth, size * (1 + OUTER_GROWTH * mProgress));
        drawRing(canvas, mInnerRing, left, top, cellWidth, size * (1 + INNER_GROWTH * mProgress));
    }

    /** The ring left in the cell of a folder that is open. */
    void drawLeaveBehind(Canvas canvas, int left, int top, int cellWidth) {
        drawRing(canvas, mInnerRing, left, top, cellWidth, mFolderIcon.mPreviewBackground.getWidth());
    }

    private void drawRing(Canvas canvas, Drawable ring, int left, int top, int cellWidth, float size) {
        float cx = left + cellWidth / 2f;
        float cy = top + mFolderIcon.mPreviewBackground.getTop() + mFolderIcon.mPreviewBackground.getHeight() / 2f;
        ring.setBounds((int) (cx - size / 2), (int) (cy - size / 2), (int) (cx + size / 2), (int) (cy + size / 2));
        ring.draw(canvas);
    }
}
