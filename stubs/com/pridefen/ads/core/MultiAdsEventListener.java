// Stand-in for the pridefen ad SDK's listener of ad events (com.pridefen.ads.core.MultiAdsEventListener); this code
// only passes it on, and calls none of its members.
package com.pridefen.ads.core;

public interface MultiAdsEventListener {
}
