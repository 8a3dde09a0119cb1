// Stands in for the com.mopub.volley core (MoPub's copy of Volley): a request.
package com.mopub.volley;

public abstract class Request<T> {
    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private boolean canceled;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public void cancel() {
        canceled = true;
    }

    /** parses the network response into a typed one */
    protected abstract Response<T> a(NetworkResponse response);

    protected abstract void deliverResponse(T response);
}
