// Stand-in for the DU ad SDK's image load listener (com.duapps.ad.base.image.ImageLoadListener).
package com.duapps.ad.base.image;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadListener {
    void onLoadingStarted(String uri, View view);

    void onLoadingFailed(String uri, View view, int failReason);

    void onLoadingComplete(String uri, View view, Bitmap bitmap);
}
