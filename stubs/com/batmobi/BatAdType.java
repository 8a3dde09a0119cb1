// Stand-in for the Batmobi ad SDK (com.batmobi): the kinds of ad a load asks for.
package com.batmobi;

public enum BatAdType {
    NATIVE(1);

    private final int mType;

    BatAdType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
