package com.image.loader;

/** Told when an image that was asked for has loaded into its view, or has failed to. */
public interface ImageLoadCallback {
    void onSuccess();

    void onError();
}
