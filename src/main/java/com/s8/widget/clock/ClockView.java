package com.s8.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.galaxys9.launcher.R;
import com.s8.launcher.LauncherKKWidgetHostView;

/**
 * The analog clock widget of the desktop (appWidgetId 8090): a dial with hour, minute and second hands in the clock
 * theme that the settings keep (ThemeIconUpdater). The hands follow the time on each TIME_TICK and, while the clock
 * shows on the screen, once a second (ClockVisibilityThread); the one-second update stops with the screen off and
 * goes on with it on (ScreenStateReceiver). A tap opens the theme picker, whose choice comes back as the
 * action_clock_view_update broadcast (ClockUpdateReceiver).
 */
public class ClockView extends LauncherKKWidgetHostView {
    /** The theme has no second hand: the second hand is hidden and the others move by the minute. */
    static boolean SIMPLE_STYLE;

    ImageView dial;
    ImageView hourHand;
    ImageView minuteHand;
    ImageView secondHand;
    final Handler handler = new Handler();
    /** Turns the hands to the time (HandRotationUpdater). */
    final Runnable updateRunnable = new HandRotationUpdater(this);
    /** The one-second update runs. */
    volatile boolean running;
    /** The screen's size: the one-second update moves the hands only while the clock lies on the screen. */
    int viewWidth;
    int viewHeight;
    private Thread ticker;
    private final BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);
    private final BroadcastReceiver screenStateReceiver = new ScreenStateReceiver(this);
    private final BroadcastReceiver clockUpdateReceiver = new ClockUpdateReceiver(this);

    public ClockView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.clock_widget_view, this);
        dial = (ImageView) findViewById(R.id.clock_dial);
        hourHand = (ImageView) findViewById(R.id.clock_hour_hand);
        minuteHand = (ImageView) findViewById(R.id.clock_minute_hand);
        secondHand = (ImageView) findViewById(R.id.clock_second_hand);
        dial.setOnClickListener(new ClockClickListener(this));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        viewWidth = metrics.widthPixels;
        viewHeight = metrics.heightPixels;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        context.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screen.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(screenStateReceiver, screen);
        context.registerReceiver(clockUpdateReceiver, new IntentFilter("action_clock_view_update"));
        refresh();
        startTicking();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTicking();
        Context context = getContext();
        context.unregisterReceiver(timeTickReceiver);
        context.unregisterReceiver(screenStateReceiver);
        context.unregisterReceiver(clockUpdateReceiver);
        super.onDetachedFromWindow();
    }

    /** Starts the one-second update, unless it runs. */
    void startTicking() {
        if (running) {
            return;
        }
        running = true;
        ticker = new ClockVisibilityThread(this);
        ticker.start();
    }

    /** Stops the one-second update; the thread wakes from its sleep and ends. */
    void stopTicking() {
        running = false;
        if (ticker != null) {
            ticker.interrupt();
            ticker = null;
        }
    }

    /** Hides the second hand of a theme that has none; the hands then move by the minute (SIMPLE_STYLE). */
    void setSecondHandHidden(boolean hidden) {
        SIMPLE_STYLE = hidden;
        secondHand.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    /** Draws the clock anew: the theme's images, then the hands at the time. */
    void refresh() {
        new ThemeIconUpdater(this).run();
        updateRunnable.run();
    }

    /** A tap: the theme picker, with the theme in use marked. */
    void onClockTapped() {
        ClockSettingActivity.start(getContext(), 102, false);
    }
}
