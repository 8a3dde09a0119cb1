package com.calvetec.fragments;

/**
 * After an upward drag is let go: shrinks the header from where the drag left it, by
 * animatedFraction / minScale of its full size a frame, until it is gone and the list scrolls on its own.
 */
final class HeaderCollapseRunnable implements Runnable {
    private final AdvancedFragment fragment;

    HeaderCollapseRunnable(AdvancedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AdvancedFragment f = fragment;
        float fraction = f.iconHeight > 0.0F ? f.scaledHeight / f.iconHeight - f.animatedFraction / f.minScale : 0.0F;
        if (fraction <= 0.0F) {
            f.scaledWidth = 0.0F;
            f.scaledHeight = 0.0F;
            f.scaledTextSize = 0.0F;
            f.scaledTopMargin = 0;
            f.peakUpDrag = f.iconHeight;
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
