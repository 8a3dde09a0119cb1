// Stands in for the com.mopub.volley core (MoPub's copy of Volley): the image loader's batching.
package com.mopub.volley.toolbox;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;

import java.util.HashMap;

public class ImageLoader {
    /** batches in flight, by cache key */
    final HashMap<String, h> d = new HashMap<>();
    /** finished batches waiting for delivery by g, by cache key */
    final HashMap<String, h> e = new HashMap<>();
    private final Handler f = new Handler(Looper.getMainLooper());
    private Runnable c;

    void a(String cacheKey, Bitmap bitmap) {
        h batch = d.remove(cacheKey);
        if (batch != null) {
            batch.c = bitmap;
            a(cacheKey, batch);
        }
    }

    void a(String cacheKey, VolleyError error) {
        h batch = d.remove(cacheKey);
        if (batch != null) {
            batch.setError(error);
            a(cacheKey, batch);
        }
    }

    private void a(String cacheKey, h batch) {
        e.put(cacheKey, batch);
        if (c == null) {
            c = new g(this);
            f.post(c);
        }
    }

    /** g is done: the next finished batch schedules a new delivery */
    static void access$7100(ImageLoader loader) {
        loader.c = null;
    }

    public static class ImageContainer {
        Bitmap b;
        final ImageListener c;

        ImageContainer(Bitmap bitmap, ImageListener listener) {
            b = bitmap;
            c = listener;
        }

        public Bitmap getBitmap() {
            return b;
        }
    }

    public interface ImageListener extends Response.ErrorListener {
        void onResponse(ImageContainer container, boolean isImmediate);
    }
}
