/*
 * Success callback that forwards a decoded bitmap, together with the cache key it was built with,
 * to the loader's a method.
 */
package com.mopub.volley.toolbox;

import android.graphics.Bitmap;

import com.mopub.volley.Response;

final class e implements Response.Listener<Bitmap> {
    final ImageLoader b;
    final String a;

    e(ImageLoader imageLoader, String cacheKey) {
        this.b = imageLoader;
        this.a = cacheKey;
    }

    @Override
    public final void onResponse(Bitmap bitmap) {
        this.b.a(this.a, bitmap);
    }
}
