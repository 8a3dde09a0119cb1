/*
 * Holds a mutable x and y offset pair tied to the BatteryView it was created for.
 */
package com.galtanix.views;

final class BatteryPoint {

    final BatteryView  batteryView;

    float offsetY ;
    float offsetX ;

    public BatteryPoint(BatteryView batteryView,float x, float y) {
        this.batteryView = batteryView;
        offsetX = x ;
        offsetY = y ;
    }
}
