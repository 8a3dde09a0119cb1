// Stands in for the pridefen ad SDK's com.pridefen.ads.core.CTImageRatioType.
package com.pridefen.ads.core;

public enum CTImageRatioType {
    RATIO_1_TO_1, RATIO_19_TO_10
}
