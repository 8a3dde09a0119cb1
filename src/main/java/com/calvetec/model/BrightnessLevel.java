package com.calvetec.model;

/**
 * Screen brightness of a profile, in percent; AUTO hands it to the light sensor.
 */
public enum BrightnessLevel {
    AUTO(-1), LEVEL_10(10), LEVEL_30(30), LEVEL_50(50), LEVEL_80(80), LEVEL_100(100);

    private final int level;

    BrightnessLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public static BrightnessLevel of(int level) {
        for (BrightnessLevel value : values()) {
            if (value.level == level) {
                return value;
            }
        }
        return AUTO;
    }
}
