package com.weather.widget.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public final class MiscUtils {
    /** GETs the url with the bundle's values added to its query and returns the body; throws on any failure. */
    public static String execute(String url, Bundle params) throws IOException {
        StringBuilder query = new StringBuilder(url);
        for (String key : params.keySet()) {
            query.append(query.indexOf("?") < 0 ? '?' : '&').append(Uri.encode(key)).append('=')
                    .append(Uri.encode(String.valueOf(params.get(key))));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(query.toString()).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The SIM's country code, else the locale's country, in lower case: the same code as the charging lock screen's
     * LockScreenView.getCountryCode, which the weather screen reaches here without that view.
     */
    public static String getCountryCode(Context context) {
        String country = null;
        try {
            country = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return TextUtils.isEmpty(country) ? Locale.getDefault().getCountry().toLowerCase() : country;
    }
}
