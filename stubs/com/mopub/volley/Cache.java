// Stands in for the com.mopub.volley core (MoPub's copy of Volley): the cache entry of a response.
package com.mopub.volley;

import java.util.Map;

public interface Cache {
    class Entry {
        public byte[] data;
        public String etag;
        /** time (ms) until which the entry is fresh; 0 when the response says nothing */
        public long ttl;
        public Map<String, String> responseHeaders;
    }
}
