// Stand-in for the obfuscated image-loading library com.a.a: a target that takes a loaded bitmap.
package com.a.a;

import android.graphics.Bitmap;

public interface bh {
    void onBitmapLoaded$dc1124d(Bitmap bitmap);

    void onBitmapFailed$130e17e7();
}
