/*
 * Loads an ad and shows it full screen by launching AudienceNetworkActivity. Loading takes one of
 * two paths: inline markup parsed into an ap, or an ag loader whose ae callback updates this
 * instance's f and h_3 and registers the loader in the shared static map a. c() must follow a
 * successful a(Context, ...) call, since it checks f and reads the context, orientation mode and
 * id stored there. The per-instance UUID b ties the launched activity back to this ad, through the
 * map a or through s.
 */
package com.facebook.ads.internal.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.InterstitialAdActivity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONObject;

public final class ad extends d
{
    /**
     * Shared by all instances and keyed by each instance's id b; the entry is added by ae once the
     * loader is ready.
     */
    static final ConcurrentMap<String, com.facebook.ads.internal.view.h> a;
    e e;
    private ap g;
    private s d;
    private Context c;
    /**
     * Holds one of af's modes (1, 2 or 3). The default 0 matches neither af.a nor af.c, so c()
     * then falls to the portrait branch.
     */
    int h_3;
    /**
     * Set only when an ad is ready; until then c() refuses to show.
     */
    boolean f = false;
    final String b = UUID.randomUUID().toString();

    static
    {
        a = new ConcurrentHashMap<>();
    }

    public static com.facebook.ads.internal.view.h a(String uniqueId)
    {
        return a.get(uniqueId);
    }

    /**
     * Matches by identity, not equals, and removes every key mapped to this view; iterating a
     * ConcurrentHashMap while removing does not throw ConcurrentModificationException.
     */
    public static void a(com.facebook.ads.internal.view.h view)
    {
        for (Map.Entry<String, com.facebook.ads.internal.view.h> entry : a.entrySet())
        {
            if (entry.getValue() == view)
            {
                a.remove(entry.getKey());
            }
        }
    }

    @Override
    public final void b()
    {
        // d exists only after a(Context, ...) has run, so earlier calls do nothing.
        if (this.d != null)
        {
            this.d.b();
        }
    }

    @Override
    public final void a(Context context, e listener, Map<String, Object> params, com.facebook.ads.internal.g.i config)
    {
        this.c = context;
        this.e = listener;
        // params must hold a JSONObject under "data"; without it data is null and data.has throws.
        JSONObject data = (JSONObject)params.get("data");
        ag loader;

        if (data.has("markup"))
        {
            this.g = ap.a(data);

            // When this check is true, the listener gets h.b and f stays false, so a later c()
            // fails.
            if (com.facebook.ads.internal.l.aj.a(context, this.g))
            {
                listener.a(this, com.facebook.ads.h.b);
            }
            else
            {
                this.d = new s(context, this.b, this, this.e);
                this.d.a();
                Map<String, String> parameters = this.g.c();

                if (parameters.containsKey("orientation"))
                {
                    // The value must be a numeric string, or parseInt throws. af.a maps 0 to af.a,
                    // 2 to af.c and any other code to af.b.
                    this.h_3 = af.a(Integer.parseInt(parameters.get("orientation")));
                }

                this.f = true;

                if (this.e != null)
                {
                    this.e.a(this);
                }
            }
        }
        else
        {
            // No markup, so loading is delegated to ag. Its ae callback copies the mode, registers
            // the loader in a and sets f.
            this.d = new s(context, this.b, this, this.e);
            this.d.a();
            loader = new ag();
            loader.a(context, new ae(this, loader), params, config);
        }
    }

    @Override
    public final boolean c()
    {
        boolean shown = true;

        // Not loaded, so h.e goes to the listener and false is returned.
        if (!this.f)
        {
            if (this.e != null)
            {
                this.e.a(this, com.facebook.ads.h.e);
            }

            shown = false;
        }
        else
        {
            Intent intent = new Intent(this.c, AudienceNetworkActivity.class);
            int rotation = ((WindowManager)this.c.getSystemService("window")).getDefaultDisplay().getRotation();
            // Activity screen orientation: -1 unspecified, 0/8 landscape and reverse landscape, 1/9 portrait and reverse portrait.
            int requestedOrientation;

            // af.a leaves orientation unspecified. af.c picks landscape, switching to reverse
            // landscape (8) for rotation 2 or 3; e.g. rotation 3 gives 8, rotation 1 gives 0. Any
            // other mode is portrait, with reverse portrait (9) only for rotation 2.
            if (this.h_3 == af.a)
            {
                requestedOrientation = -1;
            }
            else if (this.h_3 == af.c)
            {
                switch (rotation)
                {
                    case 2:
                    case 3:
                        requestedOrientation = 8;
                        break;

                    default:
                        requestedOrientation = 0;
                }
            }
            else
            {
                switch (rotation)
                {
                    case 2:
                        requestedOrientation = 9;
                        break;

                    default:
                        requestedOrientation = 1;
                }
            }

            intent.putExtra("predefinedOrientationKey", requestedOrientation);
            intent.putExtra("uniqueId", this.b);

            // An entry under b exists only on the loader path, so the activity gets NATIVE and
            // looks the view up by uniqueId. Otherwise g, set on the markup path, writes its data
            // into the intent.
            if (a.containsKey(this.b))
            {
                intent.putExtra("viewType", com.facebook.ads.x.NATIVE);
            }
            else
            {
                intent.putExtra("viewType", com.facebook.ads.x.DISPLAY);
                this.g.a(intent);
            }

            // Required when the context is not an Activity, as an application context can be.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try
            {
                this.c.startActivity(intent);
            }
            catch (ActivityNotFoundException exception)
            {
                // Falls back to InterstitialAdActivity when AudienceNetworkActivity cannot be
                // resolved; a second failure propagates.
                intent.setClass(this.c, InterstitialAdActivity.class);
                this.c.startActivity(intent);
            }
        }

        return shown;
    }
}
