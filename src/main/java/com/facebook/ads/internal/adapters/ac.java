/*
 * Event subscriber bound to an owning w for the view event class d.a.a: on each event it calls b()
 * on the owner's i, then passes the owner's n with a new empty map to j.b, skipping whichever is
 * null.
 */
package com.facebook.ads.internal.adapters;

import java.util.HashMap;

final class ac extends com.facebook.ads.internal.g.w
{
    final w a;

    ac(w owner)
    {
        super();
        this.a = owner;
    }

    @Override
    public final Class<com.facebook.ads.internal.view.d.a.a> a()
    {
        return com.facebook.ads.internal.view.d.a.a.class;
    }

    @Override
    public final void a(com.facebook.ads.internal.g.u event)
    {
        if (this.a.i != null)
        {
            this.a.i.b();
        }

        if (this.a.j != null)
        {
            this.a.j.b(this.a.n, new HashMap<>());
        }
    }
}
