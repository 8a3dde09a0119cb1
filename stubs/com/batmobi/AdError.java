// Stand-in for the Batmobi ad SDK (com.batmobi): why a load failed.
package com.batmobi;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
