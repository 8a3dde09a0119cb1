// Stands in for the com.mopub.volley core (MoPub's copy of Volley): a failed request.
package com.mopub.volley;

public class VolleyError extends Exception {
}
