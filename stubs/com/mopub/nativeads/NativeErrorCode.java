// Stand-in for the MoPub SDK's native ad error code (com.mopub.nativeads.NativeErrorCode).
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
