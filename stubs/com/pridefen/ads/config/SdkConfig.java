// Stands in for the pridefen ad SDK's com.pridefen.ads.config.SdkConfig (global switches).
package com.pridefen.ads.config;

public final class SdkConfig {
    public static boolean testMode = false;
    /** whether the creatives' html arrives Base64-encoded */
    public static boolean base64Html = false;
}
