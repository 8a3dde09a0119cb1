/*
 * Deferred delivery that replays a response to listener b with isImmediate false, so b applies the
 * image instead of posting it again.
 */
package com.mopub.volley.toolbox;

final class j implements Runnable {
    final i b;
    final ImageLoader.ImageContainer a;

    j(i listener, ImageLoader.ImageContainer imageContainer) {
        this.b = listener;
        this.a = imageContainer;
    }

    @Override
    public final void run() {
        this.b.onResponse(this.a, false);
    }
}
