/*
 * Image listener bound to one ImageView. On error it shows resource a; on a response it shows the
 * bitmap, or resource c when no bitmap is present. A resource id of 0 means show nothing, and the
 * view is left as it was.
 */
package com.mopub.volley.toolbox;

import android.widget.ImageView;

import com.mopub.volley.VolleyError;

final class d implements ImageLoader.ImageListener {
    final int a;
    final ImageView b;
    final int c;

    d(int errorImageResId, ImageView imageView, int defaultImageResId) {
        this.a = errorImageResId;
        this.b = imageView;
        this.c = defaultImageResId;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if (this.a != 0) {
            this.b.setImageResource(this.a);
        }
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        // A null bitmap means the container has no image yet, so the default resource is shown
        // instead.
        if (imageContainer.getBitmap() != null) {
            this.b.setImageBitmap(imageContainer.getBitmap());
        } else if (this.c != 0) {
            this.b.setImageResource(this.c);
        }
    }
}
