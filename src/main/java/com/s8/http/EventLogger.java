/*
 * Reports named events through com.b.a.b, either bare or with a single "type" attribute. Every
 * trackEvent and logEvent overload ends in one of the two core methods.
 */
package com.s8.http;

import android.content.Context;

import java.util.HashMap;

public final class EventLogger {
    public static final String[] EVENT_TYPES = {"type1", "type2", "type3", "type4", "type5", "type6", "type7", "type8", "type9", "type10"};

    public static void trackEvent(Context context, String eventId) {
        com.b.a.b.b(context, eventId);
        String trackerName = com.b.a.b.class.getName();
    }

    /**
     * Builds a one-entry map "type" to type and passes it with the event id; a null type is stored
     * as a null value.
     */
    public static void trackEventWithType(Context context, String eventId, String type) {
        HashMap attributes = new HashMap();
        attributes.put("type", type);
        com.b.a.b.a(context, eventId, attributes);
        String trackerName = com.b.a.b.class.getName();
        (new StringBuilder()).append(eventId).append(" ").append(type);
    }

    /**
     * The label becomes the "type" attribute.
     */
    public static void trackEvent(Context context, String eventId, String label) {
        trackEventWithType(context, eventId, label);
    }

    public static void logEvent(Context context, String eventId) {
        trackEvent(context, eventId);
    }

    public static void logEvent(Context context, String eventId, String value) {
        trackEventWithType(context, eventId, value);
    }
}
