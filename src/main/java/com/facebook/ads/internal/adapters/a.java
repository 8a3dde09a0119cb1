/*
 * Declares one accessor returning an a_2 and one no-argument method b.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.k.a_2;

public abstract interface a
{
    public abstract a_2 a();

    public abstract void b();
}
