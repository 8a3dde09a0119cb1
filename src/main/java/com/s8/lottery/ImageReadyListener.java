/*
 * Marks the activity's image as loaded once loading succeeds, without blurring it. A load error
 * leaves the flag unchanged.
 */
package com.s8.lottery;

import com.image.loader.ImageLoadCallback;

final class ImageReadyListener implements ImageLoadCallback
{
    final LotteryActivity activity;

    ImageReadyListener(LotteryActivity lotteryactivity)
    {
        super();
        activity = lotteryactivity;
    }

    @Override
    public final void onError()
    {
    }

    @Override
    public final void onSuccess()
    {
        activity.imageLoaded = true;
    }
}
