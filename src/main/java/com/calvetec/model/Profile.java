package com.calvetec.model;

import java.io.Serializable;

/**
 * The settings of a power mode that ProfileManager applies and saves.
 */
public final class Profile implements Serializable {
    private final BrightnessLevel brightness;
    private final ScreenTimeout timeout;
    private final boolean vibrate;
    private final boolean wifiOn;
    private final boolean bluetoothOn;
    private final boolean syncOn;
    private final boolean hapticFeedbackOn;

    public Profile(BrightnessLevel brightness, ScreenTimeout timeout, boolean vibrate, boolean wifiOn,
            boolean bluetoothOn, boolean syncOn, boolean hapticFeedbackOn) {
        this.brightness = brightness;
        this.timeout = timeout;
        this.vibrate = vibrate;
        this.wifiOn = wifiOn;
        this.bluetoothOn = bluetoothOn;
        this.syncOn = syncOn;
        this.hapticFeedbackOn = hapticFeedbackOn;
    }

    public BrightnessLevel getBrightness() {
        return brightness;
    }

    public ScreenTimeout getTimeout() {
        return timeout;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isWifiOn() {
        return wifiOn;
    }

    public boolean isBluetoothOn() {
        return bluetoothOn;
    }

    public boolean isSyncOn() {
        return syncOn;
    }

    public boolean isHapticFeedbackOn() {
        return hapticFeedbackOn;
    }
}
