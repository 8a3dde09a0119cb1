/*
 * Image listener for a NetworkImageView. It shows the bitmap, or the view's b resource while none
 * is loaded, and the view's c resource on error. An immediate response that arrives during a
 * layout pass is posted back to the view through j instead of being applied at once.
 */
package com.mopub.volley.toolbox;

import com.mopub.volley.VolleyError;

final class i implements ImageLoader.ImageListener {
    final boolean a;
    final NetworkImageView b;

    i(NetworkImageView networkImageView, boolean isInLayoutPass) {
        this.b = networkImageView;
        this.a = isInLayoutPass;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if (this.b.c != 0) {
            this.b.setImageResource(this.b.c);
        }
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        // Deferring needs both flags; the reposted call passes isImmediate false, so on the next
        // call it takes the bitmap branch.
        if (isImmediate && this.a) {
            this.b.post(new j(this, imageContainer));
        } else if (imageContainer.getBitmap() != null) {
            this.b.setImageBitmap(imageContainer.getBitmap());
        } else if (this.b.b != 0) {
            this.b.setImageResource(this.b.b);
        }
    }
}
