/*
 * Event subscriber bound to an owning w: it subscribes to the view event class d.a.d, and on each
 * event it passes h.e to the owner's i if one is set.
 */
package com.facebook.ads.internal.adapters;

public final class ab extends com.facebook.ads.internal.g.w
{
    final w a;

    ab(w owner)
    {
        super();
        this.a = owner;
    }

    @Override
    public final Class<com.facebook.ads.internal.view.d.a.d> a()
    {
        return com.facebook.ads.internal.view.d.a.d.class;
    }

    @Override
    public final void a(com.facebook.ads.internal.g.u event)
    {
        // i may be null, and then the event is ignored.
        if (this.a.i != null)
        {
            this.a.i.a(com.facebook.ads.h.e);
        }
    }
}
