/*
 * When the preview image finishes loading, blurs its bitmap into the activity's blur view, shows
 * that view and marks the image as loaded. A load error changes nothing.
 */
package com.s8.lottery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.image.loader.ImageLoadCallback;
import com.s8.blurfilter.BlurFilter;

final class BlurImageListener implements ImageLoadCallback
{
    final LotteryActivity activity;

    BlurImageListener(LotteryActivity lotteryactivity)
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
        if(activity.previewImage.getDrawable() != null)
        {
            // The cast expects a BitmapDrawable. If there is no drawable or no bitmap, the blur is
            // skipped and imageLoaded stays as it was.
            Bitmap bitmap = ((BitmapDrawable)activity.previewImage.getDrawable()).getBitmap();
            if(bitmap != null)
            {
                BlurFilter.applyBlur(bitmap, activity.blurView);
                activity.blurView.setVisibility(View.VISIBLE);
                activity.imageLoaded = true;
            }
        }
    }
}
