package com.s8.widget.rahmen;

/** The photo frame widget's names. */
public final class RahmenConstants {
    /** Sent by the frame screen when the frame is to be put on the desktop; "appWidgetId" names the frame. */
    public static final String ACTION_CREATE_RAHMEN_WIDGET = "com.s8.kkwidget.ACTION_CREATE_RAHMEN_WIDGET";

    private RahmenConstants() {
    }
}
