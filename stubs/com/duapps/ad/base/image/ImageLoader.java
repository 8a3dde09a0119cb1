// Stand-in for the DU ad SDK's image loader (com.duapps.ad.base.image.ImageLoader): fetches an image by its URL off
// the main thread, keeps it in memory, and hands it to the ImageView and the listener on the main thread.
package com.duapps.ad.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void display(String url, ImageView view) {
        displayImage(url, view, null);
    }

    public void displayImage(String url, ImageView view) {
        displayImage(url, view, null);
    }

    public void displayImage(final String url, final ImageView view, final ImageLoadListener listener) {
        if (listener != null) {
            listener.onLoadingStarted(url, view);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        final Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            main.post(() -> done(url, view, listener, cached));
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // no such image: reported below
            }
            final Bitmap loaded = bitmap;
            main.post(() -> {
                if (loaded == null) {
                    if (listener != null) {
                        listener.onLoadingFailed(url, view, 1);
                    }
                } else {
                    cache.put(url, loaded);
                    done(url, view, listener, loaded);
                }
            });
        });
    }

    private static void done(String url, ImageView view, ImageLoadListener listener, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
        if (listener != null) {
            listener.onLoadingComplete(url, view, bitmap);
        }
    }
}
