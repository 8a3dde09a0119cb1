/*
 * Error callback that forwards the Volley error, together with the cache key it was built with, to
 * the loader's a overload that takes an error.
 */
package com.mopub.volley.toolbox;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;

final class f implements Response.ErrorListener {
    final ImageLoader b;
    final String a;

    f(ImageLoader imageLoader, String cacheKey) {
        this.b = imageLoader;
        this.a = cacheKey;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.b.a(this.a, volleyError);
    }
}
