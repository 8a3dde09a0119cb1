/*
 * Volley request that decodes a response body into a String and hands it to a single success
 * listener, while the base Request keeps the error listener. Decoding uses the charset named in
 * the response headers and falls back to the platform default if that charset is unsupported.
 */
package com.mopub.volley.toolbox;

import com.mopub.volley.NetworkResponse;
import com.mopub.volley.Request;
import com.mopub.volley.Response;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {
    /**
     * Success callback, set once in the constructor and invoked only from deliverResponse.
     */
    private final Response.Listener<String> a;

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        a = listener;
    }

    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // method 0 is GET
        this(0, url, listener, errorListener);
    }

    @Override
    protected void deliverResponse(String response) {
        this.a.onResponse(response);
    }

    @Override
    protected final Response<String> a(NetworkResponse networkResponse) {
        String parsed;
        try {
            parsed = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
        } catch (UnsupportedEncodingException e) {
            // If the headers name a charset Java cannot decode, the bytes are decoded with the
            // platform default instead of failing the request.
            parsed = new String(networkResponse.data);
        }
        // Cache metadata is derived from the same response, so the parsed body is stored with its
        // headers' caching rules.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
