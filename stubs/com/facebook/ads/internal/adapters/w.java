// Stand-in for the Facebook Audience Network SDK's video ad adapter (obfuscated as
// com.facebook.ads.internal.adapters.w): its video view posts events to it, and its subscribers (ab, ac) turn them
// into calls on its listener and its reporter.
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.g.u;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class w {
    public interface Listener {
        void a(com.facebook.ads.h error);

        /** The video played to its end. */
        void b();
    }

    public interface Reporter {
        /** Reports the ad's event under its token. */
        void b(String token, Map<String, String> extras);
    }

    final Listener i;
    final Reporter j;
    final String n;
    private final List<com.facebook.ads.internal.g.w> mSubscribers = Arrays.asList(new ab(this), new ac(this));

    public w(Listener listener, Reporter reporter, String token) {
        i = listener;
        j = reporter;
        n = token;
    }

    /** An event of the video view, to the subscriber of its class. */
    public void a(u event) {
        for (com.facebook.ads.internal.g.w subscriber : mSubscribers) {
            if (subscriber.a() == event.getClass()) {
                subscriber.a(event);
            }
        }
    }
}
