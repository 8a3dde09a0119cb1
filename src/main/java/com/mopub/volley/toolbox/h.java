/*
 * Groups every image container waiting on the same request, together with that request's bitmap or
 * error once known. Containers are added as more callers ask for the same image, and the request
 * is cancelled only when the last container is removed.
 */
package com.mopub.volley.toolbox;

import android.graphics.Bitmap;

import com.mopub.volley.Request;
import com.mopub.volley.VolleyError;

import java.util.LinkedList;

final class h {
    private final Request<?> b;
    /**
     * Bitmap result, copied into each container when the batch is delivered.
     */
    Bitmap c;
    /**
     * Remains null on success, which is how delivery tells success from failure.
     */
    private VolleyError d;
    final ImageLoader a;
    final LinkedList<ImageLoader.ImageContainer> e = new LinkedList<>();

    public h(ImageLoader imageLoader, Request<?> request, ImageLoader.ImageContainer imageContainer) {
        this.a = imageLoader;
        this.b = request;
        this.e.add(imageContainer);
    }

    public final void addContainer(ImageLoader.ImageContainer imageContainer) {
        this.e.add(imageContainer);
    }

    public final VolleyError getError() {
        return this.d;
    }

    public final boolean removeContainerAndCancelIfNecessary(ImageLoader.ImageContainer imageContainer) {
        // Removing a container that is not in the list leaves the list unchanged, so the size
        // check alone decides.
        this.e.remove(imageContainer);
        if (this.e.size() != 0) {
            return false;
        }
        // Example: two containers share one request; removing the first returns false and keeps
        // the request, and removing the second cancels it and returns true.
        this.b.cancel();
        return true;
    }

    public final void setError(VolleyError volleyError) {
        this.d = volleyError;
    }
}
