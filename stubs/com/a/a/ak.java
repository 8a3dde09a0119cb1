// Stand-in for the obfuscated image-loading library com.a.a: loads an image from its URL (or an app asset,
// file:///android_asset/...) off the main thread, keeps it in memory, and hands it to an ImageView or a target (bh)
// on the main thread.
package com.a.a;

import android.content.Context;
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

public final class ak {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static ak sInstance;
    private Context mContext;
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(32);
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static synchronized ak a(Context context) {
        if (sInstance == null) {
            sInstance = new ak();
        }
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    /** A request for the image at the URL. */
    public Request a(String url) {
        return new Request(url);
    }

    public final class Request {
        private final String mUrl;
        private int mPlaceholder;

        Request(String url) {
            mUrl = url;
        }

        /** The image that shows until the loaded one comes. */
        public Request a(int placeholderResId) {
            mPlaceholder = placeholderResId;
            return this;
        }

        public void a(final ImageView view) {
            if (mPlaceholder != 0) {
                view.setImageResource(mPlaceholder);
            }
            a(new bh() {
                @Override
                public void onBitmapLoaded$dc1124d(Bitmap bitmap) {
                    view.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed$130e17e7() {
                }
            });
        }

        public void a(final bh target) {
            if (mUrl == null || mUrl.isEmpty()) {
                return; // no image to load
            }
            Bitmap cached = mCache.get(mUrl);
            if (cached != null) {
                target.onBitmapLoaded$dc1124d(cached);
                return;
            }
            mExecutor.execute(() -> {
                Bitmap bitmap = null;
                try (InputStream in = mUrl.startsWith(ASSET_PREFIX)
                        ? mContext.getAssets().open(mUrl.substring(ASSET_PREFIX.length())) : new URL(mUrl).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap loaded = bitmap;
                mMain.post(() -> {
                    if (loaded == null) {
                        target.onBitmapFailed$130e17e7();
                    } else {
                        mCache.put(mUrl, loaded);
                        target.onBitmapLoaded$dc1124d(loaded);
                    }
                });
            });
        }
    }
}
