package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galaxys9.launcher.R;

import java.util.ArrayList;

/**
 * Lays out the first icons of a folder in its preview, one style a subclass (the numbers of
 * SettingData.getFolderPreviewStyle), and draws and animates them for FolderIcon.
 */
public abstract class FolderPreviewStyleProvider {
    final FolderIcon mIcon;
    private final int mStyle;
    /** The preview's square in the icon, and the size of a full icon. */
    float mPreviewLeft;
    float mPreviewTop;
    float mPreviewSize;
    int mIconSize;
    private final PreviewItemDrawingParams mParams;
    final PreviewItemDrawingParams mAnimParams;

    FolderPreviewStyleProvider(FolderIcon icon, int style) {
        mIcon = icon;
        mStyle = style;
        mParams = new PreviewItemDrawingParams(icon);
        mAnimParams = new PreviewItemDrawingParams(icon);
    }

    public int getStyle() {
        return mStyle;
    }

    /** The drawable of the preview's background; 0 for none. */
    public int getPreviewBackground() {
        return R.drawable.portal_ring_inner_holo;
    }

    /** How many of the first icons the preview shows. */
    abstract int getMaxItems();

    /** Places the index-th of count icons in the preview (offsets in the preview's square, scale of a full icon). */
    abstract void computeItem(int index, int count, PreviewItemDrawingParams params);

