package com.s8.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.s8.http.HttpHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads ad icons from their URLs, off the main thread, and hands them to a handler. */
public class FLAdLoaderHelper {
    private static FLAdLoaderHelper sInstance;

    public static synchronized FLAdLoaderHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FLAdLoaderHelper();
        }
        return sInstance;
    }

    /** Sends the handler the icon as a message's obj, or null when it could not be loaded. */
    public void getAppHomeADIcon(Context context, final String url, final AdLoadCallBackHandler handler) {
        HttpHelper.post(() -> {
            Bitmap icon = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    icon = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                icon = null;
            }
            Message.obtain(handler, 0, icon).sendToTarget();
        });
    }
}
