/*
 * Receives a request's response body on a pool thread, or null when it could not be read.
 */
package com.s8.http;

public interface ResponseCallback {
    public void onResponse(String content);
}
