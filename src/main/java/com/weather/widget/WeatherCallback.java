package com.weather.widget;

/**
 * An interface granting access to the result of
 * the fetch.
 */
public interface WeatherCallback {
    /**
     * The fetch was successful.
     * @param result The fetched result.
     */
    void onResult(String result, int requestCode);

    /**
     * Something went wrong in the fetching.
     * @param error The exception describing the failure.
     */
    void onError(Exception error);
}
