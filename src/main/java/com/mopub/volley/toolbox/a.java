/*
 * Orders byte arrays by length, shortest first; the subtraction cannot overflow because array
 * lengths are non-negative.
 */
package com.mopub.volley.toolbox;

import java.util.Comparator;

final class a implements Comparator<byte[]> {
    a() {
    }

    @Override
    public final int compare(byte[] first, byte[] second) {
        return first.length - second.length;
    }
}
