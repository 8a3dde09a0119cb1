/*
 * Loader callback created by ad, forwarding ag's events to the owning ad and its listener e.
 */
package com.facebook.ads.internal.adapters;

final class ae implements com.facebook.ads.a.a
{
    final ad b;
    final ag a;

    ae(ad owner, ag loader)
    {
        this.b = owner;
        this.a = loader;
    }

    @Override
    public final void a()
    {
        this.b.h_3 = this.a.i();
        // Registering under the owner's id makes ad.c() send NATIVE, so the activity finds this
        // loader.
        ad.a.put(this.b.b, this.a);
    }

    @Override
    public final void a(com.facebook.ads.h error)
    {
        // The loader's j() runs before the failure is reported to the listener.
        this.a.j();
        this.b.e.a(this.b, error);
    }

    @Override
    public final void a(au result)
    {
        // Marks the owner ready so ad.c() will show it.
        this.b.f = true;

        if (this.b.e != null)
        {
            this.b.e.a(this.b);
        }
    }

    @Override
    public final void b()
    {
        this.b.e.a("");
    }

    @Override
    public final void c()
    {
        this.b.e.a();
    }

    @Override
    public final void d()
    {
    }
}
