/*
 * Runnable that delivers every batch held in the loader's map e. For each waiting container that
 * has a listener, it either stores the batch bitmap and reports success, or reports the batch
 * error. The map is then cleared so no batch is delivered twice, and access$7100 is called on the
 * loader.
 */
package com.mopub.volley.toolbox;

import java.util.Iterator;

final class g implements Runnable {
    final ImageLoader a;

    g(ImageLoader imageLoader) {
        this.a = imageLoader;
    }

    @Override
    public final void run() {
        for (h batchedImageRequest : this.a.e.values()) {
            Iterator<ImageLoader.ImageContainer> it = batchedImageRequest.e.iterator();
            while (it.hasNext()) {
                ImageLoader.ImageContainer imageContainer = it.next();
                // Containers with a null listener get no callback but are still dropped when the
                // map is cleared.
                if (imageContainer.c != null) {
                    // A null error marks a successful batch; delivery is passed as not immediate.
                    if (batchedImageRequest.getError() == null) {
                        imageContainer.b = batchedImageRequest.c;
                        imageContainer.c.onResponse(imageContainer, false);
                    } else {
                        imageContainer.c.onErrorResponse(batchedImageRequest.getError());
                    }
                }
            }
        }
        this.a.e.clear();
        ImageLoader.access$7100(this.a);
    }
}
