// Stands in for the com.mopub.volley core (MoPub's copy of Volley): a raw network response.
package com.mopub.volley;

import java.util.Map;

public class NetworkResponse {
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(byte[] data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers;
    }
}
