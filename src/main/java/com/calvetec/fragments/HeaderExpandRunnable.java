package com.calvetec.fragments;

/**
 * After a downward drag is let go: grows the header by pendingCount / minScale of its full size
 * a frame, from where the drag left it, up to full size.
 */
final class HeaderExpandRunnable implements Runnable {
    private final AdvancedFragment fragment;

    HeaderExpandRunnable(AdvancedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AdvancedFragment f = fragment;
        float fraction = f.scaledHeight / f.iconHeight + f.pendingCount / f.minScale;
        if (fraction >= 1.0F || f.iconHeight <= 0.0F) {
            f.scaledWidth = f.iconWidth;
            f.scaledHeight = f.iconHeight;
            f.scaledTextSize = f.baseTextSize;
            f.scaledTopMargin = f.maxTopMargin;
            f.peakUpDrag = 0.0F;
            f.peakDownDrag = 0.0F;
            AdvancedFragment.resetScrollOffset(f);
        } else {
            f.scaledWidth = f.iconWidth * fraction;
            f.scaledHeight = f.iconHeight * fraction;
            f.scaledTextSize = f.baseTextSize * fraction;
            f.scaledTopMargin = (int) (f.maxTopMargin * fraction);
            f.iconView.postOnAnimation(this);
        }
        f.updateHeaderLayout(f.scaledWidth, f.scaledHeight, f.scaledTextSize, f.scaledTopMargin);
    }
}
