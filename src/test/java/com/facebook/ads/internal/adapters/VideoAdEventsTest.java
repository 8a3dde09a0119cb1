package com.facebook.ads.internal.adapters;

import static org.junit.Assert.assertEquals;

import com.facebook.ads.h;
import com.facebook.ads.internal.view.d.a.a;
import com.facebook.ads.internal.view.d.a.d;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoAdEventsTest {
    @Test
    public void errorAndCompletionReachTheListenerAndTheReporter() {
        List<String> calls = new ArrayList<>();
        w.Listener listener = new w.Listener() {
            @Override
            public void a(h error) {
                calls.add("error " + error.b());
            }

            @Override
            public void b() {
                calls.add("completed");
            }
        };
        w adapter = new w(listener, (token, extras) -> calls.add("report " + token + extras), "tok");
        adapter.a(new d());
        adapter.a(new a());
        assertEquals(Arrays.asList("error Internal error", "completed", "report tok{}"), calls);

        // without a listener the error goes nowhere and the completion is still reported
        calls.clear();
        w unheard = new w(null, (token, extras) -> calls.add("report " + token), "t2");
        unheard.a(new d());
        unheard.a(new a());
        assertEquals(Arrays.asList("report t2"), calls);
    }
}
