// Stands in for the pridefen ad SDK's com.pridefen.ads.core.AdRequestMode.
package com.pridefen.ads.core;

public enum AdRequestMode {
    ONLINE, OFFLINE
}
