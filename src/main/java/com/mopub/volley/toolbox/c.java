/*
 * Input stream wrapper that counts the bytes read through it in field a, so a caller can learn how
 * much was consumed after reading.
 */
package com.mopub.volley.toolbox;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class c extends FilterInputStream {
    /**
     * Running total that starts at zero and only grows.
     */
    int a = 0;

    private c(InputStream inputStream) {
        super(inputStream);
    }

    // Package-level entry to the private constructor; the byte argument is ignored.
    c(InputStream inputStream, byte unused) {
        this(inputStream);
    }

    @Override
    public final int read() throws IOException {
        int i = super.read();
        // -1 marks end of stream rather than a byte, so it adds nothing to the count.
        if (i != -1) {
            this.a++;
        }
        return i;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int count = super.read(buffer, offset, length);
        if (count != -1) {
            this.a += count;
        }
        return count;
    }
}
