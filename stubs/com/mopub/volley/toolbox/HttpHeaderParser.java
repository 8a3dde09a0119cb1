// Stands in for the com.mopub.volley core (MoPub's copy of Volley): response header parsing.
package com.mopub.volley.toolbox;

import com.mopub.volley.Cache;
import com.mopub.volley.NetworkResponse;

import java.util.Map;

public class HttpHeaderParser {
    /** the charset of Content-Type, else ISO-8859-1 as HTTP/1.1 says */
    public static String parseCharset(Map<String, String> headers) {
        String type = headers.get("Content-Type");
        if (type != null) {
            for (String param : type.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return "ISO-8859-1";
    }

    /** null when Cache-Control forbids caching; max-age sets the ttl */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        Cache.Entry entry = new Cache.Entry();
        String control = response.headers.get("Cache-Control");
        if (control != null) {
            for (String token : control.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                }
                if (token.startsWith("max-age=")) {
                    try {
                        entry.ttl = System.currentTimeMillis() + Long.parseLong(token.substring(8)) * 1000;
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        entry.data = response.data;
        entry.etag = response.headers.get("ETag");
        entry.responseHeaders = response.headers;
        return entry;
    }
}
