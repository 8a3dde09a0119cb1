/*
 * Runs one GET on a URL with no-cache headers and 10 second timeouts and reads the whole body as
 * UTF-8. It then hands the body to the callback on the pool thread. If the body is missing or
 * lacks "success" and retryOnFailure is set, it queues a copy with retryOnFailure false instead.
 * The callback therefore runs once, after at most two attempts.
 */
package com.s8.http;

import android.content.Context;

import com.s8.launcher.util.IOUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

final class RequestTask implements Runnable {
    /**
     * requestType, params, cacheEnabled and retryCount are not read by run beyond being passed on
     * to the retry.
     */
    final int requestType;
    final Map<String, String> params;
    final Context context;
    final ResponseCallback callback;
    final URL url;
    final boolean cacheEnabled;
    final int retryCount;
    final boolean retryOnFailure;

    public RequestTask(int requestType, Map<String, String> params, Context context, ResponseCallback callback, URL url, boolean cacheEnabled, int retryCount, boolean retryOnFailure) {
        this.requestType = requestType;
        this.params = params;
        this.context = context;
        this.callback = callback;
        this.url = url;
        this.cacheEnabled = cacheEnabled;
        this.retryCount = retryCount;
        this.retryOnFailure = retryOnFailure;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        BufferedReader bufferedReader = null;
        InputStream stream = null;
        String content = null;
        // Any exception, including the IOException getInputStream throws for HTTP error codes of
        // 400 and above, leaves content null.
        try {
            connection = (HttpURLConnection) url.openConnection();
            new StringBuilder("请求的Url").append(url);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            connection.addRequestProperty("Pragma", "no-cache");
            connection.setRequestMethod("GET");
            connection.connect();
            stream = connection.getInputStream();
            StringBuffer temp = new StringBuffer();
            bufferedReader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            // readLine strips line ends, so lines are joined with nothing between them: "a\nb"
            // becomes "ab", and an empty body gives "".
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    temp.append(line);
                } else {
                    content = new String(temp);
                    break;
                }
            }
        } catch (Exception e) {
        } finally {
            // Runs in finally so streams are closed and the connection released on failure too.
            IOUtil.close(stream);
            IOUtil.close(bufferedReader);
            if (connection != null) {
                connection.disconnect();
            }
        }
        // a failed request is sent once more, without a further retry
        if ((content == null || !content.contains("success")) && retryOnFailure) {
            // The retry waits in the same pool queue, and it alone calls back, with whatever
            // result it gets.
            HttpHelper.sendRequest(requestType, params, context, callback, this.url, cacheEnabled, retryCount, false);
            return;
        }
        try {
            // The callback receives null on failure; its exceptions are swallowed so they do not
            // reach the pool thread.
            if (callback != null) {
                callback.onResponse(content);
            }
        } catch (Exception e) {
        }
    }
}
