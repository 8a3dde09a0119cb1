/*
 * Single-method callback that AdClickListener calls when an ad is clicked.
 */
package com.s8.ad;

public interface AdClickCallback {
    void onAdClick();
}
