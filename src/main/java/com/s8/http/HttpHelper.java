/*
 * Queues work on the shared pool in RequestExecutor. sendRequest wraps its arguments in a
 * RequestTask. requestUrl first builds the URL from a base string and a Bundle, and post runs any
 * Runnable on the same pool.
 */
package com.s8.http;

import android.content.Context;
import android.os.Bundle;

import com.s8.launcher.util.UrlUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public final class HttpHelper {
    public static String TAG = "AsynHttpRequest";

    /**
     * forceCheck becomes the task's retryOnFailure flag, which allows one repeat when the response
     * lacks "success".
     */
    public static void sendRequest(final int task, Map<String, String> params, Context context,
                                   final ResponseCallback callback, URL url, boolean cachEnabled,
                                   int retryCount, boolean forceCheck) {
        RequestExecutor.execute(new RequestTask(task, params, context, callback, url, cachEnabled, retryCount, forceCheck));
    }

    public static void requestUrl(Context context, final ResponseCallback callback, String url,
                                  Bundle bundle, boolean cachEnabled, boolean forceCheck) throws MalformedURLException {
        // Fixes task type 2, null params and retry count 0; a URL-building failure reaches the
        // caller as MalformedURLException before anything is queued.
        sendRequest(2, null, context, callback, UrlUtil.buildUrl(url, bundle), cachEnabled, 0, forceCheck);
    }

    public static void post(Runnable runnable) {
        RequestExecutor.execute(runnable);
    }
}
