package com.duapps.ad.entity.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.duapps.ad.AdError;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdStrategyTest {
    @Test
    public void errorsPassOnlyWhileEnabledClicksAlwaysAndResetClearsLoadingAndShown() {
        final List<String> events = new ArrayList<String>();
        ResettableAdStrategy<Object> strategy = new ResettableAdStrategy<Object>(null, 4, 1000) {
        };
        strategy.setListener(new AdStrategyListener() {
            public void onAdClick(AdStrategy<?> s) { events.add("click"); }
            public void onAdError(AdStrategy<?> s, AdError e) { events.add("error " + e.getErrorCode()); }
        });
        strategy.callback.onAdError(new AdError(1001, "no fill"));
        strategy.callback.onAdClick();
        strategy.setEnabled(true);
        strategy.callback.onAdError(new AdError(1002, "network"));
        assertEquals("[click, error 1002]", events.toString());

        strategy.loading = strategy.shown = strategy.ready = true;
        strategy.reset();
        assertFalse(strategy.loading || strategy.shown);
        assertTrue(strategy.ready);
        assertEquals("", strategy.extraKey);
    }
}
