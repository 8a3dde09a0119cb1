// Stand-in for the DU ad SDK's media view (com.duapps.ad.DuAdMediaView): shows the ad's cover image; no video
// player is here, so there is nothing to play.
package com.duapps.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duapps.ad.base.image.ImageLoader;
import com.duapps.ad.entity.strategy.NativeAd;

public class DuAdMediaView extends FrameLayout {
    private final ImageView cover;

    public DuAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAutoPlay(boolean autoPlay) {
        // a still cover: nothing plays
    }

    public void setNativeAd(NativeAd ad) {
        ImageLoader.getInstance().displayImage(ad.getAdCoverImageUrl(), cover);
    }
}
