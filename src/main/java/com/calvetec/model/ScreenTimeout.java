package com.calvetec.model;

/**
 * Screen-off timeout of a profile, in milliseconds.
 */
public enum ScreenTimeout {
    SEC_15(15000L), SEC_30(30000L), MIN_1(60000L), MIN_2(120000L), MIN_5(300000L), MIN_10(600000L);

    private final long value;

    ScreenTimeout(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    /** The longest timeout not over the given one (the shortest if all are longer). */
    public static ScreenTimeout of(long value) {
        ScreenTimeout found = SEC_15;
        for (ScreenTimeout timeout : values()) {
            if (timeout.value <= value) {
                found = timeout;
            }
        }
        return found;
    }
}
