package com.s8.launcher.util;

import android.net.Uri;
import android.os.Bundle;

import java.net.MalformedURLException;
import java.net.URL;

public final class UrlUtil {
    /** The url with each entry of the bundle appended as a query parameter. */
    public static URL buildUrl(String url, Bundle bundle) throws MalformedURLException {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                builder.appendQueryParameter(key, String.valueOf(bundle.get(key)));
            }
        }
        return new URL(builder.build().toString());
    }
}