    public void computePreviewDrawingParams(int drawableSize, int totalSize) {
        mIconSize = drawableSize;
        ImageView background = mIcon.mPreviewBackground;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) background.getLayoutParams();
        mPreviewSize = lp.width;
        mPreviewLeft = (totalSize - mPreviewSize) / 2f;
        mPreviewTop = mIcon.getPaddingTop() + lp.topMargin;
    }

    /** Icons in a grid of cols by rows, centred in the preview with a margin. */
    void grid(int index, int cols, int rows, float margin, PreviewItemDrawingParams p) {
        float cell = mPreviewSize * (1 - 2 * margin) / Math.max(cols, rows);
        p.scale = cell * 0.9f / mIconSize;
        float inset = (cell - mIconSize * p.scale) / 2;
        p.transX = (mPreviewSize - cols * cell) / 2 + index % cols * cell + inset;
        p.transY = (mPreviewSize - rows * cell) / 2 + index / cols * cell + inset;
        p.rotate = 0;
    }

    public void drawPreviewItems(Canvas canvas) {
        ArrayList<View> items = mIcon.mFolder.getItemsInReadingOrder();
        if (!items.isEmpty()) {
            computePreviewDrawingParams(((TextView) items.get(0)).getCompoundDrawables()[1].getIntrinsicWidth(),
                    mIcon.getMeasuredWidth());
        }
        canvas.save();
        clip(canvas);
        if (mIcon.mAnimating) {
            drawItem(canvas, mAnimParams);
        } else {
            int count = Math.min(items.size(), getMaxItems());
            for (int i = count - 1; i >= 0; i--) {
                TextView v = (TextView) items.get(i);
                if (!mIcon.mHiddenItems.contains(v.getTag())) {
                    PreviewItemDrawingParams p = itemParams(i, count);
                    p.drawable = v.getCompoundDrawables()[1];
                    drawItem(canvas, p);
                }
            }
        }
        canvas.restore();
    }

    /** Where the index-th of count items is drawn now. */
    PreviewItemDrawingParams itemParams(int index, int count) {
        computeItem(index, count, mParams);
        return mParams;
    }

    /** Draws what lies under the icons and limits where they are drawn; the preview is not clipped here. */
    void clip(Canvas canvas) {
    }

    void drawItem(Canvas canvas, PreviewItemDrawingParams p) {
        Drawable d = p.drawable;
        canvas.save();
        canvas.translate(mPreviewLeft + p.transX, mPreviewTop + p.transY);
        canvas.scale(p.scale, p.scale);
        canvas.rotate(p.rotate, mIconSize / 2f, mIconSize / 2f);
        Rect bounds = new Rect(d.getBounds());
        d.setBounds(0, 0, mIconSize, mIconSize);
        d.draw(canvas);
        d.setBounds(bounds);
        canvas.restore();
    }

    /** The first item grows from a full icon in the middle of the preview to its place in the preview. */
    public void animateFirstItem(Drawable d, int duration, Runnable onCompleteRunnable) {
        PreviewItemDrawingParams last = new PreviewItemDrawingParams(mIcon);
        computeItem(0, 1, last);
        float from = (mPreviewSize - mIconSize) / 2;
        mAnimParams.drawable = d;
        mAnimParams.rotate = last.rotate;
        mIcon.mAnimating = true;
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        va.addUpdateListener(a -> {
            float t = (Float) a.getAnimatedValue();
            mAnimParams.update(from + t * (last.transX - from), from + t * (last.transY - from),
                    1 + t * (last.scale - 1));
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIcon.mAnimating = false;
                mIcon.invalidate();
                onCompleteRunnable.run();
            }
        });
        va.start();
    }

    /**
     * A picture of the dropped item flies from where it was let go into its place in the preview, or into the
     * preview's middle, fading, when the preview has no place for it; then postAnimationRunnable runs.
     */
    public void animateDragView(DragLayer dragLayer, DragView view, Rect from, Rect to, float scale, int index,
            Runnable postAnimationRunnable) {
        if (mIconSize == 0) {
            computePreviewDrawingParams(Utilities.getIconBitmapSize(mIcon.getContext()),
                    mIcon.getMeasuredWidth());
        }
        PreviewItemDrawingParams p = new PreviewItemDrawingParams(mIcon);
        boolean shown = index < getMaxItems();
        if (shown) {
            computeItem(index, index + 1, p);
        } else {
            p.scale = 0.5f;
            p.transX = p.transY = (mPreviewSize - mIconSize * p.scale) / 2;
        }
        float size = mIconSize * p.scale * scale;
        float cx = to.left + (mPreviewLeft + p.transX) * scale + size / 2;
        float cy = to.top + (mPreviewTop + p.transY) * scale + size / 2;
        ImageView fly = new ImageView(dragLayer.getContext());
        fly.setImageBitmap(view.getBitmap());
        dragLayer.addView(fly, new FrameLayout.LayoutParams(from.width(), from.height()));
        fly.setTranslationX(from.left);
        fly.setTranslationY(from.top);
        fly.setPivotX(from.width() / 2f);
        fly.setPivotY(from.height() / 2f);
        float s = size / Math.max(1, from.width());
        fly.animate().translationX(cx - from.width() / 2f).translationY(cy - from.height() / 2f).scaleX(s).scaleY(s)
                .alpha(shown ? 1f : 0f).setDuration(400).withEndAction(() -> {
                    dragLayer.removeView(fly);
                    if (postAnimationRunnable != null) {
                        postAnimationRunnable.run();
                    }
                }).start();
    }

    /** Style 0: up to three icons stacked, the later ones smaller, further back and up to the right. */
    public static class FolderPreviewStyleStackProvider extends FolderPreviewStyleProvider {
        public FolderPreviewStyleStackProvider(FolderIcon icon) {
            super(icon, 0);
        }

        @Override
        int getMaxItems() {
            return 3;
        }

        @Override
        void computeItem(int index, int count, PreviewItemDrawingParams p) {
            p.scale = mPreviewSize * 0.65f / mIconSize * (1 - 0.1f * index);
            float shift = mPreviewSize * 0.08f * index;
            float size = mIconSize * p.scale;
            p.transX = (mPreviewSize - size) / 2 + shift;
            p.transY = (mPreviewSize - size) / 2 + mPreviewSize * 0.06f - shift;
            p.rotate = 0;
        }
    }

    /** Style 1: up to three icons fanned out, the first upright in front, the others turned to either side. */
    public static class FolderPreviewStyleFanProvider extends FolderPreviewStyleProvider {
        public FolderPreviewStyleFanProvider(FolderIcon icon) {
            super(icon, 1);
        }

        @Override
        int getMaxItems() {
            return 3;
        }

        @Override
        void computeItem(int index, int count, PreviewItemDrawingParams p) {
            p.scale = mPreviewSize * 0.6f / mIconSize;
            float size = mIconSize * p.scale;
            int side = index == 0 ? 0 : index == 1 ? -1 : 1;
            p.rotate = 15 * side;
            p.transX = (mPreviewSize - size) / 2 + side * mPreviewSize * 0.12f;
            p.transY = (mPreviewSize - size) / 2 + mPreviewSize * 0.05f;
        }
    }

    /** Style 2: up to four icons in two rows of two. */
    public static class FolderPreviewStyleGrid2Provider extends FolderPreviewStyleProvider {
        public FolderPreviewStyleGrid2Provider(FolderIcon icon) {
            super(icon, 2);
        }

        @Override
        int getMaxItems() {
            return 4;
        }

        @Override
        void computeItem(int index, int count, PreviewItemDrawingParams p) {
            grid(index, 2, 2, 0.12f, p);
        }
    }

    /** Style 3: up to six icons in two rows of three. */
    public static class FolderPreviewStyleGrid2x3Provider extends FolderPreviewStyleProvider {
        public FolderPreviewStyleGrid2x3Provider(FolderIcon icon) {
            super(icon, 3);
        }

        @Override
        int getMaxItems() {
            return 6;
        }

        @Override
        void computeItem(int index, int count, PreviewItemDrawingParams p) {
            grid(index, 3, 2, 0.1f, p);
        }
    }

    /** Style 4: up to nine icons in three rows of three. */
    public static class FolderPreviewStyleGrid3Provider extends FolderPreviewStyleProvider {
        public FolderPreviewStyleGrid3Provider(FolderIcon icon) {
            super(icon, 4);
        }

        @Override
        int getMaxItems() {
            return 9;
        }

        @Override
        void computeItem(int index, int count, PreviewItemDrawingParams p) {
            grid(index, 3, 3, 0.1f, p);
        }
    }

    /** Style 5: up to three icons side by side in one line across the middle. */
    public static class FolderPreviewStyleLineProvider extends FolderPreviewStyleProvider {
        public FolderPreviewStyleLineProvider(FolderIcon icon) {
            super(icon, 5);
        }

        @Override
        int getMaxItems() {
            return 3;
        }

        @Override
        void computeItem(int index, int count, PreviewItemDrawingParams p) {
            grid(index, 3, 1, 0.1f, p);
        }
    }

    /**
     * Style 6: up to four large icons in two rows of two, clipped to the round background, which grows while a
     * drop is over it; the places are kept, and move in an animation when the folder's items change.
     */
    public static class FolderPreviewStyleClippedProvider extends FolderPreviewStyleProvider {
        private final ArrayList<PreviewItemDrawingParams> mItemParams = new ArrayList<PreviewItemDrawingParams>();
        private ValueAnimator mAnimator;

        public FolderPreviewStyleClippedProvider(FolderIcon icon) {
            super(icon, 6);
        }

        @Override
        int getMaxItems() {
            return 4;
        }

        /** One icon fills the disc's middle; more share it in two rows of two, overlapping its edge. */
        @Override
        void computeItem(int index, int count, PreviewItemDrawingParams p) {
            if (count == 1) {
                p.scale = mPreviewSize * 0.6f / mIconSize;
                p.transX = p.transY = (mPreviewSize - mIconSize * p.scale) / 2;
                p.rotate = 0;
            } else {
                grid(index, 2, 2, 0.05f, p);
            }
        }

        /** Places the items shown; with animate, each moves from where it was drawn to its new place. */
        void updateItemDrawingParams(boolean animate) {
            if (mIconSize == 0) {
                return;
            }
            int count = Math.min(mIcon.mFolder.getItemCount(), getMaxItems());
            while (mItemParams.size() < count) {
                PreviewItemDrawingParams p = new PreviewItemDrawingParams(mIcon);
                p.transX = p.transY = mPreviewSize / 2;
                p.scale = 0;
                mItemParams.add(p);
            }
            while (mItemParams.size() > count) {
                mItemParams.remove(count);
            }
            float[][] from = new float[count][];
            float[][] to = new float[count][];
            for (int i = 0; i < count; i++) {
                PreviewItemDrawingParams p = mItemParams.get(i);
                from[i] = new float[] {p.transX, p.transY, p.scale};
                computeItem(i, count, p);
                to[i] = new float[] {p.transX, p.transY, p.scale};
            }
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            if (animate) {
                mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
                mAnimator.addUpdateListener(a -> {
                    float t = (Float) a.getAnimatedValue();
                    for (int i = 0; i < count; i++) {
                        mItemParams.get(i).update(from[i][0] + t * (to[i][0] - from[i][0]),
                                from[i][1] + t * (to[i][1] - from[i][1]), from[i][2] + t * (to[i][2] - from[i][2]));
                    }
                });
                mAnimator.start();
            }
        }

        @Override
        PreviewItemDrawingParams itemParams(int index, int count) {
            if (mItemParams.size() != count) {
                updateItemDrawingParams(false);
            }
            return mItemParams.get(index);
        }

        @Override
        void clip(Canvas canvas) {
            float radius = mPreviewSize / 2;
            mIcon.mBackground.drawAndClip(canvas, mPreviewLeft + radius, mPreviewTop + radius, radius);
        }
    }

    /** A folder with a cover: the first item's icon is the whole preview (FolderIcon shows it), no icons on it. */
    public static class FolderPreviewStyleMakeCoverProvider extends FolderPreviewStyleProvider {
        public FolderPreviewStyleMakeCoverProvider(FolderIcon icon) {
            super(icon, -1);
        }

        @Override
        public int getPreviewBackground() {
            return 0;
        }

        @Override
        int getMaxItems() {
            return 0;
        }

        @Override
        void computeItem(int index, int count, PreviewItemDrawingParams p) {
            p.scale = 0;
        }
    }
}
